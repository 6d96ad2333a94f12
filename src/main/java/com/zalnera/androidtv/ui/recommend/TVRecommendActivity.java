/*
 * Builds a TV home screen as one horizontally scrolling RelativeLayout: fixed history, favorite
 * and download tiles and a search tile, then generated rows of featured, grid, bottom (navigator)
 * and tail (menu) tiles. onCreate wires the fixed views and sends message 1 to the handler; the
 * build methods create tiles with ids counted up from four id bases and link them into two-row
 * columns with layout rules and next-focus ids. onKey records the last D-pad key, and the scroll
 * methods use it to animate scrollLayout when focus crosses a page edge, then post a delayed focus
 * message to the handler. Menu popups are built by createPopup, filled by showInPopup and shown by
 * showPopup, and their view references are dropped on dismiss. Horizontal swipes are turned into
 * synthetic D-pad left/right key presses.
 */
package com.zalnera.androidtv.ui.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.CountUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.update.UpdateListener;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.TVCategoryNewActivity;
import com.zalnera.androidtv.ui.TVDownloadActivity;
import com.zalnera.androidtv.ui.TVFavoriteActivity;
import com.zalnera.androidtv.ui.TVHistoryNewActivity;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;
import com.zalnera.androidtv.ui.search.TVSearchNewActivity;
import com.zalnera.androidtv.ui.sport.TVSportsCategoryActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.widgets.ScrollLayout;
import com.zalnera.dlna.dmr.DMRConfig;
import com.zalnera.dlna.dmr.DMRSdkService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One instance serves as the click, focus, key, touch and popup-dismiss listener for the fixed
 * tiles and most generated tiles, so each callback tells views apart by id.
 */
public class TVRecommendActivity extends TVBaseActivityNew implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener,
		PopupWindow.OnDismissListener, UpdateListener {

	RelativeLayout mainLayout;
	ScrollLayout scrollLayout;
	CustRelativeLayout searchLayout;
	RelativeLayout historyLayout;
	private RelativeLayout favoriteLayout;
	private RelativeLayout downloadLayout;
	private PopupWindow popupWindow;
	private RelativeLayout popupContainer;
	private TextView popupTitle;
	private TextView popupInfo;
	private LayoutHelper screenAdapter;
	RelativeLayout optionLayoutOne;
	RelativeLayout optionLayoutTwo;
	TextView optionLabelTwo;
	TextView optionLabelOne;
	TextView optionCheckOne;
	TextView optionCheckTwo;
	private TextView statusText;
	private TextView statusIcon;
	RelativeLayout qrContainer;
	TVErrorView errorView;
	private View popupView;
	public final int animationDuration = 300;
	/**
	 * Both animations get fillAfter in onCreate, so a focused tile keeps its end state until the
	 * next animation or clearAnimation replaces it.
	 */
	private Animation focusInAnimation;
	private Animation focusOutAnimation;
	/**
	 * Holds the X of ACTION_DOWN, then is overwritten on ACTION_UP with start minus end, the swipe
	 * distance.
	 */
	private float touchStartX;
	/**
	 * Searched by findNavigator when bottom tiles are tagged.
	 */
	ArrayList navigatorList = new ArrayList();
	/**
	 * buildFeaturedItems reads only the first entry.
	 */
	ArrayList featuredItems = new ArrayList();
	/**
	 * Its size becomes itemCount in buildGridItems, which sets how many grid tiles are built.
	 */
	ArrayList gridItems = new ArrayList();
	/**
	 * onResume restores focus only when both this flag and focusPending are true.
	 */
	boolean resumeFocus = false;
	boolean focusPending = false;
	boolean loaded = false;
	boolean pendingAction = false;
	/**
	 * Six navigator tiles in two rows of three columns.
	 */
	private int bottomRowCount = 6;
	/**
	 * Starts at four and is cut to three in buildTailItems when downloads are disabled.
	 */
	private int tailRowCount = 4;
	/**
	 * Set to a tile as it loses focus; the search tile uses it as its down target.
	 */
	View lastFocusedView = null;
	/**
	 * Set on focus gain and on click, and refocused in onResume.
	 */
	View currentFocusView = null;
	/**
	 * Written only in onKey; 21 and 22 are KeyEvent.KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT,
	 * which the scroll methods test.
	 */
	private int lastKeyCode = 0;
	private int scrollOffset = 0;
	/**
	 * Filled in buildGridItems; buildBottomItems and scrollToGridItem read it, so grid tiles must
	 * be built before bottom tiles.
	 */
	private int itemCount;
	/**
	 * Tile i of each generated group gets id base + i. The four bases are 1,048,576 apart, so the
	 * id ranges stay separate unless a group gets that large.
	 */
	private int featuredIdBase = 1610612737;
	private int gridIdBase = 1611661313;
	private int bottomIdBase = 1612709889;
	private int tailIdBase = 1613758465;
	/**
	 * Read from DMRConfig in createDeviceQrView and used by updateDmrStatus to pick the status
	 * icon.
	 */
	boolean dmrEnabled = false;
	/**
	 * Gets message 1 from onCreate and, from postFocusMessage, messages with what 8, the tile in
	 * obj and a group code in arg1.
	 */
	final Handler handler = new RecommendHandler(this);
	Context context;
	/**
	 * Counts window-focus callbacks so applyLayoutMargins runs only on the first one. It reads
	 * view widths, and getWidth is zero before layout.
	 */
	int windowFocusCount = 0;
	/**
	 * Set by any touch on the activity; cleared by the next key press in onKeyDown, and onClick
	 * ignores clicks while it is set.
	 */
	private boolean touchMode = false;

	/**
	 * Encodes content as a QR code with UTF-8 and error level Q and turns the matrix into a
	 * bitmap. Returns null for null content or when ZXing rejects the arguments; WriterException
	 * reaches the caller.
	 */
	private Bitmap createQrBitmap(String content, int width, int height)
			throws WriterException {
		if (content == null)
			return null;
		Map hints = new EnumMap(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix bitMatrix = null;
		try {
			bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width,
					height, hints);
		} catch (IllegalArgumentException exception) {
			return null;
		}

		// The matrix's own width and height size the pixel array, not the requested ones.
		int bitWidth = bitMatrix.getWidth();
		int bitHeight = bitMatrix.getHeight();
		int[] pixelData = new int[bitWidth * bitHeight];
		// Fills the array in row-major order, index row * bitWidth + col. Dark modules are black
		// and the rest get the fixed colour value, e.g. a 354 by 354 matrix needs 125,316 ints.
		for (int row = 0; row < bitHeight; row++)
			for (int col = 0; col < bitWidth; col++){
				pixelData[row * bitWidth + col] = bitMatrix.get(col, row) ? Color.BLACK
						: 8685192;
			}

		Bitmap bitmap = Bitmap.createBitmap(bitWidth, bitHeight,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixelData, 0, bitWidth, 0, 0, bitWidth, bitHeight);
		return bitmap;
	}

	/**
	 * With no network, shows the error view instead of opening anything. Otherwise the tile's tag
	 * must be a ChannelItem, whose vid is wrapped in a VideoInfo for the detail screen.
	 */
	void openDetail(View v) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showError();
		} else {

			StatisticsAgent.onEvent(this,
					(String) statisticsKeys.get("all_detail"));
			// Recorded so onResume can return focus to this tile.
			currentFocusView = v;
			ChannelItem channelItem = (ChannelItem) v.getTag();
			Intent intent = new Intent(context,
					TVChannelDetailNewActivity.class);
			VideoInfo videoInfo = new VideoInfo(channelItem.getVid());
			intent.putExtra("detail", videoInfo);
			intent.putExtra("view_from", 1);
			startActivity(intent);
		}
	}

	/**
	 * The what parameter travels as arg1, while the message code is fixed at 8. When resume is
	 * false, nothing is posted and a fixed view is hidden instead, which is how a column tile
	 * losing focus is handled.
	 */
	private void postFocusMessage(View view, int what, boolean resume, long when) {
		if (resume) {
			Message message = handler.obtainMessage();
			message.arg1 = what;
			message.what = 8;
			message.obj = view;
			// The scroll methods pass 305, just after the 300 they give as scroll duration, so the
			// message follows the scroll animation.
			handler.sendMessageDelayed(message, when);
		} else {
			findViewById(2131296686).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * On gain, the previous loser's out-animation is cleared first, because fillAfter would
	 * otherwise keep it in its shrunk state. bringToFront lets the enlarged tile draw over its
	 * neighbours.
	 */
	void animateFocus(View v, boolean focus) {
		if (focus) {
			if(lastFocusedView!=null){
				lastFocusedView.clearAnimation();
			}
			currentFocusView = v;
			v.startAnimation(focusInAnimation);
			v.bringToFront();
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = true;
			}
		} else {
			// Kept so that clearing can happen on the next focus gain and so the search tile can
			// send focus back here.
			lastFocusedView = v;
			lastFocusedView.startAnimation(focusOutAnimation);
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = false;
			}
		}
	}

	/**
	 * Navigator id 210625 opens the sports category screen and every other id opens the general
	 * category screen. The sixth bottom tile is tagged with that id.
	 */
	void openNavigator(Navigator navigator) {
		Intent intent = new Intent();
		if (navigator.getId() == 210625) {
			intent.setClass(this, TVSportsCategoryActivity.class);
		} else {
			intent.setClass(this, TVCategoryNewActivity.class);
		}
		intent.putExtra("navigator", navigator);
		startActivity(intent);
	}

	/**
	 * Linear scan that returns the first navigator with the id, or null when none matches. A
	 * bottom tile can therefore carry a null tag.
	 */
	private Navigator findNavigator(int navigatorId) {
		Iterator iterator = navigatorList.iterator();
		Navigator navigator;
		do {
			if (!iterator.hasNext())
				return null;
			navigator = (Navigator) iterator.next();
		} while (navigator.getId() != navigatorId);
		return navigator;
	}

	/**
	 * Grid tiles fill columns top then bottom, so even indexes are the top row and column = index
	 * / 2. Right presses at columns 2, 6, 10… and left presses at column 1, columns 5, 9, 13… or
	 * the last column start a scroll. The first matching branch wins.
	 */
	void scrollToGridItem(View view) {
		int gridIndex = 0;
		while (gridIndex < itemCount) {
			if (view.getId() == gridIdBase + gridIndex) {
				// Right matches indexes 4 and 5, then 12, 13, 20, 21 and so on. That is every
				// fourth column starting at column 2.
				if (22 == lastKeyCode
						&& (gridIndex == 4
								|| gridIndex == 5
								|| ((gridIndex > 5) && ((gridIndex - 4) % 8 == 0)) || ((gridIndex - 5) % 8 == 0))) {
					int[] location = ViewUtils.getLocation(view);
					// Tile screen x minus a scaled 100 dp margin, e.g. x 1500 at density 1 with
					// scaleSize leaving 100 unchanged gives 1400.
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 100.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 2, true, 305L);
					scrolling = true;
				} else if (21 == lastKeyCode
						&& (gridIndex == 2 || gridIndex == 3)) {
					ViewUtils.scrollTo(scrollLayout, scrollOffset, 0);
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, -scrollX, 300);
					postFocusMessage(view, 2, true, 305L);
					scrollOffset = 0;
					scrolling = true;
				} else if (21 == lastKeyCode
						&& (gridIndex == 10
								|| gridIndex == 11
								|| ((gridIndex > 3) && ((gridIndex - 2) % 8 == 0)) || ((gridIndex - 3) % 8 == 0))) {
					ViewUtils.getLocation(view);
					int[] location = ViewUtils
							.getLocation(scrollLayout
									.findViewById(gridIndex + gridIdBase - 6));
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 100.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 2, true, 305L);
					scrolling = true;
				} else if (21 == lastKeyCode
						&& (gridIndex == (itemCount - 1) || gridIndex == (itemCount - 2))) {
					// The target is the first tile of the last page, e.g. itemCount 18 gives 18 -
					// (14 % 8) = 12, the tile that triggered the last right scroll.
					int[] location = ViewUtils
							.getLocation(scrollLayout
									.findViewById(gridIdBase
											+ itemCount
											- ((itemCount - 4) % 8)));
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 100.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 2, true, 305L);
					scrolling = true;
				}
				break;
			}
			gridIndex++;
		}
	}

	/**
	 * Action codes: 0 starts a ConnectivityReceiver, 1 shows the count popup, 2 shows the device
	 * QR popup, 3 shows the option panel. Unknown codes do nothing.
	 */
	void handleMenuAction(int action) {
		if (action == 0) {
			new ConnectivityReceiver(this).start();
		} else if (action == 1) {
			StatisticsAgent.onEvent(this,
					(String) statisticsKeys.get("home_our"));
			// createPopup must run before the content builder, since createTimeView and the other
			// builders write to popupInfo, which createPopup sets.
			createPopup();
			showInPopup(createTimeView(), "");
			showPopup();
		} else if (action == 2) {
			StatisticsAgent.onEvent(this,
					(String) statisticsKeys.get(""));
			// Remote connection is switched on once and the DMR service is asked to connect before
			// the QR code is shown.
			if (!DMRConfig.isRemoteEnabled(this.getApplicationContext(), false)) {
				DMRConfig.setRemoteEnabled(this);
				Intent intent = new Intent(this.getApplicationContext(),
						DMRSdkService.class);
				intent.setAction("com.zalnera.dlna.ACTION_REMOTE_CONNECT");
				startService(intent);
			}
			createPopup();
			showInPopup(createDeviceQrView(), "");
			showPopup();
		} else if (action == 3) {
			StatisticsAgent.onEvent(this,
					(String) statisticsKeys.get("home_handle"));
			createPopup();
			showInPopup(createOptionPanel(), "");
			showPopup();
		}
	}

	/**
	 * Same paging as scrollToGridItem but with a 120 dp margin. Right on the first bottom column
	 * aligns it; left on the last column aligns back to the first bottom tile.
	 */
	void scrollToBottomItem(View view) {
		int bottomIndex = 0;
		while (bottomIndex < bottomRowCount) {
			if (view.getId() == bottomIdBase + bottomIndex) {
				if (22 == lastKeyCode
						&& (bottomIndex == 0 || bottomIndex == 1)) {
					int[] location = ViewUtils.getLocation(view);
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 120.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 3, true, 305L);
					scrolling = true;
				} else if (21 == lastKeyCode
						&& ((bottomIndex == (bottomRowCount - 1)) || (bottomIndex == (bottomRowCount - 2)))) {
					int[] location = ViewUtils.getLocation(scrollLayout
							.findViewById(bottomIdBase));
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 120.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 3, true, 305L);
					scrolling = true;
				}
				break;
			}
			bottomIndex++;
		}
	}

	/**
	 * Runs first in onCreate, after setContentView, so that every later method sees context,
	 * screenAdapter and the fixed views set.
	 */
	private void initViews() {
		screenAdapter = LayoutHelper.getInstance(this);
		context = this;
		mainLayout = (RelativeLayout) findViewById(2131296864);
		errorView = (TVErrorView) findViewById(2131296669);
		errorView.setMessage(getResources().getString(2131362222));
		errorView.setBackgroundView(mainLayout);
		screenAdapter.scaleView(errorView);
		scrollLayout = (ScrollLayout) findViewById(2131296888);
		searchLayout = (CustRelativeLayout) findViewById(2131296681);
		historyLayout = (RelativeLayout) findViewById(2131296890);
		favoriteLayout = (RelativeLayout) findViewById(2131296893);
		downloadLayout = (RelativeLayout) findViewById(2131296896);
	}

	/**
	 * Only a down event is dispatched; no matching up event is sent.
	 */
	private void sendKey(int keyCode) {
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Only a right press on the first tail column scrolls; left presses in this group never
	 * scroll.
	 */
	void scrollToTailItem(View view) {
		int tailIndex = 0;
		while (tailIndex < tailRowCount) {
			if (view.getId() == tailIdBase + tailIndex) {
				if (22 == lastKeyCode && (tailIndex == 0 || tailIndex == 1)) {
					int[] location = ViewUtils.getLocation(view);
					int offset = location[0]
							- screenAdapter.scaleSize((int) (density * 120.0F));
					int scrollX = scrollLayout.getScrollX();
					animateScrollX(scrollLayout,
							scrollX, offset, 300);
					postFocusMessage(view, 4, true, 305L);
					scrolling = true;
				}
				break;
			}
			tailIndex++;
		}
	}

	/**
	 * Needs initViews to have set the four tiles and errorView. The search tile's key filter gets
	 * both left and right codes, and the three column tiles get only left.
	 */
	private void bindListeners() {
		bindListeners(this, searchLayout);
		bindListeners(this, historyLayout);
		bindListeners(this, favoriteLayout);
		bindListeners(this, downloadLayout);
		searchLayout.setOnTouchListener(this);
		historyLayout.setOnTouchListener(this);
		favoriteLayout.setOnTouchListener(this);
		downloadLayout.setOnTouchListener(this);
		searchLayout.setOnKeyListener(createKeyFilter(new int[] { 21, 22 }));
		historyLayout.setOnKeyListener(createKeyFilter(new int[] { 21 }));
		favoriteLayout.setOnKeyListener(createKeyFilter(new int[] { 21 }));
		downloadLayout.setOnKeyListener(createKeyFilter(new int[] { 21 }));
		errorView.setSecondaryClickListener(new ErrorSecondaryListener(this));
		errorView.setPrimaryClickListener(new ErrorPrimaryListener(this));
	}

	/**
	 * The task runs through TaskRunner and holds this activity.
	 */
	final void loadRecommendData() {
		TaskRunner.execute(new LoadRecommendTask(this));
	}

	/**
	 * Lays out the bottom tiles as columns of two to the right of the grid, with left/right focus
	 * chained column to column. Top-row tiles send up-focus to the search tile, and bottom-row
	 * tiles send it to the tile above.
	 */
	final void buildBottomItems() {
		int width = (int) (density * 240.0F);
		int height = (int) (density * 206.0F);
		int idBase = bottomIdBase;
		LayoutInflater inflater = getLayoutInflater();
		int itemIndex = 0;
		while (itemIndex < bottomRowCount) {
			View item = inflater.inflate(2130903180, null);
			item.setId(idBase);
			ImageView iconView = (ImageView) item
					.findViewById(2131296856);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int anchorId;
			// Anchors to the top tile of the last grid column, e.g. itemCount 18 gives index 16,
			// and itemCount 17 gives 16 too.
			if (itemIndex == 0) {
				anchorId = 0;
				if (itemCount % 2 == 0) {
					anchorId = gridIdBase + itemCount - 2;
				} else if (itemCount % 2 == 1) {
					anchorId = gridIdBase + itemCount - 1;
				}
				params.addRule(RelativeLayout.RIGHT_OF, anchorId);
				params.addRule(RelativeLayout.ALIGN_TOP, anchorId);
				params.leftMargin = (int) (density * 120.0F);
				scrollLayout.addView(item, params);
				item.setNextFocusLeftId(anchorId);
				// The anchor's right focus is pointed back here so the chain crosses groups in
				// both directions.
				scrollLayout.findViewById(anchorId).setNextFocusRightId(idBase);
			} else if (itemIndex == 1) {
				params.addRule(RelativeLayout.BELOW, idBase - 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
				scrollLayout.addView(item, params);
				// Left from the lower first tile goes to the last grid tile, whichever row that
				// is.
				item.setNextFocusLeftId(gridIdBase + itemCount - 1);
			} else {
				if (itemIndex % 2 == 0) {
					params.addRule(RelativeLayout.RIGHT_OF, idBase - 2);
					params.addRule(RelativeLayout.ALIGN_TOP, idBase - 2);
				} else if (itemIndex % 2 == 1) {
					params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
					params.addRule(RelativeLayout.BELOW, idBase - 1);
				}
				scrollLayout.addView(item, params);
				item.setNextFocusLeftId(idBase - 2);
				((CustRelativeLayout) scrollLayout.findViewById(idBase - 2))
						.setNextFocusRightId(idBase);
			}
			if (itemIndex % 2 == 0) {
				item.setNextFocusUpId(2131296681);
			}  else if (itemIndex % 2 == 1) {
				item.setNextFocusUpId(idBase - 1);
			}
			// Each slot gets a fixed navigator id and icon, and openNavigator later uses the
			// navigator in the tag.
			if (itemIndex == 0) {
				item.setTag(findNavigator(1));
				iconView.setImageResource(2130838069);
			} else if (itemIndex == 1) {
				item.setTag(findNavigator(3));
				iconView.setImageResource(2130837978);
			} else if (itemIndex == 2) {
				item.setTag(findNavigator(2));
				iconView.setImageResource(2130838183);
			} else if (itemIndex == 3) {
				item.setTag(findNavigator(210548));
				iconView.setImageResource(2130838036);
			} else if (itemIndex == 4) {
				item.setTag(findNavigator(4));
				iconView.setImageResource(2130838223);
			} else if (itemIndex == 5) {
				item.setTag(findNavigator(210625));
				iconView.setImageResource(2130838204);
			}
			item.setOnClickListener(new BottomItemClickListener(this));
			item.setOnFocusChangeListener(new BottomItemFocusListener(this));
			item.setOnKeyListener(this);
			item.setOnTouchListener(this);
			setViewSize(iconView, width, height);
			// Adds 2 dp on each side, e.g. density 1.5 gives 6 px, so a 360 by 309 icon sits in a
			// 366 by 315 tile.
			int focusPadding = (int) ((density * 2.0F) * 2.0F);
			setViewSize(item, width + focusPadding, height + focusPadding);
			screenAdapter.scaleView(item);
			itemIndex += 1;
			idBase += 1;
		}
		// The group heading lines up with the first bottom column and the top of a fixed header
		// view.
		TextView label = new TextView(this);
		label.setTextColor(getResources().getColor(2131165223));
		label.setTextSize(1, 38.0F);
		label.setText(getResources().getString(2131361801));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP, 2131296889);
		params.addRule(RelativeLayout.ALIGN_LEFT, bottomIdBase);
		scrollLayout.addView(label, params);
		screenAdapter.scaleView(label);
	}

	/**
	 * Follows buildBottomItems but anchors to the last bottom column and adds small gaps between
	 * tiles. It must run after buildBottomItems, whose ids it looks up.
	 */
	final void buildTailItems() {
		int width = (int) (density * 240.0F);
		int height = (int) (density * 206.0F);
		int[] drawables = { R.drawable.tv_title_icon, R.drawable.tv_title_icon, R.drawable.tv_title_icon,
				R.drawable.tv_title_icon };
		int[] labelIds = { R.string.tv_home_update, R.string.tv_home_about, R.string.tv_home_remote,
				R.string.tv_home_play_option };
		int idBase = tailIdBase;
		LayoutInflater inflater = getLayoutInflater();
		// With downloads disabled only three tiles are built. The fourth entries of both arrays
		// are then unused.
		if (!DownloadManager.isDownloadEnabled(context)) {
			tailRowCount = 3;
		}
		int index = 0;
		while (index < tailRowCount) {
			View item = inflater.inflate(2130903181, null);
			item.setId(idBase);
			ImageView iconView = (ImageView) item
					.findViewById(2131296858);
			iconView.setImageResource(drawables[index]);
			TextView labelView = (TextView) item
					.findViewById(2131296859);
			labelView.setText(getResources().getString(labelIds[index]));
			labelView.setTextColor(Color.argb(102, 255, 255, 255));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int anchorId;
			if (index == 0) {
				anchorId = 0;
				// bottomRowCount 6 is even, so the anchor is bottomIdBase + 4, the top of the last
				// bottom column.
				if (bottomRowCount % 2 == 0) {
					anchorId = bottomIdBase + bottomRowCount - 2;
				} else if (bottomRowCount % 2 == 1) {
					anchorId = bottomIdBase + bottomRowCount - 1;
				}
				params.addRule(RelativeLayout.RIGHT_OF, anchorId);
				params.addRule(RelativeLayout.ALIGN_TOP, anchorId);
				params.leftMargin = (int) (density * 120.0F);
				params.topMargin = (int) (density * 2.0F);
				scrollLayout.addView(item, params);
				item.setNextFocusLeftId(anchorId);
				scrollLayout.findViewById(anchorId).setNextFocusRightId(idBase);
			} else if (index == 1) {
				params.addRule(RelativeLayout.BELOW, idBase - 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
				params.topMargin = (int) (density * 4.0F);
				scrollLayout.addView(item, params);
				item.setNextFocusLeftId(bottomIdBase + bottomRowCount - 1);
			} else {
				if (index % 2 == 0) {
					params.addRule(RelativeLayout.RIGHT_OF, idBase - 2);
					params.addRule(RelativeLayout.ALIGN_TOP, idBase - 2);
					params.leftMargin = (int) (density * 4.0F);
				} else if (index % 2 == 1) {
					params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
					params.addRule(RelativeLayout.BELOW, idBase - 1);
					params.topMargin = (int) (density * 4.0F);
				}
				scrollLayout.addView(item, params);
				item.setNextFocusLeftId(idBase - 2);
				((RelativeLayout) scrollLayout.findViewById(idBase - 2))
						.setNextFocusRightId(idBase );
			}
			if (index % 2 == 0) {
				item.setNextFocusUpId(2131296681);
			} else if (index % 2 == 1) {
				item.setNextFocusUpId(idBase - 1);
			}
			item.setOnClickListener(new TailItemClickListener(this, index));
			item.setOnFocusChangeListener(new TailItemFocusListener(this));
			item.setOnKeyListener(this);
			item.setOnTouchListener(this);
			// setOnKeyListener holds one listener, so for the third and fourth tiles this replaces
			// the activity. onKey then never records their keys.
			if (index == 2 || index == 3) {
				item.setOnKeyListener(new TailItemKeyListener(this));
			}
			setViewSize(item, width, height);
			screenAdapter.scaleView(item);
			idBase += 1;
			index += 1;
		}
		TextView label = new TextView(this);
		label.setTextColor(getResources().getColor(2131165223));
		label.setTextSize(1, 38.0F);
		label.setText(getResources().getString(2131362184));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP, 2131296889);
		params.addRule(RelativeLayout.ALIGN_LEFT, tailIdBase);
		scrollLayout.addView(label, params);
		screenAdapter.scaleView(label);
	}

	final void loadCategories() {
		TaskRunner.execute(new LoadCategoriesTask(this));
	}

	/**
	 * Only the first item is built, since the loop stops at index 1. It takes the slot next to the
	 * history tile, and the three column tiles send right-focus to it.
	 */
	final void buildFeaturedItems() {
		if (featuredItems == null || featuredItems.isEmpty())
			return;

		LayoutInflater inflater = getLayoutInflater();
		int width = (int) (density * 312.0F);
		int height = (int) (density * 416.0F);
		int idBase = featuredIdBase;
		int featuredIndex = 0;
		while (featuredIndex < 1) {
			ChannelItem item = (ChannelItem) featuredItems.get(featuredIndex);
			View featuredView = inflater.inflate(2130903186, null);
			featuredView.setId(idBase);
			AsyncImageView poster = (AsyncImageView) featuredView
					.findViewById(2131296713);
			poster.setImageUrl(item.getImageUrl(), 2130838148);
			TextView title = (TextView) featuredView
					.findViewById(2131296720);
			title.setText(item.getTitle());
			title.setTextColor(Color.argb(204, 255, 255, 255));
			// The episode label stays as inflated unless there is episode text.
			if (!item.getEpisodeInfo().equals("")) {
				TextView episode = (TextView) featuredView
						.findViewById(2131296900);
				episode.setText(item.getEpisodeInfo() + " ");
				episode.setVisibility(View.VISIBLE);
			}
			featuredView.setOnClickListener(new FeaturedClickListener(this));
			featuredView.setOnFocusChangeListener(new FeaturedFocusListener(
					this));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (featuredIndex == 0) {
				params.addRule(RelativeLayout.BELOW, 2131296889);
				params.addRule(RelativeLayout.RIGHT_OF, 2131296890);
				params.topMargin = (int) (density * 38.0F);
				params.leftMargin = (int) (density * 2.0F);
				scrollLayout.addView(featuredView, params);
				historyLayout.setNextFocusRightId(idBase);
				favoriteLayout.setNextFocusRightId(idBase);
				downloadLayout.setNextFocusRightId(idBase);
				featuredView.setNextFocusLeftId(2131296890);
			} else {
				params.addRule(RelativeLayout.ALIGN_TOP, idBase - 1);
				params.addRule(RelativeLayout.RIGHT_OF, idBase - 1);
				scrollLayout.addView(featuredView, params);
			}
			featuredView.setNextFocusUpId(2131296681);
			featuredView.setTag(item);
			featuredView.setOnKeyListener(this);
			featuredView.setOnTouchListener(this);
			setViewSize(poster, width, height);
			int focusPadding = (int) (density * 4.0F);
			setViewSize(featuredView, width + focusPadding, height + focusPadding);
			screenAdapter.scaleView(featuredView);
			idBase += 1;
			featuredIndex += 1;
		}
	}

	/**
	 * Must run after buildFeaturedItems, because the first grid tile attaches to the featured tile
	 * when one exists and otherwise takes its place next to the history tile. Odd tiles sit below
	 * the previous one and get its down-focus.
	 */
	final void buildGridItems() {
		itemCount = gridItems.size();
		LayoutInflater inflater = getLayoutInflater();
		int width = (int) (density * 280.0F);
		int height = (int) (density * 206.0F);
		int idBase = gridIdBase;
		int index = 0;
		while (index < itemCount) {
			ChannelItem item = (ChannelItem) gridItems.get(index);
			View gridItem = inflater.inflate(2130903186, null);
			gridItem.setId(idBase);
			AsyncImageView poster = (AsyncImageView) gridItem
					.findViewById(2131296713);
			poster.setImageUrl(item.getImageUrl(), 2130838150);
			TextView title = (TextView) gridItem
					.findViewById(2131296720);
			title.setText(item.getTitle());
			title.setTextColor(Color.argb(204, 255, 255, 255));
			if (!item.getEpisodeInfo().equals("")) {
				TextView episode = (TextView) gridItem
						.findViewById(2131296900);
				episode.setText(item.getEpisodeInfo() + " ");
				episode.setVisibility(View.VISIBLE);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (index == 0) {
				if (scrollLayout.findViewById(featuredIdBase) != null) {
					params.addRule(RelativeLayout.RIGHT_OF, featuredIdBase);
					params.addRule(RelativeLayout.ALIGN_TOP, featuredIdBase );
					scrollLayout.addView(gridItem, params);
					gridItem.setNextFocusLeftId(featuredIdBase);
					scrollLayout.findViewById(featuredIdBase)
							.setNextFocusRightId(idBase);
				} else {
					params.addRule(RelativeLayout.BELOW, 2131296889);
					params.addRule(RelativeLayout.RIGHT_OF, 2131296890);
					params.topMargin = (int) (density * 22.0F);
					scrollLayout.addView(gridItem, params);
					gridItem.setNextFocusLeftId(2131296890);
					historyLayout.setNextFocusRightId(idBase);
					favoriteLayout.setNextFocusRightId(idBase);
					downloadLayout.setNextFocusRightId(idBase);
				}
			} else if (index == 1) {
				params.addRule(RelativeLayout.BELOW, idBase - 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
				scrollLayout.addView(gridItem, params);
				if (scrollLayout.findViewById(featuredIdBase) != null) {
					gridItem.setNextFocusLeftId(featuredIdBase);
				} else {
					gridItem.setNextFocusLeftId(2131296890);
				}
			} else {
				if (index % 2 == 0) {
					params.addRule(RelativeLayout.RIGHT_OF, idBase - 2);
					params.addRule(RelativeLayout.ALIGN_TOP, idBase - 2);
				} else if (index % 2 == 1) {
					params.addRule(RelativeLayout.BELOW, idBase - 1);
					params.addRule(RelativeLayout.ALIGN_LEFT, idBase - 1);
				}
				scrollLayout.addView(gridItem, params);
				gridItem.setNextFocusLeftId(idBase - 2);
				((RelativeLayout) scrollLayout.findViewById(idBase - 2))
						.setNextFocusRightId(idBase);
			}
			if (index % 2 == 0) {
				gridItem.setNextFocusUpId(2131296681);
			}  else if (index % 2 == 1) {
				((RelativeLayout) scrollLayout.findViewById(idBase - 1))
						.setNextFocusDownId(idBase);
				gridItem.setNextFocusUpId(idBase - 1);
			}
			gridItem.setOnClickListener(new FeaturedClickListener(this));
			gridItem.setOnFocusChangeListener(new GridFocusListener(this));
			gridItem.setTag(item);
			gridItem.setOnKeyListener(this);
			gridItem.setOnTouchListener(this);
			// The tile is 4 dp larger than its poster, leaving room for the focus frame.
			setViewSize(gridItem, (int) (density * 4.0F) + width,
					(int) (density * 4.0F) + height);
			setViewSize(poster, width, height);
			screenAdapter.scaleView(gridItem);
			idBase += 1;
			index += 1;
		}
	}

	/**
	 * Called after each focus change so animated tiles redraw.
	 */
	final void refreshLayouts() {
		scrollLayout.invalidate();
		searchLayout.invalidate();
		mainLayout.invalidate();
	}

	final void showError() {
		errorView.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Sets the size of the column tiles, dims their labels, and right-aligns the search tile and,
	 * when the "update" config value is non-empty, the update view. Each left margin is
	 * screenWidth minus the scaled view width minus a scaled 52 dp, e.g. 1920 - 300 - 52 = 1568 at
	 * density 1 with unchanged scaling.
	 */
	private void applyLayoutMargins() {
		int updateMarginLeft = 0;
		int thumbWidth = (int) (density * 176.0F);
		int thumbHeight = (int) (density * 136.0F);
		setViewSize(historyLayout, thumbWidth, thumbHeight);
		setViewSize(favoriteLayout, thumbWidth, thumbHeight);
		setViewSize(downloadLayout, thumbWidth, thumbHeight);
		RelativeLayout.LayoutParams searchParams = null;
		RelativeLayout.LayoutParams updateParams = null;
		((TextView) findViewById(2131296892)).setTextColor(
				Color.argb(102, 255, 255, 255));
		((TextView) findViewById(2131296895)).setTextColor(
				Color.argb(102, 255, 255, 255));
		((TextView) findViewById(2131296898)).setTextColor(
				Color.argb(102, 255, 255, 255));
		((TextView) findViewById(2131296683)).setTextColor(
				Color.argb(102, 255, 255, 255));
		int iconWidth = (int) (density * 38.0F);
		int iconHeight = (int) (density * 38.0F);
		setViewSize((ImageView)findViewById(
				2131296682),iconWidth , iconHeight);
		
		int marginLeft = (int) (density * 52.0F);
		searchParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
		// Measured here, before scaleView(mainLayout) runs below.
		int searchMarginLeft = screenWidth - screenAdapter.scaleSize(searchLayout.getWidth())
				- screenAdapter.scaleSize(marginLeft);
		String version = ConfigManager.getInstance(this).getString("update");
		
		if (FeatureUtil.isNotEmpty(version)) {
			findViewById(2131296887).setVisibility(View.VISIBLE);
			updateParams = (RelativeLayout.LayoutParams) findViewById(
					2131296887).getLayoutParams();
			updateMarginLeft = screenWidth
					- screenAdapter.scaleSize(findViewById(2131296887).getWidth())
					- screenAdapter.scaleSize(marginLeft);
		}
		
		screenAdapter.scaleView(mainLayout);
		searchParams.leftMargin = searchMarginLeft;
		// margins are applied after the layout has been adapted to the screen
		if (FeatureUtil.isNotEmpty(version)) {
			updateParams.leftMargin = updateMarginLeft;
		}
		
	}
	
	/**
	 * Creates a fresh focusable popup on each call, sized to the screen width and 100 px taller
	 * than the screen. The activity is set as its dismiss listener.
	 */
	private void createPopup() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(2130903114, null, true);
		popupContainer = (RelativeLayout) popupView
				.findViewById(2131296546);
		popupTitle = (TextView) popupView
				.findViewById(2131296544);
		popupInfo = (TextView) popupView
				.findViewById(2131296545);
		popupWindow = new PopupWindow(popupView, screenWidth, screenHeight + 100, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				2130837968));
		popupWindow.setAnimationStyle(2131492927);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * Called from onPause and onDestroy. It does nothing when no popup exists, and
	 * releasePopupViews then drops every popup reference.
	 */
	void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			 releasePopupViews();
		}
	}

	/**
	 * Builds the two-choice option panel and marks the saved choice. Only "1" or "2" is honoured;
	 * any other value becomes empty, so neither row is marked or focused.
	 */
	private View createOptionPanel() {
		popupInfo.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View optionPanel = inflater.inflate(2130903203, null, true);
		optionLayoutOne = (RelativeLayout) optionPanel
				.findViewById(2131297079);
		optionLayoutTwo = (RelativeLayout) optionPanel
				.findViewById(2131297081);
		optionLabelTwo = (TextView) optionPanel
				.findViewById(2131297067);
		optionLabelOne = (TextView) optionPanel
				.findViewById(2131297069);
		optionCheckOne = (TextView) optionPanel
				.findViewById(2131297068);
		optionCheckTwo = (TextView) optionPanel
				.findViewById(2131297070);
		optionLayoutOne.setOnFocusChangeListener(new PositionPoller(this));
		optionLayoutOne.setOnClickListener(new ServiceBinder(this));
		optionLayoutTwo.setOnFocusChangeListener(new DlnaListener(this));
		optionLayoutTwo.setOnClickListener(new OptionTwoClickListener(this));
		String option = getSavedOption();
		if (!"1".equals(option) && !"2".equals(option)) {
			option = DownloadManager.getOption(this);
			if ("2".equals(option) || "1".equals(option)) {
				DownloadManager.saveOption(this, option);
			} else {
				option = "";
			}
		}
		if ("1".equals(option)) {
			optionCheckOne.setVisibility(View.VISIBLE);
			optionCheckTwo.setVisibility(View.INVISIBLE);
			// The chosen row gets a highlight background and its label background is set to alpha
			// 102 of 255, about 40 percent.
			optionLayoutOne.setBackgroundResource(2130837556);
			optionLabelOne
					.getBackground().setAlpha(102);
			optionLayoutOne.requestFocus();
		} else if ("2".equals(option)) {
			optionCheckTwo.setVisibility(View.VISIBLE);
			optionCheckOne.setVisibility(View.INVISIBLE);
			optionLayoutTwo.setBackgroundResource(2130837556);
			optionLabelTwo
					.getBackground().setAlpha(102);
			optionLayoutTwo.requestFocus();
		}
		screenAdapter.scaleView(optionPanel);
		return optionPanel;
	}
	
	final String getSavedOption() {
		return DownloadManager.getOption(this);
	}
	
	/**
	 * statusText and statusIcon come from createDeviceQrView, so this is only valid while that
	 * popup view exists. Both states clear the text and differ only in icon.
	 */
	final void updateDmrStatus() {
		if (dmrEnabled) {
			statusText.setText("");
			statusIcon.setBackgroundResource(2130838190);
		} else {
			statusText.setText("");
			statusIcon.setBackgroundResource(2130838189);
		}
	}
	/**
	 * Builds a query string from the URL-encoded device id and a "manufacturer|model|device" name,
	 * Base64-encodes its UTF-8 bytes and renders it as a 354 dp square QR code. On any exception
	 * the error is logged and the image gets a null bitmap.
	 */
	private View createDeviceQrView() {
		popupInfo.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View qrView = inflater.inflate(2130903204, null, true);
		ImageView qrImage = (ImageView) qrView
				.findViewById(2131297059);
		TextView descText = (TextView) qrView
				.findViewById(2131297060);
		descText.setTextColor(Color.argb(102, 0, 0, 0));
		qrView.findViewById(2131296727)
				.getBackground().setAlpha(127);
		String uid = DeviceUtils.getDeviceId(this);
		String device = Build.MANUFACTURER + "|" + Build.MODEL + "|"
				+ Build.DEVICE;
		String qrCodeUrl = "" + URLEncoder.encode(uid) + "&name="
				+ URLEncoder.encode(device);
		Bitmap qrBitmap = null;
		try {
			qrCodeUrl = new String(Base64.encode(qrCodeUrl.getBytes("UTF-8")),"UTF-8");
			qrBitmap = createQrBitmap(qrCodeUrl, (int) (density * 354.0F),
					(int) (density * 354.0F));
		} catch (Exception exception) {
			Logger.error(exception.toString(), exception);
		}
		qrImage.setImageBitmap(qrBitmap);
		statusText = (TextView) qrView
				.findViewById(2131297085);
		statusIcon = (TextView) qrView
				.findViewById(2131297087);
		qrContainer = (RelativeLayout) qrView
				.findViewById(2131297084);
		RelativeLayout toggleLayout = (RelativeLayout) qrView
				.findViewById(2131297086);
		// The stored DMR state, defaulting to the feature flag, picks the initial icon.
		dmrEnabled = DMRConfig.isDMREnabled(this, FeatureUtil.isDmrEnabledByDefault());
		updateDmrStatus();
		toggleLayout.setOnFocusChangeListener(new DmrFocusListener(this));
		toggleLayout.setOnClickListener(new DmrClickListener(this));
		screenAdapter.scaleView(qrView);
		toggleLayout.requestFocus();
		return qrView;
	}

	/**
	 * Shows the CountUtil value in the popup info line, which the other two builders hide.
	 */
	private View createTimeView() {
		popupInfo.setText("" + CountUtil.getCount(this));
		popupInfo.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timeView = inflater.inflate(2130903201, null, true);
		TextView hint = (TextView) timeView
				.findViewById(2131297060);
		hint.setTextColor(Color.argb(102, 0, 0, 0));
		timeView.findViewById(2131296727)
				.getBackground().setAlpha(127);
		screenAdapter.scaleView(timeView);
		return timeView;
	}

	/**
	 * Drops every reference into the last popup, including the option and QR views, so those views
	 * can be collected. System.gc only requests a collection.
	 */
	private void releasePopupViews() {
		popupWindow = null;
		popupView = null;
		popupContainer = null;
		popupTitle = null;
		popupInfo = null;
		optionLayoutOne = null;
		optionLayoutTwo = null;
		optionLabelTwo = null;
		optionLabelOne = null;
		optionCheckOne = null;
		optionCheckTwo = null;
		statusText = null;
		statusIcon = null;
		qrContainer = null;
		System.gc();
	}

	/**
	 * Clears the container first so each popup holds exactly one content view.
	 */
	public void showInPopup(View view, String title) {
		popupContainer.removeAllViews();
		popupTitle.setText(title);
		popupContainer.addView(view);
	}

	@Override
	public void onUpdateChecked(){
		
	}
	
	/**
	 * Any exception while showing is ignored, so the popup may simply not appear.
	 */
	public void showPopup() {
		try {
			popupWindow
					.showAtLocation((View) findViewById(2131296269), Gravity.CENTER, 0, 0);
			popupWindow.update();
		} catch (Exception exception) {

		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only hides a visible error view; otherwise the app exits.
		if (errorView.getVisibility() == View.VISIBLE) {
			errorView.setVisibility(View.GONE);
		} else {
			DeviceUtils.getInstance().exitApp(this);
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive while touchMode is set are dropped.
		if (touchMode) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showError();
		} else {
			 currentFocusView = view;
			// Only the four fixed tiles are handled here; generated tiles have their own click
			// listeners.
			switch (view.getId()) {
			case 2131296890:
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(
						"home_history"));
				Intent historyIntent = new Intent(context,
						TVHistoryNewActivity.class);
				startActivity(historyIntent);
				break;
			case 2131296893:
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(
						"home_favorite"));
				Intent favoriteIntent = new Intent(context,
						TVFavoriteActivity.class);
				startActivity(favoriteIntent);
				break;
			case 2131296896:
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(
						""));
				Intent downloadIntent = new Intent(context,
						TVDownloadActivity.class);
				startActivity(downloadIntent);
				break;
			case 2131296681:
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(
						"home_search"));
				Intent searchIntent = new Intent(context,
						TVSearchNewActivity.class);
				startActivity(searchIntent);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903185);
		initViews();
		bindListeners();
		// Both animations get fillAfter so focused tiles stay enlarged after the animation ends.
		focusInAnimation = AnimationUtils.loadAnimation(this, 2130968576);
		focusInAnimation.setFillAfter(true);
		focusOutAnimation = AnimationUtils.loadAnimation(this,
				2130968587);
		focusOutAnimation.setFillAfter(true);
		handler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissPopup();
	}

	@Override
	public void onDismiss() {
		// The null check makes a second call do nothing once releasePopupViews has run.
		if (popupContainer != null) {
			popupContainer.removeAllViews();
			 releasePopupViews();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The search tile sends down-focus back to the tile that last lost focus. The three column
		// tiles highlight their label and, on gain, post a focus message with group code 0 after
		// 100 ms.
		switch (v.getId()) {
		case 2131296681:
			if (hasFocus && lastFocusedView != null) {
				searchLayout.setNextFocusDownId(lastFocusedView
						.getId());
			}
			setLabelFocused(searchLayout,
					hasFocus, 2131296683);
			break;
		case 2131296893:
			setLabelFocused(scrollLayout, hasFocus,
					2131296895);
			postFocusMessage(v, 0, hasFocus, 100L);
			break;
		case 2131296890:
			setLabelFocused(scrollLayout, hasFocus,
					2131296892);
			postFocusMessage(v, 0, hasFocus, 100L);
			break;
		case 2131296896:
			setLabelFocused(scrollLayout, hasFocus,
					2131296898);
			postFocusMessage(v, 0, hasFocus, 100L);
			break;
		}
		// Runs for every view, including generated tiles that use this listener.
		animateFocus(v, hasFocus);
		refreshLayouts();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = false;
		// Left and right are consumed while keyLocked is set, and on held keys only repeats 0, 4,
		// 8… pass. E.g. repeat 2 returns true and stops the move, while repeat 4 records the key
		// and returns false so normal focus search continues.
		if ((!keyLocked || keyCode != 21 && keyCode != 22)
				&& (event.getRepeatCount() % 4 == 0
				|| keyCode != 21 && keyCode != 22)) {
			lastKeyCode = keyCode;
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// After a touch, left and right move focus through currentFocusView's next-focus ids
		// without calling super. Any other key leaves touch mode and is handled normally.
		if (touchMode) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (currentFocusView != null
						&& findViewById(currentFocusView
								.getNextFocusRightId()) != null) {
					findViewById(currentFocusView.getNextFocusRightId()).requestFocus();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (currentFocusView != null
						&& findViewById(currentFocusView
								.getNextFocusLeftId()) != null) {
					findViewById(
							currentFocusView.getNextFocusLeftId())
							.requestFocus();
				}
				break;
			default:
				touchMode = false;
				return super.onKeyDown(keyCode, event);
			}
			touchMode = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissPopup();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus is restored only when the network is back, and currentFocusView must be set when
		// both flags are true.
		if (NetworkUtil.isNetworkAvailable(context)) {
			errorView.setVisibility(View.GONE);
			if (focusPending && resumeFocus) {
				currentFocusView.requestFocus();
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consumes touches on every view that uses this listener except the fourth tail tile, so
		// only that tile reacts to touch clicks.
		return view.getId() != tailIdBase + 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		touchMode = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchStartX -= event.getX();
			// A positive difference means the finger moved left, e.g. down at 600 and up at 500
			// gives 100 and sends DPAD_LEFT. The threshold is 50 px either way.
			if (touchStartX > 50.0F) {
				sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			}
			if (touchStartX < -50.0F) {
				sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			}
			// a short move is handled like any other touch event
		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first window-focus callback, when laid-out widths can be read.
		if (windowFocusCount == 0) {
			applyLayoutMargins();
		}
		windowFocusCount++;
	}

}
