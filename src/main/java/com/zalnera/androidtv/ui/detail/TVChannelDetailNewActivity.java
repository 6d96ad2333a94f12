/*
 * Shows the detail page for one on-demand video on a TV screen. parseIntent pulls a channel id
 * from the launch intent and loadDetail fetches the data. bindDetail fills in the info lines,
 * poster, rating and a vertical menu of action buttons. setupPage opens a popup whose ScrollLayout
 * holds a grid of episode tiles, 5 narrow or 2 wide per row, counted in pages of three rows. Only
 * a window of rows exists as views at any time. The key listener records D-pad presses in
 * lastKeyCode, and the focus scroll methods then animate the grid, move pageIndex and post delayed
 * handler messages. layoutEpisodes and layoutPreviousPage add and remove rows by recomputing view
 * ids from pageIndex, pageCount, columnCount and rowOffsets.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.history.PlayHistoryEntry;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.i.ChannelEntry;
import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.i.VideoSubset;
import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;
import com.zalnera.androidtv.ui.search.TVSearchNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The activity is its own click, focus, key and popup-dismiss listener. onKey throttles key
 * repeats and records the last key, and onDismiss tears down the popup state and puts focus back
 * on the menu.
 */
public class TVChannelDetailNewActivity extends TVBaseActivityNew implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, PopupWindow.OnDismissListener {
	/**
	 * 23 is KeyEvent.KEYCODE_DPAD_CENTER; onKey lets it through even while repeats are being
	 * suppressed.
	 */
	private static final int KEY_CODE_PLAY = 23;
	/**
	 * Compared with menuType. When they match, buildMenu adds the episode-select entry and posts
	 * message 104.
	 */
	private static final int MENU_SELECT = 1;

	private static final int MSG_CHECK_NETWORK = 101;
	/**
	 * Id given to the first menu button (menuBaseId). Later buttons take consecutive ids, so
	 * menuBaseId + tabIndex looks up one menu button.
	 */
	private static final int CHANNEL_ICON = 1711276033;
	private static final int SCROLL_ANIMATION_TIME = 100;
	private static final int ICON_RIGHT_OFFSET = 52;
	private static final int DELAY_REFOCUS = 500;
	/**
	 * onKey waits this many milliseconds after a first key press, and REPEAT_DELAY_SCROLL after an
	 * auto-repeat event, before posting message 110.
	 */
	private static final int REPEAT_DELAY_NETWORK = 100;
	private static final int REPEAT_DELAY_SCROLL = 400;
	/**
	 * Delay before the row-loading messages 108 and 109. DIM_DELAY is the delay before the overlay
	 * messages 111 and 112.
	 */
	private static final long FOCUS_DELAY = 101L;
	private static final long DIM_DELAY = 105L;

	/**
	 * Poster size in dp. bindDetail multiplies it by density, so at density 1.5 the poster is 423
	 * by 564 px.
	 */
	private static final int POSTER_WIDTH = 282;
	private static final int POSTER_HEIGHT = 376;

	private static final int ITEM_MARGIN_S = 4;

	/**
	 * Left margin of the first column of tiles, and also how far below the top the scroll methods
	 * place the focused row.
	 */
	private static final int ITEM_OFFSET = 120;
	private static final int ITEM_OFFSET_20 = 20;
	private static final int ITEM_WIDTH = 204;
	private static final int ITEM_HEIGHT = 136;
	private static final int WIDE_ITEM_TITLE_WIDTH = 192;
	private static final int WIDE_ITEM_WIDTH = 296;
	private static final int WIDE_ITEM_HEIGHT = 144;
	private static final int WIDE_ITEM_OFFSET = 32;
	private static final int ITEM_OFFSET_26 = 26;

	private static final int ICON_SIZE = 38;
	private static final int MENU_HEIGHT_NORMAL = 84;
	private static final int MENU_HEIGHT_ARROW = 44;
	private static final int MENU_WIDTH = 168;
	private static final int SIDEBAR_WIDTH_EPISODES = 630;
	private static final int SIDEBAR_WIDTH_WIDE = 544;
	private static final int FOCUS_MARGIN = 36;

	/**
	 * Indexed by the "view_from" extra in onCreate; non-empty entries are statistics keys.
	 * playEpisode also uses it, indexed by typeIndex, to decide whether to log a play event. For
	 * example, typeIndex 1 finds "home_picture" and logs "detail_movie_play", while typeIndex 2, 3
	 * and 4 find empty strings and log nothing.
	 */
	private String[] viewFromKeys = { "", "home_picture", "", "", "", "history_program", "favorite_program", "", "", "" };
	/**
	 * Indexed by typeIndex (0 to 6) in playEpisode to choose the statistics key for a play event.
	 */
	private String[] playKeys = new String[] { "", "detail_movie_play", "detail_tv_play", "detail_show_play", "detail_cartoon_play", "detail_dis_play", "detail_sports_play" };

	public final int pageSize = 100;

	OnDemandVideo channelData;
	VideoInfo detailItem;
	/**
	 * Set in bindDetail from play history when that program has played for more than zero time.
	 * loadDescription, which bindDetail calls later, assigns it again.
	 */
	VideoSubset currentProgram;

	/**
	 * Raw list of episodes shown as tiles. Elements are cast to VideoSubset or DMCEvent wherever
	 * they are read. The tile for episode k has view id firstItemId + k.
	 */
	ArrayList episodes = null;
	/**
	 * onFocusAnimate records here the view that last lost focus. bindDetail and restoreFocus set
	 * it to a menu button. onFocusChange uses it as the search button's down target.
	 */
	View focusedView = null;
	View clickedView = null;
	boolean needsRefocus = false;
	/**
	 * isFreeContent compares this with ChannelEntry.index to find the entry that is checked for a
	 * paid flag.
	 */
	int selectedId = -1;
	int selectedIndex;
	int menuBaseId = CHANNEL_ICON;
	/**
	 * View id of the tile for episode 0. Every tile's id is this plus its episode index, and the
	 * paging code rebuilds ids from row numbers on that basis.
	 */
	int firstItemId = 1712324609;
	/**
	 * Written by onKey and read by the scroll methods, where 20 is KEYCODE_DPAD_DOWN and 19 is
	 * KEYCODE_DPAD_UP.
	 */
	int lastKeyCode = 0;
	int menuType = 0;
	/**
	 * Set only in buildMenu's select branch. layoutEpisodes and updateLayoutMode read it.
	 */
	private int totalEpisodes = 0;
	/**
	 * updateLayoutMode replaces the default with 5 (narrow tiles) or 2 (wide tiles). Row and id
	 * arithmetic throughout depends on it.
	 */
	private int columnCount = 8;
	/**
	 * Starts at 1. Each step moves the grid by three rows. The scroll methods change it and the
	 * layout methods read it to decide which rows exist.
	 */
	private int pageIndex = 1;
	/**
	 * Actually the number of rows, episodes divided by columnCount and rounded up. With 23
	 * episodes in 5 columns it is 4 + 1 = 5.
	 */
	private int pageCount;
	/**
	 * Top margins in px of the rows that have been created: entry n is the top margin of row n +
	 * 1, and row 0 is anchored to the parent. Modes 0 and 1 append to it, mode 2 reads it, and
	 * layoutPreviousPage pops entries.
	 */
	ArrayList rowOffsets = new ArrayList();
	/**
	 * When false, refreshItemState hides each tile's state icon and type labels.
	 */
	boolean showDownloadState = false;
	/**
	 * Counts the info lines bindDetail makes visible. setupInfoScroll compares it with the
	 * description's line count.
	 */
	private int infoLineCount = 0;
	/**
	 * Chooses which menu button restoreFocus and onResume target. The value 2 also turns on the
	 * popup's favorite button and download count.
	 */
	int tabIndex = 0;

	private int typeIndex = 0;
	/**
	 * Result of isFreeContent. buildMenu adds the download entry and its icon only when it is
	 * true.
	 */
	boolean canDownload = true;

	FavoriteDao favoriteManager;

	RelativeLayout rootLayout;
	TVErrorView errorView;

	private AsyncImageView posterImage;
	TextView descriptionView;

	PopupWindow popupWindow;
	private View popupContentView;
	ScrollLayout scrollLayout;
	private TextView sidePanelText;
	TextView downloadCountView;
	private CustRelativeLayout searchButton;
	private CustRelativeLayout favoriteButton;

	private Animation focusAnim;
	private Animation unfocusAnim;
	Animation enterAnim;
	Animation exitAnim;

	public View shadowView;

	ImageView topArrow;
	ImageView bottomArrow;
	ScrollView detailScroll;

	LayoutHelper layoutHelper;
	PlayHelper playHelper;
	ItemTypeResolver typeResolver;

	/**
	 * Copy of the video's own episodes, or null when it has none.
	 */
	private ArrayList programList;

	/**
	 * Menu labels. Index i matches menuIcons[i] and the button with id menuBaseId + i.
	 */
	ArrayList menuLabels;
	private int[] menuIcons;

	Toast toast;

	Handler handler = new PageHandler(this);
	BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	/**
	 * Counts window focus changes so the icon is sized only on the first one.
	 */
	int layoutPassCount = 0;

	/**
	 * Set by onKey; while true, onKey swallows every key except center, left and right.
	 */
	boolean keyRepeating = false;

	/**
	 * One listener instance is shared by all episode tiles.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);

	// --- utility / style methods ---

	private View.OnFocusChangeListener createFocusListener(int firstItemBase, ViewGroup container, int scrollMode) {
		// Tiles from addEpisodeRow pass scrollMode 0 and tiles from addWideRowItems pass 2. The
		// listener also keeps the first tile id and the container so it can find neighbouring
		// tiles.
		return new ItemFocusListener(this, scrollMode, firstItemBase, container);
	}

	private AsyncImageView bindPoster(View parentView, VideoSubset entry, int asyncViewId) {
		AsyncImageView poster = (AsyncImageView) parentView.findViewById(asyncViewId);
		// The second argument is a drawable resource id, passed together with the URL.
		poster.setImageUrl(entry.posterUrl, 2130838150);
		return poster;
	}

	/**
	 * Returns the text after the first dash of the display title, for example "Show-Ep 3" gives
	 * "Ep 3". It returns an empty string when there is no dash and null for a null entry.
	 */
	private String getEpisodeTitle(VideoSubset entry) {
		String episodeTitle = "";
		try {
			if (entry == null)
				return null;
			int dashIndex = entry.getDisplayTitle().indexOf("-");
			if (dashIndex != -1)
				episodeTitle = entry.getDisplayTitle().substring(dashIndex + 1);
			else
				episodeTitle = "";
			return episodeTitle;
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		// Reached only when reading or cutting the display title threw; the whole display title is
		// used instead.
		return entry.getDisplayTitle();
	}

	/**
	 * When offline, sends MSG_CHECK_NETWORK right away instead of fetching. Otherwise the fetch
	 * result goes to a DetailLoadCallback bound to this activity.
	 */
	void loadDetail(long channelId) {
		if (!DeviceUtils.getInstance().isOnline(getApplicationContext())) {
			handler.sendEmptyMessage(MSG_CHECK_NETWORK);
		} else {
			DetailDataHelper.fetchDetail(getApplicationContext(), channelId, new DetailLoadCallback(this));
		}
	}

	private void updateTagView(View itemView) {
		// Only tiles of item type 3 get the type label. Wide tiles (2 columns) get brighter text
		// (alpha 178 of 255) over a dark backing, and narrow tiles get dimmer text (alpha 102).
		if (typeResolver.getItemType((VideoSubset) itemView.getTag()) == 3) {
			TextView typeLabel = (TextView) itemView.findViewById(2131296731);
			typeLabel.setVisibility(View.VISIBLE);
			if (columnCount == 2) {
				typeLabel.setTextColor(Color.argb(178, 255, 255, 255));
				TextView labelWrap = (TextView) itemView.findViewById(2131296730);
				labelWrap.setVisibility(View.VISIBLE);
				labelWrap.setBackgroundColor(Color.argb(178, 0, 0, 0));
			} else {
				typeLabel.setTextColor(Color.argb(102, 255, 255, 255));
			}
		}
	}

	/**
	 * For the 5-column grid, where one block is 15 tiles (3 rows of 5). Scrolling happens only
	 * when the focus lands on a block boundary in the direction of travel. Each branch animates
	 * the ScrollLayout, queues the focus overlay, sets scrolling and moves pageIndex. It may also
	 * post 108 (load rows below) or 109 (load rows above).
	 */
	void scrollToNeighbor(View focusedView, int firstItemBase, ViewGroup container) {
		int episodeCount = episodes.size();

		// Linear search for the focused tile's episode index. The loop breaks at the first match,
		// and a view outside the grid matches nothing.
		for (int i = 0; i < episodeCount; i++) {
			if (focusedView.getId() != firstItemBase + i)
				continue;
			// Down onto the first row of any block after the first one. For example, i = 15 gives
			// 15 % 15 = 0, so the grid scrolls until that row sits ITEM_OFFSET below the top.
			if (20 == lastKeyCode && i > 14 && i % 15 <= 4) {
				int[] loc = ViewUtils.getLocation(focusedView);
				int scrollTarget = loc[1] - layoutHelper.scaleSize((int) (ITEM_OFFSET * density));
				int currentScrollY = scrollLayout.getScrollY();
				animateScrollY(scrollLayout, currentScrollY, scrollTarget, SCROLL_ANIMATION_TIME);
				showFocusOverlay(focusedView, 13, true, DIM_DELAY);
				scrolling = true;
				pageIndex++;
				// Loads more rows only when more than three rows remain past the pages already
				// passed and the grid has over 7 rows. For example, with pageCount 20 and
				// pageIndex now 2, 20 - 3 = 17 > 3, so 108 is posted.
				if (pageIndex > 0 && (pageCount - (pageIndex - 1) * 3) > 3 && pageCount > 7) {
					handler.sendEmptyMessageDelayed(108, FOCUS_DELAY);
				}
			} else if (19 == lastKeyCode && i < 15) {
				int currentScrollY = scrollLayout.getScrollY();
				int negY = -currentScrollY;
				animateScrollY(scrollLayout, currentScrollY, negY, SCROLL_ANIMATION_TIME);
				showFocusOverlay(focusedView, 13, true, DIM_DELAY);
				scrolling = true;
				pageIndex = 1;
				if (rowOffsets != null && rowOffsets.size() > 7) {
					handler.sendEmptyMessageDelayed(109, FOCUS_DELAY);
				}
			} else if (19 == lastKeyCode && i > 15 && i % 15 >= 10) {
				ViewUtils.getLocation(focusedView);
				View targetItem = container.findViewById(firstItemBase + (i - 10));
				int[] loc = ViewUtils.getLocation(targetItem);
				int scrollTarget = loc[1] - layoutHelper.scaleSize((int) (ITEM_OFFSET * density));
				int currentScrollY = scrollLayout.getScrollY();
				animateScrollY(scrollLayout, currentScrollY, scrollTarget, SCROLL_ANIMATION_TIME);
				showFocusOverlay(focusedView, 13, true, DIM_DELAY);
				scrolling = true;
				pageIndex--;
				// Example: pageIndex goes from 4 to 3 with pageCount 20. Then 4 > 2 and 20 - 9 =
				// 11 > 3, so 109 is posted.
				if (pageIndex + 1 > 2 && (pageCount - pageIndex * 3) > 3) {
					handler.sendEmptyMessageDelayed(109, FOCUS_DELAY);
				}
			}
			container.invalidate();
			break;
		}
	}

	/**
	 * When showing, posts message 111 carrying the view and waitCount after the delay, and brings
	 * the highlight view to the front. When hiding, it only makes the highlight invisible.
	 */
	private void showFocusOverlay(View targetView, int waitCount, boolean show, long delay) {
		if (show) {
			Message msg = handler.obtainMessage();
			msg.arg1 = waitCount;
			msg.what = 111;
			msg.obj = targetView;
			handler.sendMessageDelayed(msg, delay);
			highlightView.bringToFront();
		} else {
			highlightView.setVisibility(View.INVISIBLE);
		}
	}

	private void bindTitle(View parentView, VideoSubset entry, int textViewId, int color) {
		TextView titleText = (TextView) parentView.findViewById(textViewId);
		// Types "2", "3" and "4" always show the helper's subtitle text.
		boolean isStandard = "2".equals(channelData.getType()) || "3".equals(channelData.getType())
				|| "4".equals(channelData.getType());

		if (isStandard) {
			titleText.setText(DetailDataHelper.getSubtitleText(entry));
		} else {
			// Other types use the helper's title text only when subtitle and title are both
			// non-empty, equal and numeric; otherwise they use the display title.
			boolean useTitle = !TextUtils.isEmpty(entry.subtitle) && !TextUtils.isEmpty(entry.title)
					&& entry.subtitle.equals(entry.title) && DetailDataHelper.isNumericTitle(entry.subtitle);
			if (useTitle) {
				titleText.setText(DetailDataHelper.getTitleText(entry));
			} else {
				titleText.setText(entry.getDisplayTitle());
			}
		}

		titleText.setTextColor(color);
	}

	/**
	 * On gain, clears any animation left on the previously recorded view before starting the focus
	 * animation. On loss, records the view and starts the unfocus animation. Both animations fill
	 * after, so the scale state stays until it is cleared.
	 */
	void onFocusAnimate(View v, boolean gainFocus) {
		if (gainFocus) {
			if (focusedView != null)
				focusedView.clearAnimation();
			v.startAnimation(focusAnim);
			v.bringToFront();
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = true;
			}
		} else {
			focusedView = v;
			focusedView.startAnimation(unfocusAnim);
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = false;
			}
		}
	}

	/**
	 * Dims the first prefixLength characters, the label part, to 40% white. Hidden views, text
	 * shorter than the prefix and text that is already a SpannableString are left alone, so
	 * calling it again does not stack spans.
	 */
	private void highlightPrefix(TextView textView, int prefixLength) {
		if (textView.getVisibility() != View.VISIBLE)
			return;
		if (textView.getText().length() < prefixLength)
			return;
		if (textView.getText() instanceof SpannableString) {
			return;
		}

		SpannableString spannable = new SpannableString(textView.getText());
		spannable.setSpan(new ForegroundColorSpan(Color.argb(102, 255, 255, 255)), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannable);
	}

	// --- core flow ---

	void bindDetail(OnDemandVideo channelData) {
		// The order matters: infoLineCount counts every info line shown, and setupInfoScroll reads
		// it at the end. buildMenu then reads episodes: the video's own, or play history's copy.
		menuType = DetailDataHelper.getMenuType(channelData);
		// Copies the video's episodes into a fresh list. An empty or missing list leaves
		// programList and episodes null.
		ArrayList episodeList = channelData.getEpisodes();
		programList = null;
		if (episodeList != null && episodeList.size() > 0) {
			programList = new ArrayList();
			Iterator iter = episodeList.iterator();
			while (iter.hasNext()) {
				DMCEvent entry = (DMCEvent) iter.next();
				programList.add(entry);
			}
		}
		episodes = programList;

		// A play-history record replaces episodes with its own list. Its program becomes
		// currentProgram only if some of it has been played.
		PlayHistoryEntry history = PlayHistoryStore.find(this, channelData);
		if (history != null) {
			episodes = history.getEpisodes();
			if (history.getProgram() != null && history.getProgram().getVideoInfo() != null
					&& history.getProgram().getVideoInfo().getPlayedDuration() > 0L) {
				currentProgram = history.getProgram();
			}
		}

		if (channelData != null) {
			TextView titleView = (TextView) findViewById(2131296720);
			titleView.setText(channelData.getTitle());
			TextView yearText = (TextView) findViewById(2131296721);
			// Type "4" uses the year line for the director, under another label. The director line
			// skips type "4" below so the director is not shown twice.
			if ("4".equals(channelData.getType())) {
				if (!TextUtils.isEmpty(channelData.getDirector())) {
					yearText.setText(getString(2131361891) + channelData.getDirector());
					infoLineCount++;
				} else {
					yearText.setVisibility(View.GONE);
				}
			} else if (!TextUtils.isEmpty(channelData.getYear())) {
				yearText.setText(getString(2131361886) + channelData.getYear());
				infoLineCount++;
			} else {
				yearText.setVisibility(View.GONE);
			}

			TextView regionText = (TextView) findViewById(2131296722);
			if (!TextUtils.isEmpty(channelData.getArea())) {
				regionText.setText(getString(2131361889) + channelData.getArea());
				infoLineCount++;
			} else {
				regionText.setVisibility(View.GONE);
			}

			TextView langText = (TextView) findViewById(2131296723);
			if (!TextUtils.isEmpty(channelData.getLanguage())) {
				langText.setText(getString(2131361926) + channelData.getLanguage());
				infoLineCount++;
			} else {
				langText.setVisibility(View.GONE);
			}

			TextView directorText = (TextView) findViewById(2131296724);
			if (!"4".equals(channelData.getType()) && !TextUtils.isEmpty(channelData.getDirector())) {
				directorText.setText(getString(2131361890) + channelData.getDirector());
				infoLineCount++;
			} else {
				directorText.setVisibility(View.GONE);
			}

			TextView genreText = (TextView) findViewById(2131296725);
			if (!TextUtils.isEmpty(channelData.getGenre())) {
				genreText.setText(getString(2131361927) + channelData.getGenre());
				infoLineCount++;
			} else {
				genreText.setVisibility(View.GONE);
			}

			TextView durationText = (TextView) findViewById(2131296726);
			String durationStr = DetailDataHelper.getDurationText(channelData, getApplicationContext());
			if (!TextUtils.isEmpty(durationStr)) {
				durationText.setText(durationStr);
				infoLineCount++;
			} else {
				durationText.setVisibility(View.GONE);
			}

			descriptionView = (TextView) findViewById(2131296728);
			if (TextUtils.isEmpty(channelData.getDescription())) {
				// Both branches use a fixed prefix. With no description, a fixed placeholder text
				// is shown instead.
				descriptionView.setText("\u8be6\u60c5\uff1a\u65e0\u5185\u5bb9\u7b80\u4ecb");
			} else {
				String desc = channelData.getDescription();
				descriptionView.setText("\u8be6\u60c5\uff1a" + desc);
			}

			posterImage = (AsyncImageView) findViewById(2131296713);
			posterImage.setImageUrl(channelData.getPosterUrl(), 2130838006, new PosterLoadListener(this));

			int posterWidth = (int) (POSTER_WIDTH * density);
			int posterHeight = (int) (POSTER_HEIGHT * density);
			setViewSize(posterImage, posterWidth, posterHeight);

			// The prefix length to dim is 4 for type "4" and 3 otherwise, matching which label
			// resource the year line was given above.
			if ("4".equals(channelData.getType())) {
				highlightPrefix(yearText, 4);
			} else {
				highlightPrefix(yearText, 3);
			}
			highlightPrefix(genreText, 3);
			highlightPrefix(regionText, 3);
			highlightPrefix(langText, 3);
			highlightPrefix(directorText, 3);
			highlightPrefix(durationText, 3);
			highlightPrefix(descriptionView, 3);

			RatingBar ratingBar = (RatingBar) findViewById(2131296676);
			// Progress is the score truncated to an int out of 10: 7.8 fills 7 steps, while the
			// text beside it shows "7.8".
			ratingBar.setMax(10);
			ratingBar.setProgress((int) channelData.getScore());

			TextView ratingText = (TextView) findViewById(2131296677);
			ratingText.setText(channelData.getScore() + "");
			ratingText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);

			// Runs after every info line has been counted, because setupInfoScroll reads
			// infoLineCount.
			loadDescription();
			setupInfoScroll();
		}

		// buildMenu needs episodes and menuType set above; its non-select branch reads
		// episodes.get(0).
		buildMenu(channelData);

		int rightOffset = (int) (ICON_RIGHT_OFFSET * density);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
		// Places the search button ICON_RIGHT_OFFSET from the right edge: screen width minus its
		// scaled width and scaled offset.
		int rightPos = screenWidth - layoutHelper.scaleSize(searchButton.getWidth()) - layoutHelper.scaleSize(rightOffset);

		layoutHelper.scaleView(rootLayout);
		params.leftMargin = rightPos;

		// Initial focus goes to the first menu button, which is play.
		focusedView = rootLayout.findViewById(menuBaseId);
		focusedView.requestFocus();

		View progressView = findViewById(2131296290);
		progressView.setVisibility(View.GONE);

		rootLayout.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
	}

	/**
	 * With no detailItem nothing can be retried, so the message is shown as a toast and the
	 * activity finishes. Otherwise the error view offers retry with the same vid, or cancel.
	 */
	void showError(String message) {
		View progressView = findViewById(2131296290);
		progressView.setVisibility(View.GONE);

		if (detailItem == null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			finish();
		} else {
			long channelId = detailItem.getVid();
			errorView.setVisibility(View.VISIBLE);
			errorView.setMessage(message);
			errorView.setPrimaryClickListener(new ErrorRetryListener(this, channelId));
			errorView.setSecondaryClickListener(new ErrorCancelListener(this));
		}
	}

	/**
	 * Inflates one narrow tile per item with consecutive ids from startItemId. Episode 0's tile is
	 * anchored top-left, each row's first tile takes its top margin from rowOffsets, and the rest
	 * sit RIGHT_OF the previous id. Modes 0 and 1 append row offsets as rows are created; mode 2,
	 * used when earlier rows are rebuilt, only reads them.
	 */
	private void addEpisodeRow(ArrayList items, int startItemId, int mode) {
		LayoutInflater inflater = getLayoutInflater();

		for (int i = 0; i < items.size(); i++) {
			VideoSubset entry = (VideoSubset) items.get(i);
			View itemView = inflater.inflate(2130903170, null);
			itemView.setId(startItemId);

			if (showDownloadState) {
				bindMarkIcon(itemView, entry, 2131296699);

				if (typeResolver.getItemType(entry) == 3) {
					TextView labelText = (TextView) itemView.findViewById(2131296731);
					labelText.setVisibility(View.VISIBLE);
					labelText.setTextColor(Color.argb(102, 255, 255, 255));
				}
			}

			bindTitle(itemView, entry, 2131296820, Color.argb(102, 255, 255, 255));

			boolean isVariety = "4".equals(channelData.getType());

			if (isVariety) {
				TextView episodeText = (TextView) itemView.findViewById(2131296820);
				episodeText.setSingleLine(false);
				episodeText.setMaxLines(3);
			}

			itemView.setOnClickListener(itemClickListener);
			itemView.setOnFocusChangeListener(createFocusListener(firstItemId, scrollLayout, 0));

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			if (startItemId == firstItemId) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.topMargin = (int) (ITEM_OFFSET_20 * density);
				layoutParams.leftMargin = (int) (ITEM_OFFSET * density);
			} else if (i % columnCount == 0) {
				if (mode != 2) {
					// While rows are appended, the last stored offset is the top of the row now
					// starting.
					int offset = ((Integer) rowOffsets.get(rowOffsets.size() - 1)).intValue();
					layoutParams.topMargin = offset;
				} else {
					int totalItems = items.size();
					int rowIndex = 0;
					// For rows rebuilt from pageIndex p, row r uses rowOffsets[r - 1] and the
					// batch starts at row 3p - 7, hence 3p - 8 + i / columnCount. For example, p =
					// 4 and i = 0 gives rowIndex 4, the top of row 5. The two-row rebuild from the
					// top leaves rowIndex at 0, and its second row takes rowOffsets[0].
					if (totalItems != columnCount * 2) {
						rowIndex = pageIndex * 3 + i / columnCount - 8;
					}
					int offset = ((Integer) rowOffsets.get(rowIndex)).intValue();
					layoutParams.topMargin = offset;
				}

				layoutParams.leftMargin = (int) (ITEM_OFFSET * density);
			} else {
				layoutParams.addRule(RelativeLayout.RIGHT_OF, startItemId - 1);
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, startItemId - 1);
				layoutParams.leftMargin = (int) (ITEM_MARGIN_S * density);
			}

			scrollLayout.addView(itemView, layoutParams);
			itemView.setTag(entry);
			itemView.setOnKeyListener(this);

			if (mode != 2) {
				// Only the tile of the final episode gets the edge key listener instead of this
				// activity.
				boolean isLastItem = (startItemId - firstItemId + 1) == episodes.size();
				if (isLastItem) {
					itemView.setOnKeyListener(new EdgeKeyListener(this));
				}
			}

			int itemWidth = (int) (ITEM_WIDTH * density);
			int itemHeight = (int) (ITEM_HEIGHT * density);
			setViewSize(itemView, itemWidth, itemHeight);
			layoutHelper.scaleView(itemView);

			if (mode != 2) {
				if (startItemId == firstItemId) {
					// Top of the second row is the 20 dp top margin plus tile height plus the 4 dp
					// gap: 20 + 136 + 4 = 160 px at density 1. The next row starts at 160 + 136 +
					// 4 = 300.
					int height = itemHeight + (int) (ITEM_OFFSET_20 * density) + (int) (ITEM_MARGIN_S * density);
					rowOffsets.add(Integer.valueOf(height));
				} else {
					if (i % columnCount == 0) {
						int offset = ((Integer) rowOffsets.get(rowOffsets.size() - 1)).intValue() + itemHeight
								+ (int) (ITEM_MARGIN_S * density);
						rowOffsets.add(Integer.valueOf(offset));
					}
				}
			}

			startItemId++;
		}
	}

	/**
	 * The icon is visible for item types 0, 1, 2, 4 and 6, or when a download task exists for this
	 * episode. Otherwise it is INVISIBLE, so the tile keeps its space.
	 */
	private ImageView bindMarkIcon(View parentView, VideoSubset entry, int imageViewId) {
		ImageView stateIcon = (ImageView) parentView.findViewById(imageViewId);
		int itemType = typeResolver.getItemType(entry);
		boolean shouldShow = itemType == 1 || itemType == 0 || itemType == 6 || itemType == 2
				|| itemType == 4 || isDownloaded(entry);

		if (shouldShow) {
			stateIcon.setVisibility(View.VISIBLE);
		} else {
			stateIcon.setVisibility(View.INVISIBLE);
		}

		return stateIcon;
	}

	/**
	 * Shows the side panel text at the given top margin and scales it. Its height becomes the
	 * screen height below the scaled margin plus 100 px.
	 */
	private void setSidePanelTop(int topMarginDp) {
		sidePanelText.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sidePanelText.getLayoutParams();
		params.topMargin = topMarginDp;
		sidePanelText.setLayoutParams(params);
		layoutHelper.scaleView(sidePanelText);
		int scaledHeight = screenHeight - layoutHelper.scaleSize(params.topMargin);
		params.height = scaledHeight + 100;
	}

	/**
	 * Null is ignored, because refreshVisibleItems asks for ids whose tiles may not exist. The
	 * wrapper label is hidden only for 2-column tiles, the only layout that shows it.
	 */
	void refreshItemState(View itemView) {
		if (itemView != null) {
			ImageView stateIcon = bindMarkIcon(itemView, (VideoSubset) itemView.getTag(), 2131296699);
			if (!showDownloadState) {
				stateIcon.setVisibility(View.GONE);
				TextView typeLabel = (TextView) itemView.findViewById(2131296731);
				typeLabel.setVisibility(View.GONE);

				if (columnCount == 2) {
					TextView typeLabelWrap = (TextView) itemView.findViewById(2131296730);
					typeLabelWrap.setVisibility(View.GONE);
				}
			} else {
				updateTagView(itemView);
			}
		}
	}

	/**
	 * The same logic as scrollToNeighbor for the 2-column grid, where one block is 6 tiles (3 rows
	 * of 2). The "two rows up" target is i - 4, and it posts the dim overlay (message 112) instead
	 * of the focus highlight.
	 */
	void scrollGridFocus6(View focusedView, int firstItemBase, ViewGroup container) {
		int episodeCount = episodes.size();

		for (int i = 0; i < episodeCount; i++) {
			if (focusedView.getId() == firstItemBase + i) {
				// Down onto the first row of a later block, for example i = 6 or 7 (6 % 6 = 0, 7 %
				// 6 = 1).
				if (20 == lastKeyCode && i > 5 && i % 6 <= 1) {
					int[] loc = ViewUtils.getLocation(focusedView);
					int scrollTarget = loc[1] - layoutHelper.scaleSize((int) (ITEM_OFFSET * density));
					int currentScrollY = scrollLayout.getScrollY();
					animateScrollY(scrollLayout, currentScrollY, scrollTarget, SCROLL_ANIMATION_TIME);
					showDimOverlay(focusedView, 15, true, DIM_DELAY);
					scrolling = true;
					pageIndex++;
					if (pageIndex > 0 && (pageCount - (pageIndex - 1) * 3) > 3 && pageCount > 7) {
						handler.sendEmptyMessageDelayed(108, FOCUS_DELAY);
					}
				} else if (19 == lastKeyCode && i < 6) {
					int currentScrollY = scrollLayout.getScrollY();
					int negY = -currentScrollY;
					animateScrollY(scrollLayout, currentScrollY, negY, SCROLL_ANIMATION_TIME);
					showDimOverlay(focusedView, 15, true, DIM_DELAY);
					scrolling = true;
					pageIndex = 1;
					if (rowOffsets != null && rowOffsets.size() > 7) {
						handler.sendEmptyMessageDelayed(109, FOCUS_DELAY);
					}
				} else if (19 == lastKeyCode && i > 6 && i % 6 >= 4) {
					ViewUtils.getLocation(focusedView);
					View targetItem = container.findViewById(firstItemBase + (i - 4));
					int[] loc = ViewUtils.getLocation(targetItem);
					int scrollTarget = loc[1] - layoutHelper.scaleSize((int) (ITEM_OFFSET * density));
					int currentScrollY = scrollLayout.getScrollY();
					animateScrollY(scrollLayout, currentScrollY, scrollTarget, SCROLL_ANIMATION_TIME);
					showDimOverlay(focusedView, 15, true, DIM_DELAY);
					scrolling = true;
					pageIndex--;
					if (pageIndex + 1 > 2 && (pageCount - pageIndex * 3) > 3) {
						handler.sendEmptyMessageDelayed(109, FOCUS_DELAY);
					}
				}
				container.invalidate();
				break;
			}
		}
	}

	/**
	 * When showing, posts message 112 with the view and waitCount after the delay and raises
	 * shadowView. When hiding, it only makes shadowView invisible.
	 */
	private void showDimOverlay(View targetView, int waitCount, boolean show, long delay) {
		if (show) {
			Message msg = handler.obtainMessage();
			msg.arg1 = waitCount;
			msg.what = 112;
			msg.obj = targetView;
			handler.sendMessageDelayed(msg, delay);
			shadowView.bringToFront();
		} else {
			shadowView.setVisibility(View.INVISIBLE);
		}
	}

	private void addFavoriteMenu(OnDemandVideo channelData) {
		// The label reflects the stored favorite state when the menu is built. Both labels share
		// the last icon in menuIcons.
		boolean isFav = favoriteManager.isFavorite(channelData);
		if (isFav) {
			menuLabels.add("取消收藏");
		} else {
			menuLabels.add("收藏");
		}
	}

	/**
	 * Like addEpisodeRow, but for wide tiles with a poster, subtitle and title. Neighbours are 32
	 * dp apart and rows are spaced by wide height plus 26 dp. Mode 2 reads rowOffsets with the
	 * same 3p - 8 + i / columnCount formula.
	 */
	private void addWideRowItems(ArrayList items, int startItemId, int mode) {
		LayoutInflater inflater = getLayoutInflater();

		for (int i = 0; i < items.size(); i++) {
			VideoSubset entry = (VideoSubset) items.get(i);
			View itemView = inflater.inflate(2130903153, null);
			itemView.setId(startItemId);

			RelativeLayout titleLayout = (RelativeLayout) itemView.findViewById(2131296729);
			bindPoster(itemView, entry, 2131296671);

			if (showDownloadState) {
				bindMarkIcon(itemView, entry, 2131296699);

				if (typeResolver.getItemType(entry) == 3) {
					TextView cartoonText = (TextView) itemView.findViewById(2131296731);
					cartoonText.setVisibility(View.VISIBLE);
					cartoonText.setTextColor(Color.argb(178, 255, 255, 255));
					TextView wrapText = (TextView) itemView.findViewById(2131296730);
					wrapText.setVisibility(View.VISIBLE);
					wrapText.setBackgroundColor(Color.argb(178, 0, 0, 0));
				}
			}

			RelativeLayout subtitleLayout = (RelativeLayout) itemView.findViewById(2131296732);
			TextView subtitleView = (TextView) itemView.findViewById(2131296733);

			// The subtitle is set and tinted only when present; otherwise the layout's own text
			// stays.
			if (!TextUtils.isEmpty(entry.subtitle)) {
				subtitleView.setText(entry.subtitle);
				subtitleView.setTextColor(Color.argb(127, 34, 118, 221));
			}

			TextView titleView = (TextView) itemView.findViewById(2131296720);
			// Without a subtitle the plain title is shown; otherwise the part of the display title
			// after its dash.
			if (TextUtils.isEmpty(entry.subtitle) && !TextUtils.isEmpty(entry.title)) {
				titleView.setText(entry.title);
			} else {
				titleView.setText(getEpisodeTitle(entry));
			}
			titleView.setTextColor(Color.argb(127, 0, 0, 0));

			itemView.setOnClickListener(itemClickListener);
			itemView.setOnFocusChangeListener(createFocusListener(firstItemId, scrollLayout, 2));

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			if (startItemId == firstItemId) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.topMargin = (int) (ITEM_OFFSET_20 * density);
				layoutParams.leftMargin = (int) (ITEM_OFFSET * density);
			} else if (i % columnCount == 0) {
				if (mode != 2) {
					int offset = ((Integer) rowOffsets.get(rowOffsets.size() - 1)).intValue();
					layoutParams.topMargin = offset;
				} else {
					int rowIndex = 0;
					if (items.size() != columnCount * 2) {
						rowIndex = pageIndex * 3 + i / columnCount - 8;
					}
					int offset = ((Integer) rowOffsets.get(rowIndex)).intValue();
					layoutParams.topMargin = offset;
				}

				layoutParams.leftMargin = (int) (ITEM_OFFSET * density);
			} else {
				layoutParams.addRule(RelativeLayout.RIGHT_OF, startItemId - 1);
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, startItemId - 1);
				layoutParams.leftMargin = (int) (WIDE_ITEM_OFFSET * density);
			}

			scrollLayout.addView(itemView, layoutParams);
			itemView.setTag(entry);
			itemView.setOnKeyListener(this);

			if (mode != 2) {
				boolean isLastItem = (startItemId - firstItemId + 1) == episodes.size();
				if (isLastItem) {
					itemView.setOnKeyListener(new EdgeKeyListener(this));
				}
			}

			int wideItemHeight = (int) (WIDE_ITEM_HEIGHT * density);
			int wideTitleWidth = (int) (WIDE_ITEM_TITLE_WIDTH * density);
			int wideItemWidth = (int) (WIDE_ITEM_WIDTH * density);

			setViewSize(subtitleLayout, wideItemWidth, wideItemHeight);
			setViewSize(titleLayout, wideTitleWidth, wideItemHeight);
			// Tile width is title width plus subtitle width: 192 + 296 = 488 dp before scaling.
			setViewSize(itemView, wideTitleWidth + wideItemWidth, wideItemHeight);
			layoutHelper.scaleView(itemView);

			if (mode != 2) {
				if (startItemId == firstItemId) {
					// At density 1 the second row starts at 20 + 144 + 26 = 190 px and the third
					// at 190 + 144 + 26 = 360.
					int offset = (int) (ITEM_OFFSET_20 * density) + wideItemHeight + (int) (ITEM_OFFSET_26 * density);
					rowOffsets.add(Integer.valueOf(offset));
				} else {
					if (i % columnCount == 0) {
						int offset = ((Integer) rowOffsets.get(rowOffsets.size() - 1)).intValue() + wideItemHeight
								+ (int) (ITEM_OFFSET_26 * density);
						rowOffsets.add(Integer.valueOf(offset));
					}
				}
			}

			startItemId++;
		}
	}

	private boolean isDownloaded(VideoSubset entry) {
		// Queries every download task on each call and matches both the video id and the episode
		// id. It runs once per tile while tiles are bound.
		ArrayList activeDownloads = DownloadTaskManager.queryTasks(this, 0, Integer.MAX_VALUE);
		Iterator taskIterator = activeDownloads.iterator();
		while (taskIterator.hasNext()) {
			DownloadTask task = (DownloadTask) taskIterator.next();
			if (task.videoId == channelData.getVideoId()
					&& task.episodeId == entry.getEpisodeId()) {
				return true;
			}
		}

		return false;
	}

	// --- activity lifecycle and ui setup ---

	private void initViews() {
		// Must run after setContentView because it looks up views. onNewIntent runs it again. The
		// progress view stays visible until bindDetail or showError hides it.
		layoutHelper = LayoutHelper.getInstance(this);
		favoriteManager = FavoriteDao.getInstance(this);
		errorView = (TVErrorView) findViewById(2131296669);
		View progressView = findViewById(2131296290);
		progressView.setVisibility(View.VISIBLE);
		layoutHelper.scaleView(errorView);
		highlightView = findViewById(2131296686);
		rootLayout = (RelativeLayout) findViewById(2131296712);
		searchButton = (CustRelativeLayout) findViewById(2131296681);
		bindListeners(this, searchButton);
		detailScroll = (ScrollView) findViewById(2131296716);
		detailScroll.setFocusable(false);
		topArrow = (ImageView) findViewById(2131296715);
		bottomArrow = (ImageView) findViewById(2131296717);
	}

	private boolean isFreeContent(OnDemandVideo channelData) {
		// For a series, returns false only when the entry whose index equals selectedId carries
		// flag "1" (case-insensitive); any other case returns true. Non-series content is free
		// unless status is 1.
		if (channelData.isSeries()) {
			Iterator iterator = channelData.entries.iterator();
			while (iterator.hasNext()) {
				ChannelEntry entry = (ChannelEntry) iterator.next();
				if (entry.index == selectedId && entry.flag.equalsIgnoreCase("1")) {
					return false;
				}
			}
			return true;
		}
		return channelData.status != 1;
	}

	/**
	 * Builds labels and matching icons, then inflates one button per label with consecutive ids
	 * from menuBaseId. The select branch gives play, select, optional download and favorite. The
	 * other branch gives play, optional download or downloaded, and favorite.
	 */
	private void buildMenu(OnDemandVideo channelData) {
		canDownload = isFreeContent(channelData);
		menuLabels = new ArrayList();
		menuLabels.add("播放");

		if (menuType == MENU_SELECT) {
			menuLabels.add("选集");
			if (canDownload) {
				menuLabels.add("下载");
			}
			addFavoriteMenu(channelData);
			if (canDownload) {
				menuIcons = new int[] { 2130837981, 2130837984, 2130837987, 2130837990 };
			} else {
				menuIcons = new int[] { 2130837981, 2130837984, 2130837990 };
			}
			// Only this branch sets totalEpisodes and posts message 104 after 10 ms.
			totalEpisodes = episodes.size();
			handler.sendEmptyMessageDelayed(104, 10L);
		} else {
			if (canDownload) {
				// Whether the first episode is already downloaded, or of a type treated as such,
				// chooses between the two download labels.
				int firstType = typeResolver.getItemType((DMCEvent) episodes.get(0));
				boolean isStandard = firstType == 1 || firstType == 0 || firstType == 6 || firstType == 2
						|| firstType == 4;
				if (isStandard || isDownloaded((VideoSubset) episodes.get(0))) {
					menuLabels.add("已下载");
				} else {
					menuLabels.add("下载");
				}
			}

			addFavoriteMenu(channelData);
			if (canDownload) {
				menuIcons = new int[] { 2130837981, 2130837987, 2130837990 };
			} else {
				menuIcons = new int[] { 2130837981, 2130837990 };
			}
		}

		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout.LayoutParams params = null;

		int menuId = menuBaseId;
		for (int i = 0; i < menuLabels.size(); i++) {
			View menuItem;
			// The first button, play, uses its own layout, hides its text, and is taller by the
			// arrow height: 84 + 44 = 128 dp.
			if (i == 0) {
				menuItem = inflater.inflate(2130903149, null);
			} else {
				menuItem = inflater.inflate(2130903150, null);
			}

			menuItem.setId(menuId);
			menuItem.setBackgroundResource(menuIcons[i]);

			TextView textView = (TextView) menuItem.findViewById(2131296701);
			if (i == 0) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setText((CharSequence) menuLabels.get(i));
			}

			textView.setTextColor(Color.argb(102, 255, 255, 255));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
			textView.setPadding(34, 5, 0, 0);
			menuItem.setOnFocusChangeListener(new MenuFocusListener(this));
			menuItem.setOnClickListener(new MenuClickListener(this));
			menuItem.setOnKeyListener(createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_RIGHT }));

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The first button is placed right of and aligned with the detail scroll view; each
			// later one goes below the button whose id is one lower.
			if (i == 0) {
				params.addRule(RelativeLayout.RIGHT_OF, 2131296716);
				params.addRule(RelativeLayout.ALIGN_TOP, 2131296716);
				params.leftMargin = (int) (FOCUS_MARGIN * density);
			} else {
				params.addRule(RelativeLayout.BELOW, menuId - 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, menuId - 1);
				params.topMargin = (int) (ITEM_MARGIN_S * density);
			}

			rootLayout.addView(menuItem, params);

			int menuWidth = (int) (MENU_WIDTH * density);
			int menuHeight = (int) (MENU_HEIGHT_NORMAL * density);

			if (i == 0) {
				int arrowHeight = (int) (MENU_HEIGHT_ARROW * density);
				setViewSize(menuItem, menuWidth, menuHeight + arrowHeight);
			} else {
				setViewSize(menuItem, menuWidth, menuHeight);
			}

			menuId++;
		}
	}

	/**
	 * Returns true when the activity should finish. A serialized "detail" extra wins. Otherwise
	 * the custom action accepts a "videos" URI, whose text after the scheme prefix is decoded to
	 * an id, or a "video" URI, whose host is the id. Only ids above 0 start a load, and a decode
	 * exception leaves the result true.
	 */
	private boolean parseIntent() {
		boolean hasFinish = true;
		Intent intent = getIntent();
		if (intent != null) {
			VideoInfo detail = (VideoInfo) intent.getSerializableExtra("detail");
			if (detail != null) {
				detailItem = detail;
				channelData = null;
				loadDetail(detailItem.getVid());
				hasFinish = false;
			} else {
				String action = intent.getAction();
				if ("com.zalnera.androidpad.TVChannelDetail".equals(action)) {
					Uri uri = intent.getData();
					if (uri == null)
						return false;
					Logger.e("uri:" + uri);
					String scheme = uri.getScheme();
					if ("videos".equals(scheme)) {
						int prefixLen = "videos://".length();
						String encoded = uri.toString().substring(prefixLen);
						try {
							String decoded = Base64Util.decodeWithKey(encoded, "kioe257ds");
							long channelId = UrlUtils.parseId(decoded);
							if (channelId > 0L) {
								detailItem = new VideoInfo();
								detailItem.setVid(channelId);
								channelData = null;
								loadDetail(channelId);
								hasFinish = false;
							} else {
								hasFinish = true;
							}
						} catch (Exception e) {
						}
					} else if ("video".equals(scheme)) {
						long channelId = UrlUtils.parseId(uri.getHost());
						if (channelId > 0L) {
							detailItem = new VideoInfo();
							detailItem.setVid(channelId);
							channelData = null;
							loadDetail(channelId);
							hasFinish = false;
						}
					}
				}
			}
		}
		return hasFinish;
	}

	/**
	 * Posts message 102 after 500 ms and focuses the menu button chosen by tabIndex.
	 */
	void restoreFocus() {
		handler.sendEmptyMessageDelayed(102, DELAY_REFOCUS);
		clickedView = null;

		focusedView = rootLayout.findViewById(menuBaseId + tabIndex);
		focusedView.requestFocus();
	}

	private void unregisterNetworkReceiver() {
		try {
			// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
			// not registered; the exception is only logged here.
			unregisterReceiver(networkReceiver);
		} catch (IllegalArgumentException e) {
			Logger.e((new StringBuilder("e.getMessage:")).append(e.getMessage()).toString());
		}
	}

	/**
	 * Numeric episode titles, or types "2" and "3", give the 5-column grid; everything else gives
	 * the 2-column wide grid. pageCount is the row count rounded up: 7 episodes in 2 columns gives
	 * 3 + 1 = 4.
	 */
	private void updateLayoutMode() {
		boolean isNumericTitle = false;

		// For type "4" or "210548" with episodes, a first episode whose title parses as an int and
		// has no subtitle counts as numeric.
		if (("4".equals(channelData.getType()) || "210548".equals(channelData.getType())) && totalEpisodes > 0) {
			VideoSubset first = (VideoSubset) episodes.get(0);
			if (TextUtils.isEmpty(first.subtitle)) {
				try {
					Integer.parseInt(first.title);
					isNumericTitle = true;
				} catch (Exception e) {
				}
			}
		}

		// Reads episodes.get(0) for every type except "2" and "3", so those types need at least
		// one episode here.
		if (!"2".equals(channelData.getType()) && !"3".equals(channelData.getType())) {
			VideoSubset first = (VideoSubset) episodes.get(0);
			if (!TextUtils.isEmpty(first.subtitle) && !TextUtils.isEmpty(first.title)
					&& first.subtitle.equals(first.title)
					&& DetailDataHelper.isNumericTitle(first.subtitle)) {
				isNumericTitle = true;
			}
		}

		boolean isStandard = "2".equals(channelData.getType()) || "3".equals(channelData.getType()) || isNumericTitle;

		if (isStandard) {
			columnCount = 5;
			pageCount = episodes.size() / columnCount + (episodes.size() % columnCount != 0 ? 1 : 0);
			layoutEpisodes();
			adjustSidePanelWide();
		} else {
			columnCount = 2;
			pageCount = episodes.size() / columnCount + (episodes.size() % columnCount != 0 ? 1 : 0);
			layoutEpisodes();
			adjustSidePanelNarrow();
		}
	}

	// --- package-private helpers ---

	final void setupPage() {
		// initPopup must come first because it creates the ScrollLayout that layoutEpisodes fills.
		// Focus goes to the first tile only after the popup is shown and the tile states are
		// refreshed.
		initPopup();
		updateLayoutMode();
		showPopup();
		refreshVisibleItems();

		View itemView = scrollLayout.findViewById(firstItemId);
		itemView.requestFocus();
	}

	/**
	 * Shows the time line only when a current program is found and its text is non-empty; in every
	 * other case the line is GONE.
	 */
	final void loadDescription() {
		TextView timeText = (TextView) findViewById(2131296714);
		currentProgram = DetailDataHelper.findCurrentProgram(channelData, getApplicationContext());
		if (currentProgram != null) {
			String timeTextStr = DetailDataHelper.getProgramTimeText(channelData, currentProgram, getApplicationContext());
			if (!TextUtils.isEmpty(timeTextStr)) {
				timeText.setText(timeTextStr);
				timeText.setVisibility(View.VISIBLE);
				return;
			}
		}
		timeText.setVisibility(View.GONE);
	}

	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
		// The popup content is inflated fresh on every open, and all popup fields are reset from
		// it.
		popupContentView = inflater.inflate(2130903112, null, true);
		scrollLayout = (ScrollLayout) popupContentView.findViewById(2131296539);
		sidePanelText = (TextView) popupContentView.findViewById(2131296540);

		// Only tab 2 shows the favorite button and download count; on other tabs downloadCountView
		// stays null, so updateDownloadCount does nothing.
		if (tabIndex == 2) {
			favoriteButton = (CustRelativeLayout) popupContentView.findViewById(2131296536);
			favoriteButton.setVisibility(View.VISIBLE);
			((TextView) favoriteButton.findViewById(2131296537)).setTextColor(Color.argb(127, 255, 255, 255));
			favoriteButton.setOnClickListener(new FavoriteClickListener(this));
			favoriteButton.setOnFocusChangeListener(new FavoriteFocusListener(this));
			downloadCountView = (TextView) popupContentView.findViewById(2131296538);
			updateDownloadCount();
		}

		shadowView = popupContentView.findViewById(2131296535);
		// Width is the screen width. The very large height value, together with focusable true,
		// gives the popup key input.
		popupWindow = new PopupWindow(popupContentView, screenWidth, 260000, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(2130837968));
		popupWindow.setAnimationStyle(2131492927);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * dismiss fires onDismiss, which also clears the popup fields. Clearing them here again covers
	 * any dismiss that does not fire the listener.
	 */
	void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			clearPopupRefs();
		}
	}

	/**
	 * Refreshes the count from the download task store each time.
	 */
	final void updateDownloadCount() {
		if (downloadCountView != null) {
			int count = DownloadTaskManager.countDownloads(this);
			downloadCountView.setText(count + "");
		}
	}

	/**
	 * The side panel is positioned only when episodes exceed 16 in the 5-column layout (more than
	 * three rows), or 6 in the 2-column layout.
	 */
	private void adjustSidePanelWide() {
		if (episodes.size() > 16) {
			setSidePanelTop((int) (SIDEBAR_WIDTH_WIDE * density));
		}
	}

	private void adjustSidePanelNarrow() {
		if (episodes.size() > 6) {
			setSidePanelTop((int) (SIDEBAR_WIDTH_EPISODES * density));
		}
	}

	private void setupInfoScroll() {
		int descLineCount = descriptionView.getLineCount();

		// The description needs scrolling when the info lines plus description lines are too many.
		// For example, 5 info lines with 8 description lines scroll, and 4 info lines need more
		// than 8.
		boolean needScroll = infoLineCount == 5 && descLineCount > 7
				|| infoLineCount == 4 && descLineCount > 8
				|| infoLineCount > 5 && descLineCount > 6;

		if (needScroll) {
			bottomArrow.setVisibility(View.VISIBLE);
			// When scrolling is needed, the scroll view becomes reachable and its right key leads
			// back to the first menu button.
			bindListeners(this, detailScroll);
			detailScroll.setOnFocusChangeListener(new ScrollFocusListener(this));
			detailScroll.setOnKeyListener(new ScrollKeyListener(this));
			detailScroll.setNextFocusRightId(menuBaseId);
		}
	}

	/**
	 * Takes a snapshot of the drawn poster into a bitmap copy, sizes the view to that bitmap and
	 * shows it. The drawing cache is enabled only while copying.
	 */
	final void capturePoster() {
		posterImage.setDrawingCacheEnabled(true);
		Bitmap cached = ViewUtils.copyBitmap(posterImage.getDrawingCache());
		setViewSize(posterImage, cached.getWidth(), cached.getHeight());
		posterImage.setImageBitmap(cached);
		posterImage.setDrawingCacheEnabled(false);
	}

	/**
	 * Drops every reference into the popup's view tree, so later code sees null instead of
	 * detached views.
	 */
	private void clearPopupRefs() {
		popupWindow = null;
		popupContentView = null;
		scrollLayout = null;
		downloadCountView = null;
		favoriteButton = null;
		sidePanelText = null;
		shadowView = null;
	}

	void showNetworkError() {
		errorView.setVisibility(View.VISIBLE);
	}

	// Only a window of item rows around the current page is kept in the layout; rows scrolled past are removed.
	final void layoutEpisodes() {
		// At page 3 the first two rows are removed: ids firstItemId through firstItemId + 2 *
		// columnCount - 1.
		if (pageIndex == 3 && pageIndex * 3 < pageCount) {
			for (int i = 0; i < columnCount * 2; i++) {
				View removeView = scrollLayout.findViewById(firstItemId + i);
				scrollLayout.removeView(removeView);
			}
		}

		// From page 4 on, three rows starting at row 3(p - 3) - 1 are removed: rows 2 to 4 at p =
		// 4 and rows 5 to 7 at p = 5. layoutPreviousPage rebuilds the same rows when going back.
		if (pageIndex > 3 && pageIndex * 3 < pageCount) {
			for (int i = 0; i < columnCount * 3; i++) {
				View removeView = scrollLayout.findViewById(firstItemId + ((pageIndex - 3) * 3 - 1) * columnCount + i);
				scrollLayout.removeView(removeView);
			}
		}

		scrollLayout.invalidate();
		ArrayList visibleItems = new ArrayList();
		int startItemId = 0;
		int mode = 0;
		int visibleCount;

		// The first page creates the first 7 rows when there are more, otherwise every episode.
		// Both cases start at firstItemId.
		if (pageIndex == 1) {
			if (pageCount > 7) {
				visibleCount = 0;

				while (true) {
					if (visibleCount >= columnCount * 7) {
						startItemId = firstItemId;
						break;
					}
					visibleItems.add(episodes.get(visibleCount));
					visibleCount++;
				}
			} else {
				visibleItems = episodes;
				startItemId = firstItemId;
			}
		} else if (pageCount - (pageIndex * 3 + 1) > 3) {
			for (int i = 0; i < columnCount * 3; i++) {
				Object ep = episodes.get(((pageIndex + 1) * 3 - 2) * columnCount + i);
				visibleItems.add(ep);
			}

			startItemId = firstItemId + (pageIndex * 3 + 1) * columnCount;
		} else {
			// Otherwise the remainder from row 3p + 1 to the end is added. For example, with 48
			// episodes, 5 columns and p = 2, 48 - 35 = 13 tiles.
			visibleCount = totalEpisodes - (pageIndex * 3 + 1) * columnCount;

			for (int i = 0; i < visibleCount; i++) {
				Object ep = episodes.get((pageIndex * 3 + 1) * columnCount + i);
				visibleItems.add(ep);
			}

			startItemId = firstItemId + (pageIndex * 3 + 1) * columnCount;
		}

		// Mode 0 and mode 1 both append row offsets; only mode 2 changes how the add methods
		// behave.
		if (columnCount == 5) {
			if (pageIndex != 1) {
				mode = 1;
			}

			addEpisodeRow(visibleItems, startItemId, mode);
		} else if (columnCount == 2) {
			if (pageIndex != 1) {
				mode = 1;
			}

			addWideRowItems(visibleItems, startItemId, mode);
		}
	}

	/**
	 * Undoes one downward step after pageIndex was decremented. It removes the three rows starting
	 * at row 3(p + 2) - 2, which are rows 13 to 15 when p = 3, and pops their offsets. It then
	 * rebuilds the rows that layoutEpisodes removed at that depth in mode 2, which reuses the
	 * stored offsets.
	 */
	final void layoutPreviousPage() {
		if (pageCount - ((pageIndex + 1) * 3 - 1) > 2) {
			for (int i = 0; i < columnCount * 3; i++) {
				int viewId = firstItemId + ((pageIndex + 2) * 3 - 2) * columnCount + i;
				View removeView = scrollLayout.findViewById(viewId);
				scrollLayout.removeView(removeView);
			}

			int itemsToRemove;
			// Near the end fewer than three offsets were appended, so only pageCount - (3(p + 1) +
			// 1) are popped.
			if (pageCount - (pageIndex + 1) * 3 <= 3) {
				itemsToRemove = pageCount - ((pageIndex + 1) * 3 + 1);
			} else {
				itemsToRemove = 3;
			}

			for (int i = 0; i < itemsToRemove; i++) {
				rowOffsets.remove(rowOffsets.size() - 1);
			}
		}

		scrollLayout.invalidate();
		if (pageIndex < 2) {
			refreshVisibleItems();
		} else {
			ArrayList visibleItems = new ArrayList();
			int startItemId = 0;
			int visibleCount;
			// Back at page 2, the first two rows that page 3 removed are rebuilt from firstItemId.
			if (pageIndex == 2) {
				for (visibleCount = 0; visibleCount < columnCount * 2; visibleCount++) {
					Object ep = episodes.get(visibleCount);
					visibleItems.add(ep);
				}

				startItemId = firstItemId;
			} else if (pageIndex > 2) {
				for (visibleCount = 0; visibleCount < columnCount * 3; visibleCount++) {
					Object ep = episodes.get(columnCount * ((pageIndex - 2) * 3 - 1) + visibleCount);
					visibleItems.add(ep);
				}

				startItemId = firstItemId + ((pageIndex - 2) * 3 - 1) * columnCount;
			}

			if (columnCount == 5) {
				addEpisodeRow(visibleItems, startItemId, 2);
			} else if (columnCount == 2) {
				addWideRowItems(visibleItems, startItemId, 2);
			}
		}
	}

	/**
	 * Walks 7 rows of ids from a row offset that depends on pageIndex, updating each tile's state.
	 * Ids without a view come back null and are skipped.
	 */
	private void refreshVisibleItems() {
		int visibleRowIndex;
		if (pageIndex == 3) {
			visibleRowIndex = 2 * columnCount;
		} else if (pageIndex > 3) {
			visibleRowIndex = columnCount * ((pageIndex - 3) * 3 - 1);
		} else {
			visibleRowIndex = 0;
		}

		for (int i = 0; i < columnCount * 7; i++) {
			int viewId = firstItemId + visibleRowIndex + i;
			View itemView = scrollLayout.findViewById(viewId);
			refreshItemState(itemView);
		}
	}

	/**
	 * Offline, the call shows the error view with retry and dismiss actions and returns false
	 * without playing. Online, it logs a play event when the type has a statistics key and then
	 * returns the play helper's result.
	 */
	public boolean playEpisode(OnDemandVideo channelData, DMCEvent ent) {
		if (!DeviceUtils.getInstance().isOnline(getApplicationContext())) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setPrimaryClickListener(new PlayRetryListener(this, channelData, ent));
			errorView.setSecondaryClickListener(new PopupDismissListener(this));
			return false;
		} else {
			// The type comes from the loaded channelData field, not the argument. "210625" maps to
			// 5, "210548" to 6, numeric types above 4 to 6, and a non-numeric type to 0.
			String type = this.channelData.getType();
			typeIndex = 0;

			if ("210625".equals(type)) {
				typeIndex = 5;
			} else if ("210548".equals(type)) {
				typeIndex = 6;
			} else {
				try {
					typeIndex = Integer.valueOf(type).intValue();
					if (typeIndex > 4) {
						typeIndex = 6;
					}
				} catch (Exception ignored) {
					typeIndex = 0;
				}
			}

			// For example, type "5" gives typeIndex 5, viewFromKeys[5] is "history_program", so
			// "detail_dis_play" is logged.
			if (typeIndex >= 0 && typeIndex < 7 && !viewFromKeys[typeIndex].equals("")) {
				int keyIndex = typeIndex;
				String statKey = playKeys[keyIndex];
				String statId = (String) statisticsKeys.get(statKey);
				StatisticsAgent.onEvent(this, statId);
			}

			return this.playHelper.play(channelData, ent);
		}
	}

	/**
	 * Any exception from showing is swallowed, so the popup may exist without being shown.
	 */
	public void showPopup() {
		try {
			popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popupWindow.update();
		} catch (Exception ignored) {
		}
	}

	// --- event handlers ---

	@Override
	public void onBackPressed() {
		// While loaded data is on screen, Back first hides the error view instead of leaving.
		if (channelData != null && errorView != null && errorView.getVisibility() == View.VISIBLE) {
			errorView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Offline, every click only shows the error view. Online, the view is recorded as clickedView,
	 * and only the search button id does anything further, logging and opening search.
	 */
	@Override
	public void onClick(View view) {
		if (!NetworkUtil.isNetworkConnected(this)) {
			showNetworkError();
		} else {
			clickedView = view;
			switch (view.getId()) {
				case 2131296681:
					StatisticsAgent.onEvent(this, (String) statisticsKeys.get("detail_search"));
					startActivity(new Intent(this, TVSearchNewActivity.class));
				default:
					return;
			}
		}
	}

	/**
	 * setContentView must come before initViews. parseIntent may start loading at once.
	 * Animations, statistics, the play helper and the type resolver are created only when the
	 * activity is not finishing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903152);
		initViews();
		if (parseIntent()) {
			Toast.makeText(this, 2131361920, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			focusAnim = AnimationUtils.loadAnimation(this, 2130968576);
			focusAnim.setFillAfter(true);
			unfocusAnim = AnimationUtils.loadAnimation(this, 2130968587);
			unfocusAnim.setFillAfter(true);
			enterAnim = AnimationUtils.loadAnimation(this, 2130968577);
			enterAnim.setFillAfter(true);
			exitAnim = AnimationUtils.loadAnimation(this, 2130968588);
			exitAnim.setFillAfter(true);
			Intent intent = getIntent();
			int viewFrom = intent.getIntExtra("view_from", -1);
			// The "view_from" extra is logged only when it is in range and maps to a non-empty
			// key.
			if (viewFrom >= 0 && viewFrom < viewFromKeys.length && !TextUtils.isEmpty(viewFromKeys[viewFrom])) {
				String statKey = viewFromKeys[viewFrom];
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(statKey));
			}

			playHelper = new PlayHelper(this, viewFrom);
			typeResolver = DetailPresenterFactory.create(this);
		}
	}

	/**
	 * Unregistering is guarded, so teardown proceeds even when the receiver was never registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
		dismissPopup();
	}

	/**
	 * Clears the animations left on the last focused and clicked views, drops the popup references
	 * and returns focus to the menu.
	 */
	@Override
	public void onDismiss() {
		if (focusedView != null) {
			focusedView.clearAnimation();
			focusedView = null;
		}
		if (clickedView != null) {
			clickedView.clearAnimation();
			clickedView = null;
		}
		clearPopupRefs();
		restoreFocus();
	}

	/**
	 * When the search button gains focus, its down target becomes the view that last lost focus,
	 * so pressing down goes back there.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			case 2131296681:
				if (hasFocus && focusedView != null) {
					searchButton.setNextFocusDownId(focusedView.getId());
				}
				break;
		}

		onFocusAnimate(view, hasFocus);
		if (rootLayout != null) {
			rootLayout.invalidate();
		}
	}

	/**
	 * Returning false lets the normal D-pad focus move run. While keyRepeating is set, other keys
	 * are consumed until message 110 arrives after 100 ms (first press) or 400 ms (repeat). For
	 * example, holding down passes the first press and swallows repeats within that window.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyRepeating && keyCode != KEY_CODE_PLAY && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		} else {
			int delay = keyEvent.getRepeatCount() > 0 ? REPEAT_DELAY_SCROLL : REPEAT_DELAY_NETWORK;
			handler.sendEmptyMessageDelayed(110, delay);
			keyRepeating = true;
			lastKeyCode = keyCode;
			return false;
		}
	}

	/**
	 * Replaces the intent so parseIntent reads the new one, and loads the newly requested video.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initViews();
		if (parseIntent()) {
			Toast.makeText(this, 2131361920, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts message 103 when offline and no error is already shown.
		if (errorView.getVisibility() != View.VISIBLE && !DeviceUtils.getInstance().isOnline(getApplicationContext())) {
			handler.sendEmptyMessage(103);
		}

		// With the popup still open, tab 2 refreshes its count and tile states, and the focus
		// animation is replayed on the active menu button. Otherwise focus is restored to the
		// menu.
		if (needsRefocus) {
			if (popupWindow != null && popupWindow.isShowing()) {
				if (tabIndex == 2) {
					updateDownloadCount();
					refreshVisibleItems();
				}

				View menuView = rootLayout.findViewById(menuBaseId + tabIndex);
				menuView.startAnimation(focusAnim);
				menuView.invalidate();
			} else {
				restoreFocus();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first window focus change sizes the icon to 38 dp scaled by density.
		if (layoutPassCount == 0) {
			int viewWidth = (int) (ICON_SIZE * density);
			int viewHeight = (int) (ICON_SIZE * density);
			ImageView iconView = (ImageView) findViewById(2131296682);

			super.setViewSize(iconView, viewWidth, viewHeight);
		}

		layoutPassCount++;
	}

}
