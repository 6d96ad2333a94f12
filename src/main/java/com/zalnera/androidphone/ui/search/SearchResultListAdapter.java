/*
 * Feeds an ExpandableListView with search results, either as seven fixed groups (live, star intro,
 * star info, score, content, load more, short) or, when data.ffMode is set, as one group of
 * seven-cover rows. getGroupCount, getChildrenCount and getChildType work out the shape from the
 * SearchResult2 held in data. getChildView sends each child to a builder that inflates or reuses a
 * view and fills it from getItemList. Row builders pack several videos into one child by indexing
 * childPosition * numPerRow into the group's list. One ShortFilterNav, made in the constructor,
 * holds filter and sort state and is returned as the short group's header.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.search.model.Person;
import com.zalnera.android.data.search.model.SearchResult2;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Besides the result data, the adapter keeps mutable view state: expansion flags, the preview
 * limit, the load-more views, the shared filter nav and the listeners handed to row views when
 * they are bound.
 */
public class SearchResultListAdapter extends BaseExpandableListAdapter {
	/**
	 * Serves both as the column count of cover and score rows and as the value buildVideoRow
	 * checks to choose the tall cover aspect ratio.
	 */
	static final int COVER_NUM_PER_ROW = 7;

	/**
	 * Child type for the placeholder in the short group. Group positions 0 to 6 double as child
	 * types, so this must stay above them and below getChildTypeCount.
	 */
	static final int ITEM_TYPE_PADDING = 7;

	// 分组位置
	private static final int GROUP_LIVE = 0;
	/**
	 * These positions are compared directly against the groupPosition the list passes in, and
	 * getChildType returns them unchanged as view types.
	 */
	private static final int GROUP_STAR_INTRO = 1;
	private static final int GROUP_STAR_INFO = 2;
	private static final int GROUP_SCORE = 3;
	private static final int GROUP_CONTENT = 4;
	private static final int GROUP_LOAD_MORE = 5;
	private static final int GROUP_SHORT = 6;

	// 组类型
	private static final int GROUP_TYPE_HEADER = 1;
	/**
	 * getGroupType also returns an unnamed type 2 for the filter nav header, which is why
	 * getGroupTypeCount reports 3.
	 */
	private static final int GROUP_TYPE_NORMAL = 0;

	/**
	 * Column count of short-video rows; buildVideoRow gives these slots a wide image whose height
	 * is 0.563 of the width.
	 */
	private static final int SHORT_NUM_PER_ROW = 5;

	/**
	 * While true, getChildrenCount caps the content group at one or two children; setGridMode
	 * keeps it true only for mode 1.
	 */
	private boolean limitPreview = true;

	/**
	 * Read by getChildrenCount to decide whether the load-more group has its single child, and by
	 * getLongVideoView to drop the divider under the last content row.
	 */
	private boolean liveExpanded = true;
	/**
	 * Only stored and read back through setSectionExpanded and isSectionExpanded in this class.
	 */
	private boolean starExpanded = true;

	/**
	 * Reset to false by hideLoading at the same time the load-more text is shown again.
	 */
	boolean loadingMore = false;

	SearchResult2 data;
	String keyword;
	Context context;

	/**
	 * Reassigned on every getLoadMoreView call, so they point into the most recently inflated
	 * load-more layout, which is the one hideLoading changes.
	 */
	View loadingView, loadMoreText;

	OnGroupClickListener onGroupClickListener;
	VideoClickListener videoClickListener;
	/** Asked for more results by the "more" row. */
	ItemListener itemListener;

	/**
	 * A single instance made in initFilterNav and handed out as the short group's header view
	 * instead of being recycled.
	 */
	private ShortFilterNav filterNav;
	OnSizeChangedListener pageListener;

	private int listMode;

	private Resources resources;

	LayoutInflater inflater;

	/**
	 * Order matters here: inflater must be set before getLoadMoreView uses it, and filterNav must
	 * exist before the list calls getGroupType, which reads it without a null check.
	 */
	public SearchResultListAdapter (Context context, SearchResult2 data, String keyword) {
		super();
		this.context = context;
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.keyword = keyword;
		// The returned layout is discarded; the call is made so loadingView and loadMoreText are
		// non-null before hideLoading can run.
		getLoadMoreView();
		initFilterNav();
	}

	/**
	 * Inflates the live layout once per recycled view and keeps the SearchResultLiveView as the
	 * tag, so reuse skips findViewById. The click listener is attached only at inflation, so views
	 * inflated earlier keep whatever listener was set then.
	 */
	private View getLiveView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SearchResultLiveView liveView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_livegroup, parent, false);
            liveView = (SearchResultLiveView) convertView.findViewById(R.id.search_live);
            liveView.setOnVideoClickListener(videoClickListener);
			convertView.setTag(liveView);
		} else {
			liveView = (SearchResultLiveView) convertView.getTag();
		}
		if (data != null) {
			liveView.setLiveData(data.getHotVideos(), data.getRecommendVideos());
		}
		return convertView;
	}

	/**
	 * Builds a horizontal row of numPerRow inflated video slots, each tagged with its
	 * VideoItemHolder. Callers pass the list's parent as convertView, so slot widths come from the
	 * parent's measured width.
	 */
	private LinearLayout buildVideoRow(int numPerRow, int groupPosition, boolean isLastChild, View convertView) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = resources.getDimensionPixelSize(R.dimen.dp_20);
		layout.setPadding(padding, 0, padding, 0);

		// Example: a measured width of 1440 px with 20 px side padding gives (1440 - 40) / 7 = 200
		// px per cover slot, or (1440 - 40) / 5 = 280 px per short slot.
		int itemWidth = (convertView.getMeasuredWidth() - padding * 2) / numPerRow;
		int itemHeight = 0;
		// Continuing the example, a 200 px cover slot is 200 / 0.75 = 266 px tall and a 280 px
		// short slot is 280 * 0.563 = 157 px tall after truncation. Any other numPerRow leaves the
		// height at 0.
		if (numPerRow == COVER_NUM_PER_ROW) {
			itemHeight = (int) (itemWidth / 0.75f);
		} else if (numPerRow == SHORT_NUM_PER_ROW) {
			itemHeight = (int) (itemWidth * 0.563f);
		}

		int rowPaddingSmall = resources.getDimensionPixelSize(R.dimen.dp_4);
		int rowPaddingNormal = resources.getDimensionPixelSize(R.dimen.dp_8);
		int columnPadding = resources.getDimensionPixelSize(R.dimen.dp_10);

		for (int i = 0; i < numPerRow; i++) {
			VideoItemHolder holder = new VideoItemHolder();
			View videoLayout = inflater.inflate(R.layout.search_result_video, null);

			// Short slots get dp_4 on each side plus top padding; cover slots get dp_8 on the
			// right as a column gap, except the last slot, so the row ends flush with the layout
			// padding.
			if (numPerRow == SHORT_NUM_PER_ROW) {
				videoLayout.setPadding(rowPaddingSmall, padding, rowPaddingSmall, 0);
			} else if (numPerRow == COVER_NUM_PER_ROW) {
				if (i != numPerRow - 1) {
					videoLayout.setPadding(0, columnPadding, rowPaddingNormal, columnPadding);
				} else {
					videoLayout.setPadding(0, columnPadding, 0, columnPadding);
				}
			}
			holder.image = (AsyncImageView) videoLayout.findViewById(R.id.image);
			holder.iconLayout = (IconLayout) videoLayout.findViewById(R.id.icon_layout);
			holder.labelView = (ImageView) videoLayout.findViewById(R.id.image_label);
			RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) holder.iconLayout.getLayoutParams();
			// The image width subtracts the slot's own horizontal padding, so image plus padding
			// fills itemWidth exactly; the icon overlay is then sized to cover the image.
			imageLayout.width = itemWidth - (videoLayout.getPaddingLeft() + videoLayout.getPaddingRight());
			imageLayout.height = itemHeight;
			iconLayout.width = imageLayout.width;
			iconLayout.height = imageLayout.height;

			holder.titleView = (TextView) videoLayout.findViewById(R.id.title);
			holder.subTitleView = (TextView) videoLayout.findViewById(R.id.sub_title);
			holder.durationView = (TextView) videoLayout.findViewById(R.id.duration);
			videoLayout.setTag(holder);
			// Slots are added in index order, so getChildAt(i) in the row binders maps slot i to
			// list item childPosition * numPerRow + i.
			layout.addView(videoLayout, i);
		}
		return layout;
	}

	/**
	 * Lowercases text and each word with the default locale and spans every match. The search
	 * restarts at i + 1, not after the match, so overlapping hits are all spanned: "aaa" with word
	 * "aa" spans positions 0 and 1.
	 */
	private CharSequence highlightKeywords(CharSequence text, String[] words) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		String lowerCaseText = text.toString().toLowerCase(Locale.getDefault());
		for (int j = 0; j < words.length; j++) {
			int i = -1;
			while (true) {
				i = lowerCaseText.indexOf(words[j].toLowerCase(Locale.getDefault()), i + 1);
				if (i < 0) {
					break;
				}
				// The span length comes from the word as given, which lines up with the lowercased
				// index as long as lowercasing keeps the string length.
				ssb.setSpan(new ForegroundColorSpan(0xfffaa519), i, i + words[j].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;
	}

	/**
	 * Splits condition into runs of ASCII letters and single other characters, then highlights
	 * each piece in text. Example: "Tom and 2" becomes ["Tom", " ", "and", " ", "2"]. text must be
	 * non-null because it is copied before the emptiness check; an empty condition returns the
	 * plain copy.
	 */
	CharSequence highlightText(String condition, String text) {
		CharSequence title = new String(text);
		if (!TextUtils.isEmpty(condition) && !TextUtils.isEmpty(text)) {
			List<String> list = new ArrayList<String>();
			StringBuffer tempBuffer = new StringBuffer();
			for (int i = 0; i < condition.length(); i++) {
				// 匹配英文字母
				char item = condition.charAt(i);
				if ((item >= 'a' && item <= 'z') || (item >= 'A' && item <= 'Z')) {
					tempBuffer.append(item);
				} else {
					// A non-letter ends the current letter run, so the run is flushed before the
					// character itself is added as its own token.
					if (tempBuffer.length() > 0) {
						list.add(tempBuffer.toString());
						tempBuffer = new StringBuffer();
					}
					list.add(String.valueOf(item));
				}
			}
			// Flushes a letter run that reaches the end of condition, which the loop alone would
			// drop.
			if (tempBuffer.length() > 0) {
				list.add(tempBuffer.toString());
			}
			title = highlightKeywords(text, list.toArray(new String[list.size()]));
		}
		return title;
	}

	/**
	 * Chooses the subtitle by item.type: types 1 and 75099 get the formatted duration unless
	 * videoType is 21 or 22; types 2 and 3 get a resource string filled with vsTitle when
	 * comingStatus is 3 or 4; type 4 gets vsTitle as is. Every other case returns null, which
	 * getLongVideoView treats as "hide the view".
	 */
	private String getSubTitle(SearchVideo item) {
		String subTitle = null;
		if (item.type == 1 || item.type == 75099) {
			if (item.videoType != 21 && item.videoType != 22) {
				subTitle = ChannelDetailHelper.formatDuration(item.durationSeconds);
			}
		} else if (item.type == 2 || item.type == 3) {
			if (!TextUtils.isEmpty(item.vsTitle)) {
				if (item.comingStatus == 3)
					subTitle = context.getString(R.string.category_cover_quan, item.vsTitle);
				else if (item.comingStatus == 4)
					subTitle = context.getString(R.string.category_cover_jishu, item.vsTitle);
			}
		} else if (item.type == 4) {
			subTitle = item.vsTitle;
		}
		return subTitle;
	}

	/**
	 * Rewrites the image URL by plain substring replacement: vertical covers swap one size token
	 * in the file name, horizontal covers swap a path segment. Empty or null input, or a URL
	 * without the token, comes back unchanged.
	 */
	String resizeCoverUrl(String coverPic, boolean isVertical) {
		if (!TextUtils.isEmpty(coverPic)) {
			if (isVertical) {
				coverPic = coverPic.replace("_96X128.", "_230X306.");
			} else {
				coverPic = coverPic.replace("/cp120/", "/cp308/");
			}
		}
		return coverPic;
	}

	/**
	 * Maps the group to the numeric type handed to ItemClickListener; groups not listed, such as
	 * GROUP_LIVE, keep 1. The listener gets the adapter, the item and both positions, so a
	 * recycled view's old listener is replaced on every bind.
	 */
	void bindClickListener(View view, final int groupPosition, final int childPosition, final SearchVideo item) {
		int type = 1;
		if (groupPosition == GROUP_CONTENT) {
			type = 28;
		} else if (groupPosition == GROUP_SHORT) {
			type = 20;
		} else if (groupPosition == GROUP_SCORE) {
			type = 100;
		} else if (groupPosition == GROUP_STAR_INFO) {
			type = 15;
		}
		view.setOnClickListener(new ItemClickListener(this, item, childPosition, groupPosition, type));
	}

	/**
	 * Sets the grid's height to fit every row, at 44 dp per row plus 6 dp between rows plus the
	 * grid's vertical padding, so the whole grid shows inside its list row. Example at density 2
	 * with 5 items in 4 columns: 2 rows, 88 * 2 + 12 = 188 px plus padding.
	 */
	private void adjustGridHeight(GridView gridView, int spanCount) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			int count = listAdapter.getCount();
			float density = gridView.getResources().getDisplayMetrics().density;
			int inner = (int) (44 * density);
			ViewGroup.LayoutParams layout = gridView.getLayoutParams();
			int rows;
			// Ceiling division: 8 items in 4 columns give 2 rows, 9 give 3. The only caller runs
			// this after checking the adapter is non-empty, so rows is at least 1.
			if (count % spanCount == 0) {
				rows = count / spanCount;
			} else {
				rows = count / spanCount + 1;
			}
			layout.height = inner * rows + (rows - 1) * ((int) (density * 6)) + gridView.getPaddingTop()
					+ gridView.getPaddingBottom();
			gridView.setLayoutParams(layout);
		}
	}

	/**
	 * Binds one cover row in ffMode. It always reads the GROUP_CONTENT list whatever groupPosition
	 * says, and reuses convertView without a tag check, since ffMode has a single group and child
	 * type.
	 */
	private View getCoverRowView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		int numPerRow = COVER_NUM_PER_ROW;
		if (convertView == null) {
			convertView = buildVideoRow(numPerRow, childPosition, isLastChild, parent);
		}
		// First list index shown in this row; child 2 covers items 14 to 20.
		int sectionIndex = childPosition * numPerRow;
		int paddingSmall = resources.getDimensionPixelSize(R.dimen.dp_4);
		int compoundSize = resources.getDimensionPixelSize(R.dimen.dp_12);
		// setCompoundDrawables draws with the drawable's own bounds, so the play icon gets
		// explicit dp_12 bounds before use.
		Drawable compound = resources.getDrawable(R.drawable.search_play_icon);
		if (compound != null)
			compound.setBounds(0, 0, compoundSize, compoundSize);

		for (int i = 0; i < numPerRow; i++) {
			View videoLayout = ((ViewGroup) convertView).getChildAt(i);
			VideoItemHolder holder = (VideoItemHolder) videoLayout.getTag();
			List<SearchVideo> itemList = getItemList(GROUP_CONTENT);
			// Bounds are checked against countSearchVideos while items come from getSearchVideos,
			// so the two counts are expected to agree.
			if (sectionIndex < data.countSearchVideos() && itemList != null) {
				final SearchVideo item = itemList.get(sectionIndex);
				videoLayout.setVisibility(View.VISIBLE);
				String coverPic = resizeCoverUrl(item.shotPic, true);
				if (TextUtils.isEmpty(coverPic)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(coverPic, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				}
				holder.iconLayout.setMarkIcon(0, item.icon);
				holder.titleView.setText(item.title);
				holder.titleView.setTextSize(14);
				if (item.views > 0) {
					holder.subTitleView.setCompoundDrawables(compound, null, null, null);
					holder.subTitleView.setCompoundDrawablePadding(paddingSmall);
					holder.subTitleView.setText(formatPlayCount(item.views));
					holder.subTitleView.setVisibility(View.VISIBLE);
				} else {
					holder.subTitleView.setVisibility(View.GONE);
				}
				// A null subtitle from getSubTitle shows as empty text here, since the view is
				// made visible either way.
				holder.durationView.setText(getSubTitle(item));
				holder.durationView.setVisibility(View.VISIBLE);
				videoLayout.setClickable(true);
				bindClickListener(videoLayout, groupPosition, sectionIndex, item);
				// Only cover rows show the corner label; short and score rows never call
				// updateCornerImage.
				updateCornerImage(item, holder);
			} else {
				// INVISIBLE rather than GONE keeps the empty slots' space, so a partial last row
				// keeps the same column layout, and stale items from a recycled row are hidden.
				videoLayout.setVisibility(View.INVISIBLE);
			}
			sectionIndex++;
		}
		return convertView;
	}

	private View getScoreRowView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		int numPerRow = COVER_NUM_PER_ROW;
		// The RowTag on the row itself marks it as a score row; each slot still carries its own
		// VideoItemHolder tag.
		if (convertView == null || !(convertView.getTag() instanceof RowTag)) {
			convertView = buildVideoRow(numPerRow, childPosition, isLastChild, parent);
			convertView.setTag(new RowTag());
		}
		// getChildrenCount gives the score group children only when its list is non-null, so
		// size() is safe here.
		int groupSize = getItemList(GROUP_SCORE).size();
		int sectionIndex = childPosition * numPerRow;
		for (int i = 0; i < numPerRow; i++) {
			View videoLayout = ((ViewGroup) convertView).getChildAt(i);
			VideoItemHolder holder = (VideoItemHolder) videoLayout.getTag();
			// Made visible before the bounds check; in empty slots it is hidden anyway with the
			// rest of the slot.
			holder.subTitleView.setVisibility(View.VISIBLE);
			if (sectionIndex < groupSize) {
				SearchVideo item = getItemList(GROUP_SCORE).get(sectionIndex);
				videoLayout.setVisibility(View.VISIBLE);
				String coverPic = resizeCoverUrl(item.shotPic, true);
				if (TextUtils.isEmpty(coverPic)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(coverPic, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				}
				holder.iconLayout.setMarkIcon(0, item.icon);
				holder.titleView.setText(item.title);
				// The score is shown with a fixed suffix and orange text, and the title is not
				// highlighted, unlike the content and short rows.
				holder.subTitleView.setText(item.score + "分");
				holder.subTitleView.setTextColor(context.getResources().getColor(R.color.orange));
				videoLayout.setClickable(true);
				bindClickListener(videoLayout, groupPosition, sectionIndex, item);
			} else {
				videoLayout.setVisibility(View.INVISIBLE);
			}
			sectionIndex++;
		}
		return convertView;
	}

	// 明星介绍
	private View getStarIntroView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// One StarIntroHolder per inflated view, kept as its tag so a reused view skips the
		// lookups.
		StarIntroHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_star_intro_view, null);
			holder = new StarIntroHolder(this);
			holder.picView = (AsyncImageView) convertView.findViewById(R.id.star_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.star_name_tx);
			holder.brithdayView = (TextView) convertView.findViewById(R.id.star_brithday_tx);
			holder.locationView = (TextView) convertView.findViewById(R.id.star_location_tx);
			holder.workView = (TextView) convertView.findViewById(R.id.star_work_tx);
			holder.descTx = (ExpandTexView) convertView.findViewById(R.id.star_decr_tx);
			holder.showMoreTx = (TextView) convertView.findViewById(R.id.show_more_tx);
			convertView.setTag(holder);
		} else {
			holder = (StarIntroHolder) convertView.getTag();
		}

		Person peopleInfo = data.getPeopleInfo();

		// Each text field is shown only when its value is non-empty.
		if (peopleInfo != null) {
			if (!TextUtils.isEmpty(peopleInfo.coverPic)) {
				holder.picView.setImageUrl(peopleInfo.coverPic);
			}
			if (!TextUtils.isEmpty(peopleInfo.title)) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(peopleInfo.title);
			}

			if (!TextUtils.isEmpty(peopleInfo.birthPlace)) {
				holder.locationView.setVisibility(View.VISIBLE);
				holder.locationView.setText(peopleInfo.birthPlace);
			}
			if (!TextUtils.isEmpty(peopleInfo.birthDate)) {
				holder.brithdayView.setVisibility(View.VISIBLE);
				holder.brithdayView.setText(peopleInfo.birthDate);
			}
			if (!TextUtils.isEmpty(peopleInfo.profession)) {
				holder.workView.setVisibility(View.VISIBLE);
				holder.workView.setText(peopleInfo.profession);
			}

			// description is dereferenced without a null check, so a present peopleInfo needs a
			// non-null description. CRLF pairs are stripped before the emptiness check.
			String description = peopleInfo.description.replace("\r\n", "");
			if (!TextUtils.isEmpty(description)) {
				holder.descTx.setVisibility(View.VISIBLE);
				holder.showMoreTx.setVisibility(View.VISIBLE);
				// The collapsed field sets the starting state, so setCollapsed affects later binds
				// only.
				holder.descTx.setExpandableTextWithCallback(description, collapsed, null);
			}

			// The holder goes on showMoreTx's own tag, so the per-row views travel with the
			// clicked view; the listener itself is built with only the adapter.
			holder.showMoreTx.setTag(holder);
			holder.showMoreTx.setOnClickListener(new ToggleExpandClickListener(this));
		}

		return convertView;
	}

	/**
	 * Example: 150000000 gives "1.5" with the largest unit suffix; 45678 gives 4.5678, formatted
	 * with at most one fraction digit and no grouping as "4.6" with the middle suffix; 500 stays
	 * "500" with the plain suffix.
	 */
	private String formatPlayCount(int views) {
		String text = null;
		if (views > 99999999) {
			text = String.format("%.1f", views / 100000000.0f) + "亿次";
		} else if (views > 9999) {
			NumberFormat instance = NumberFormat.getNumberInstance();
			instance.setGroupingUsed(false);
			instance.setMaximumFractionDigits(1);
			text = instance.format(views / 10000.0f) + "万次";
		} else {
			text = views + "次";
		}
		return text;
	}

	private View getLongVideoView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Binds one content video per child, with cover, tags, subtitle, play count, cast, intro,
		// sub-channel grid and download button.
		LongVideoHolder holder = null;
		int groupSize = 0;

		// A recycled view is reused only if it was built here, which its LongVideoHolder tag
		// shows.
		if (convertView == null || !(convertView.getTag() instanceof LongVideoHolder)) {
			convertView = inflater.inflate(R.layout.search_result_long_video, parent, false);
			holder = new LongVideoHolder();

			holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.tagsView = (TextView) convertView.findViewById(R.id.tags);

			holder.actLayer = convertView.findViewById(R.id.act_layer);
			holder.actTitleView = (TextView) convertView.findViewById(R.id.act_title);
			holder.actView = (TextView) convertView.findViewById(R.id.act);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score);

			holder.durView = (TextView) convertView.findViewById(R.id.dur);
			holder.vtLayout = convertView.findViewById(R.id.vt_layout);
			holder.vtView = (TextView) convertView.findViewById(R.id.vt);
			holder.introLayout = convertView.findViewById(R.id.intro_layout);
			holder.introView = (TextView) convertView.findViewById(R.id.intro);

			holder.downloadView = convertView.findViewById(R.id.download);

			holder.subLayout = convertView.findViewById(R.id.sub_layout);
			holder.subGrid = (GridView) convertView.findViewById(R.id.sub);
			holder.subMoreView = convertView.findViewById(R.id.sub_more);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);

			holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
		} else {
			holder = (LongVideoHolder) convertView.getTag();
		}

		List<SearchVideo> groupList = getItemList(groupPosition);
		if (groupList == null) {
			return convertView;
		}
		groupSize = groupList.size();
		// Logs and returns no view when childPosition is past the end of the list.
		if (childPosition >= groupSize) {
			LogUtils.error("game add index > size: " + childPosition + " size: " + groupSize);
			return null;
		}
		final SearchVideo item = groupList.get(childPosition);
		holder.iconLayout.setMarkIcon(0, item.icon);

		String coverPic = resizeCoverUrl(item.shotPic, true);
		if (TextUtils.isEmpty(coverPic)) {
			if (AppUtil.isSpecialType(item.type)) {
				holder.image.setImageResource(R.drawable.chang_default);
			} else {
				holder.image.setImageResource(R.drawable.img_cover_ver);
			}
		} else {
			holder.image.setImageUrl(coverPic, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
		}
		holder.titleView.setText(highlightText(keyword, item.title));
		// A score of exactly 0.0 counts as no score and hides the view.
		if (item.score != 0.0f) {
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.scoreView.setText(String.valueOf(item.score));
		} else {
			holder.scoreView.setVisibility(View.GONE);
		}
		// Each present field adds " value |" after the leading bar; with year 0, area A and
		// catalog C the text is "| A | C |". If all three are missing the tags view is hidden.
		StringBuilder tagBuilder = new StringBuilder("|");
		boolean hasTag = false;
		if (item.year != 0) {
			tagBuilder.append(" ").append(item.year).append(" |");
			hasTag = true;
		}
		if (!TextUtils.isEmpty(item.area)) {
			tagBuilder.append(" ").append(item.area).append(" |");
			hasTag = true;
		}
		if (!TextUtils.isEmpty(item.catalog)) {
			tagBuilder.append(" ").append(item.catalog).append(" |");
			hasTag = true;
		}
		if (hasTag) {
			holder.tagsView.setVisibility(View.VISIBLE);
			holder.tagsView.setText(tagBuilder);
		} else {
			holder.tagsView.setVisibility(View.GONE);
		}

		String subTitle = getSubTitle(item);

		if (subTitle != null) {
			holder.durView.setText(subTitle);
			holder.durView.setVisibility(View.VISIBLE);
		} else {
			holder.durView.setVisibility(View.GONE);
		}

		// INVISIBLE keeps the play-count block's space when there are no views.
		if (item.views > 0) {
			holder.vtLayout.setVisibility(View.VISIBLE);
			holder.vtView.setText(formatPlayCount(item.views));
		} else {
			holder.vtLayout.setVisibility(View.INVISIBLE);
		}

		// The cast list is shown for types 1, 2, 3 and 75099 and the directors for type 4; every
		// other type hides the whole line.
		if (item.type == 1 || item.type == 2 || item.type == 3 || item.type == 75099) {
			String actor = item.getActorNames();
			if (!TextUtils.isEmpty(actor)) {
				holder.actLayer.setVisibility(View.VISIBLE);
				holder.actTitleView.setText(context.getString(R.string.channel_detail_actress));
				holder.actView.setText(actor);
			} else {
				holder.actLayer.setVisibility(View.GONE);
			}
		} else if (item.type == 4) {
			String director = item.getDirectorNames();
			if (!TextUtils.isEmpty(director)) {
				holder.actLayer.setVisibility(View.VISIBLE);
				holder.actTitleView.setText(context.getString(R.string.channel_detail_director));
				holder.actView.setText(director);
			} else {
				holder.actLayer.setVisibility(View.GONE);
			}
		} else {
			holder.actLayer.setVisibility(View.GONE);
		}

		// With sub-channels present, the intro is shown only in layout mode 1; without
		// sub-channels it is shown whenever the description is non-empty. Each case attaches its
		// own pre-draw listener, given the holder.
		int mode = SearchVideoSubAdapter.computeLayoutMode(item, item.subChannels);
		if (!TextUtils.isEmpty(item.description)) {
			if (item.subChannels != null && item.subChannels.size() > 0) {
				if (mode == 1) {
					holder.introLayout.setVisibility(View.VISIBLE);
					holder.introView.setText(item.description);
					holder.introView.getViewTreeObserver().addOnPreDrawListener(
							new EllipsizeOnPreDrawListener(this, holder));
				} else {
					holder.introLayout.setVisibility(View.GONE);
				}
			} else {
				holder.introLayout.setVisibility(View.VISIBLE);
				holder.introView.setText(item.description);
				holder.introView.getViewTreeObserver().addOnPreDrawListener(
						new IntroPreDrawListener(this, holder));
			}
		} else {
			holder.introLayout.setVisibility(View.GONE);
		}

		if (!item.isVirtual) {
			SearchVideoSubAdapter adapter = new SearchVideoSubAdapter(context, item);
			if (adapter.getCount() > 0) {
				// Position is counted in pages of 28 with a 1-based index inside the page: child
				// 30 gives page 2, position 30 - 28 + 1 = 3; child 0 gives page 1, position 1.
				int page = childPosition / 28 + 1;
				adapter.setListener(videoClickListener, page, childPosition - (page - 1) * 28 + 1);
				final int spanCount = adapter.getSpanCount();
				holder.subLayout.setVisibility(View.VISIBLE);
				holder.subGrid.setNumColumns(spanCount);
				// A transparent selector stops the grid from drawing its own press highlight over
				// the cells.
				holder.subGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holder.subGrid.setAdapter(adapter);

				adjustGridHeight(holder.subGrid, spanCount);

				// The "more" view shows only in layout mode 2 and only with more than four
				// sub-channels.
				if (mode == 2 && item.subChannels != null
						&& item.subChannels.size() > 4) {
					holder.subMoreView.setVisibility(View.VISIBLE);
				} else {
					holder.subMoreView.setVisibility(View.GONE);
				}
			} else {
				holder.subLayout.setVisibility(View.GONE);
			}
		} else {
			holder.subLayout.setVisibility(View.GONE);
		}

		// The download button is live for non-virtual items unless denyDownload is 1; INVISIBLE
		// keeps its space when hidden.
		if (!item.isVirtual && item.denyDownload != 1) {
			holder.downloadView.setVisibility(View.VISIBLE);
			holder.downloadView.setOnClickListener(new DownloadClickListener(this, item, childPosition));
		} else {
			holder.downloadView.setVisibility(View.INVISIBLE);
		}

		// The divider is dropped only under the last content child, and only while the live
		// section is expanded.
		if (groupPosition == GROUP_CONTENT && liveExpanded && isLastChild) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// Always bound as GROUP_CONTENT, so clicks on these rows carry type 28.
		bindClickListener(convertView, GROUP_CONTENT, childPosition, item);
		return convertView;
	}

	/**
	 * 获取section数据
	 */
	private List<SearchVideo> getItemList(int section) {
		// Maps a group to its list. Live builds a fresh list with hot videos followed by
		// recommended ones, non-null whenever data is. Star info and score return the people
		// lists, content and short the search and cover lists. Star intro and load-more get null,
		// which getChildrenCount uses to reach their special counts.
		List<SearchVideo> groupList = null;
		if (data == null)
			return null;

		if (section != GROUP_SCORE) {
			if (section != GROUP_STAR_INFO) {
				if (section == GROUP_LIVE) {
					groupList = new ArrayList<SearchVideo>();
					List<SearchVideo> hotVideos = data.getHotVideos();
					List<SearchVideo> recommendVideos = data.getRecommendVideos();
					if (hotVideos != null) {
						groupList.addAll(hotVideos);
					}
					if (recommendVideos != null) {
						groupList.addAll(recommendVideos);
					}
				} else if (section == GROUP_CONTENT) {
					groupList = data.getSearchVideos();
					if (groupList == null) {
						return null;
					}
				} else if (section == GROUP_SHORT) {
					groupList = data.getCoverVideos();
					if (groupList == null) {
						return null;
					}
				}
			} else {
				groupList = data.getPeopleHighlights();
			}
		} else {
			groupList = data.getPeopleVideos();
		}
		return groupList;
	}

	/**
	 * Inflates a new load-more layout on every call and points the shared fields at it;
	 * getChildView calls this for each load-more bind instead of reusing convertView.
	 */
	private View getLoadMoreView() {
		View layout = inflater.inflate(R.layout.search_result_load_more, null);
		loadingView = layout.findViewById(R.id.loading_view);
		View loadMoreButton = layout.findViewById(R.id.load_more_btn);
		loadMoreText = layout.findViewById(R.id.load_more_text);
		loadMoreButton.setOnClickListener(new ShowMoreClickListener(this));
		return layout;
	}

	/**
	 * 明星新资讯
	 */
	private View getStarNewsView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Builds a fresh StarNewsAdapter over the people highlights on every bind and sets it on
		// the horizontal list.
		StarNewsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_star_new_information, null);
			holder = new StarNewsHolder();
			holder.listView = (HListView) convertView.findViewById(R.id.star_new_information_listView);
			convertView.setTag(holder);
		} else {
			holder = (StarNewsHolder) convertView.getTag();
		}

		List<SearchVideo> videoList = getItemList(GROUP_STAR_INFO);
		StarNewsAdapter adapter = new StarNewsAdapter(this, videoList);
		holder.listView.setAdapter(adapter);
		return convertView;
	}

	/**
	 * Binds one row of five short videos with wide covers, highlighted titles and play counts.
	 * getChildType sends a row here only when the short list is non-empty, so its size() is safe.
	 */
	private View getShortVideoRowView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		int numPerRow = SHORT_NUM_PER_ROW;
		if (convertView == null) {
			convertView = buildVideoRow(numPerRow, childPosition, isLastChild, parent);
		}
		int groupSize = getItemList(GROUP_SHORT).size();
		int sectionIndex = childPosition * numPerRow;
		int paddingSmall = resources.getDimensionPixelSize(R.dimen.dp_4);
		int compoundSize = resources.getDimensionPixelSize(R.dimen.dp_12);
		Drawable compound = resources.getDrawable(R.drawable.search_play_icon);
		if (compound != null)
			compound.setBounds(0, 0, compoundSize, compoundSize);
		for (int i = 0; i < numPerRow; i++) {
			// Slots past the end are made INVISIBLE so a recycled row does not keep showing its
			// old items. sectionIndex stops advancing once it reaches groupSize.
			if (sectionIndex < groupSize) {
				View videoLayout = ((ViewGroup) convertView).getChildAt(i);
				VideoItemHolder holder = (VideoItemHolder) videoLayout.getTag();
				final SearchVideo item = getItemList(GROUP_SHORT).get(sectionIndex);
				videoLayout.setVisibility(View.VISIBLE);

				// Short rows use coverPic with the horizontal rewrite, while the other rows use
				// shotPic with the vertical one.
				String coverPic = resizeCoverUrl(item.coverPic, false);
				if (TextUtils.isEmpty(coverPic)) {
					holder.image.setImageResource(R.drawable.img_cover_hor);
				} else {
					holder.image.setImageUrl(coverPic, R.drawable.img_cover_hor,
							R.drawable.cover_bg_loading_small);
				}
				holder.iconLayout.setMarkIcon(0, item.icon);
				// The duration is shown only for a positive length; zero or negative hides it.
				if (item.durationSeconds > 0) {
					holder.durationView.setText(ChannelDetailHelper.formatDuration(item.durationSeconds));
					holder.durationView.setVisibility(View.VISIBLE);
				} else {
					holder.durationView.setVisibility(View.GONE);
				}
				holder.titleView.setText(highlightText(keyword, item.title));

				if (item.views > 0) {
					holder.subTitleView.setCompoundDrawables(compound, null, null, null);
					holder.subTitleView.setCompoundDrawablePadding(paddingSmall);
					holder.subTitleView.setText(formatPlayCount(item.views));
					holder.subTitleView.setVisibility(View.VISIBLE);
				} else {
					holder.subTitleView.setVisibility(View.GONE);
				}
				videoLayout.setClickable(true);
				bindClickListener(videoLayout, groupPosition, sectionIndex, item);
			} else {
				((ViewGroup) convertView).getChildAt(i).setVisibility(View.INVISIBLE);
				continue;
			}
			sectionIndex++;
		}
		return convertView;
	}

	/**
	 * The nav's change listener is given this adapter, so nav changes reach the adapter through
	 * that listener.
	 */
	private void initFilterNav() {
		filterNav = new ShortFilterNav(context);
		filterNav.setOnNavChangedListener(new AdapterPageChangeListener(this));
	}

	/**
	 * True when there are no cover videos but a filter type other than -1 is set. getChildrenCount
	 * then gives the short group a single child, which becomes the empty placeholder because the
	 * list is empty.
	 */
	private boolean isFilterEnabled() {
		return data.countCoverVideos() == 0 && getFilterType() != -1;
	}

	/**
	 * When true, the content preview shrinks to one row in getChildrenCount.
	 */
	private boolean hasExtraItems() {
		return data != null && data.countPeopleVideos() > 0;
	}

	/**
	 * Children carry no model objects; every view is filled straight from getItemList, and with
	 * unstable ids a zero child id is enough.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * The child type is the group position, except that a short group with a null or empty list
	 * yields ITEM_TYPE_PADDING so the placeholder layout is used.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (groupPosition == GROUP_SHORT) {
			List<SearchVideo> groupList = getItemList(groupPosition);
			if (groupList != null && groupList.size() > 0) {
			} else {
				groupPosition = ITEM_TYPE_PADDING;
			}
		}
		return groupPosition;
	}

	@Override
	public int getChildTypeCount() {
		// Eight types: group positions 0 to 6 plus ITEM_TYPE_PADDING.
		return 8;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// In ffMode every child is a cover row, whatever its group.
		if (data != null && data.ffMode) {
			convertView = getCoverRowView(groupPosition, childPosition, isLastChild, convertView, parent);
		} else {
			if (groupPosition == GROUP_LIVE) {
				convertView = getLiveView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_STAR_INTRO) {
				LogUtils.info("KL======这是明星介绍");
				convertView = getStarIntroView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_STAR_INFO) {
				convertView = getStarNewsView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_SCORE) {
				convertView = getScoreRowView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_CONTENT) {
				convertView = getLongVideoView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_SHORT) {
				switch (getChildType(groupPosition, childPosition)) {
				case ITEM_TYPE_PADDING:
					// Type 7 views come only from this branch, so any recycled convertView is
					// already the empty layout and is reused as is.
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.search_result_short_empty, parent, false);
					}
					break;
				default:
					convertView = getShortVideoRowView(groupPosition, childPosition, isLastChild, convertView, parent);
					break;
				}
			} else if (groupPosition == GROUP_LOAD_MORE) {
				convertView = getLoadMoreView();
			} else {
				convertView = null;
			}
		}
		return convertView;
	}

	/**
	 * Returns rows, not items: each group's item count is divided into rows of numPerRow, rounding
	 * up. Groups whose list is null fall to special counts.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		int totalSize = 0;
		int numPerRow = 1;

		if (data != null && data.ffMode) {
			int size = data.countSearchVideos();
			// Example: 15 videos in ffMode give 15 / 7 = 2 full rows plus 1 partial row, 3 in all.
			count = size / COVER_NUM_PER_ROW + (size % COVER_NUM_PER_ROW != 0 ? 1 : 0);
		} else {
			List<SearchVideo> groupList = getItemList(groupPosition);
			if (groupList != null) {
				totalSize = groupList.size();
				switch (groupPosition) {
				case GROUP_LIVE:
					if (totalSize > 0) {
						// The whole live section is one child, as SearchResultLiveView lays out
						// all its videos itself.
						totalSize = 1;
					}
					numPerRow = 1;
					break;
				case GROUP_STAR_INFO:
					// Star info gets one child, for the horizontal news list, only when peopleInfo
					// exists, however long the highlights list is.
					if (data.getPeopleInfo() != null) {
						totalSize = 1;
						numPerRow = 1;
					} else {
						totalSize = 0;
						numPerRow = 1;
					}
					break;
				case GROUP_SCORE:
					numPerRow = COVER_NUM_PER_ROW;
					break;
				case GROUP_CONTENT:
					if (limitPreview) {
						// With limitPreview, the content group shows one row when people videos
						// exist and two rows otherwise; a one-row list stays at one.
						if (hasExtraItems() && totalSize > 1) {
							totalSize = 1;
						} else if (totalSize > 2) {
							totalSize = 2;
						}
					}
					numPerRow = 1;
					break;
				case GROUP_SHORT:
					if (isFilterEnabled()) {
						totalSize = 1;
						numPerRow = 1;
					} else {
						totalSize = groupList.size();
						numPerRow = SHORT_NUM_PER_ROW;
					}
					break;
				default:
					numPerRow = 1;
					break;
				}
				// Example: 12 short videos at five per row give 12 / 5 = 2 plus 1 for the
				// remainder, 3 rows; 14 score videos at seven per row give exactly 2.
				count = totalSize / numPerRow + (totalSize % numPerRow != 0 ? 1 : 0);
			} else {
				if (groupPosition == GROUP_LOAD_MORE) {
					// The single load-more child exists only while the live section is expanded.
					count = liveExpanded ? 1 : 0;
				} else if (groupPosition == GROUP_STAR_INTRO && data != null && data.getPeopleInfo() != null) {
					count = 1;
				}
			}
			LogUtils.info("game add child count: " + count + " groupPos: " + groupPosition);
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// No data means no groups; ffMode means one group; otherwise seven, one per position from
		// GROUP_LIVE to GROUP_SHORT.
		return data == null ? 0 : data.ffMode ? 1 : 7;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {

		// Score and star info get a title header only when their data is present. The short group
		// gets the filter nav, type 2, when it has cover videos or a filter is set. All other
		// cases get an empty view.
		if (data != null) {
			if (groupPosition == GROUP_SCORE && data.getPeopleVideos() != null) {
				return GROUP_TYPE_HEADER;
			} else if (groupPosition == GROUP_STAR_INFO && data.getPeopleInfo() != null
					&& data.getPeopleHighlights() != null) {
				return GROUP_TYPE_HEADER;
			} else if (groupPosition == GROUP_SHORT) {
				if (data.countCoverVideos() > 0 || filterNav.getFilterType() != -1) {
					return 2;
				}
			}
		}
		return GROUP_TYPE_NORMAL;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		switch (getGroupType(groupPosition)) {
		case GROUP_TYPE_HEADER:
			// A recycled header is reused only when its tag is a TextView; otherwise a new
			// GroupTitleView is made.
			if (convertView == null || !(convertView.getTag() instanceof TextView)) {
				convertView = new GroupTitleView(context);
			}
			// The value passed to setData picks the header: 2 for star info, 3 for score.
			if (groupPosition == GROUP_STAR_INFO) {
				((GroupTitleView) convertView).setData(GROUP_TYPE_HEADER + 1);
			} else if (groupPosition == GROUP_SCORE) {
				((GroupTitleView) convertView).setData(GROUP_TYPE_HEADER + 2);
			}
			return convertView;
		case 2:
			// Always the one shared nav instance; convertView is ignored so filter and sort state
			// persist across rebinds.
			return filterNav;
		default:
			// Normal groups get a blank header view, reused when one is offered.
			if (convertView == null) {
				return new View(context);
			} else {
				return convertView;
			}
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shows the load-more text and hides the progress view again in the most recently inflated
	 * load-more layout.
	 */
	public void hideLoading() {
		loadingMore = false;
		loadMoreText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
	}

	public void setListMode(int listMode) {
		this.listMode = listMode;
	}

	public void setFilter(int filterType, int sortType) {
		filterNav.setNavType(filterType, sortType);
	}

	/**
	 * Only the live and star-intro sections keep a flag; other sections are ignored.
	 */
	public void setSectionExpanded(int section, boolean expanded) {
		switch (section) {
		case GROUP_LIVE:
			liveExpanded = expanded;
			break;
		case GROUP_STAR_INTRO:
			starExpanded = expanded;
			break;
		default:
			break;
		}
	}

	public void setFilterCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
		filterNav.setFilterBtnCheckedListener(listener);
	}

	/**
	 * Swaps the data only; the list reads it again only after notifyDataSetChanged, which this
	 * method does not call. Clearing the data also resets the filter nav.
	 */
	public void setData2(SearchResult2 data) {
		this.data = data;
		if (data == null) {
			filterNav.reset();
		}
	}

	/**
	 * Picks one corner label by priority: pay when pay is 1, else vip, else bit 3 of ftAll, else
	 * bit 2. Example: ftAll 12 has both bits and shows the bit-3 label; ftAll 4 shows the bit-2
	 * label.
	 */
	public void updateCornerImage(SearchVideo item, VideoItemHolder holder) {
		boolean needHD = false, needHigh = false;
		// Hidden first so a recycled slot does not keep the label from an earlier item.
		holder.labelView.setVisibility(View.INVISIBLE);
		if (item.pay == 1) {
			holder.labelView.setVisibility(View.VISIBLE);
			holder.labelView.setImageResource(R.drawable.corner_pay);
		} else {
			if (item.vip) {
				holder.labelView.setVisibility(View.VISIBLE);
				holder.labelView.setImageResource(R.drawable.corner_vip);
			} else {
				needHD = (item.ftAll & (1 << 3)) > 0;
				needHigh = (item.ftAll & (1 << 2)) > 0;
				if (needHD) {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setImageResource(R.drawable.corner_hd);
				} else if (needHigh) {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setImageResource(R.drawable.corner_high);
				}
			}
		}
	}

	public void setVideoClickListener(VideoClickListener videoClickListener) {
		this.videoClickListener = videoClickListener;
	}

	public void setRetryListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
		this.onGroupClickListener = onGroupClickListener;
	}

	public void setPageListener(OnSizeChangedListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Starting collapsed state passed to the star description on each star-intro bind.
	 */
	boolean collapsed = false;

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public void setFilterState(boolean filterEnabled, boolean sortEnabled) {
		filterNav.setFilterState(filterEnabled, sortEnabled);
	}

	public void setSortEnabled(boolean enabled) {
		filterNav.setSortEnabled(enabled);
	}

	/**
	 * True while the nav has no parent, meaning the list is not currently showing it as the short
	 * group's header.
	 */
	public boolean isNavDetached() {
		return filterNav.getParent() == null;
	}

	public boolean isSectionExpanded(int section) {
		switch (section) {
		case GROUP_LIVE:
			return liveExpanded;
		case GROUP_STAR_INTRO:
			return starExpanded;
		default:
			// Sections without a flag report false.
			return false;
		}
	}

	public int getNavContentHeight() {
		return filterNav.getContentHeight();
	}

	/**
	 * Only mode 1 keeps the content preview limited; every other mode shows the full content list.
	 */
	public void setGridMode(int mode) {
		if (mode == 1) {
			limitPreview = true;
		} else {
			limitPreview = false;
		}
	}

	/**
	 * -1 is the value this adapter treats as no filter type, in isFilterEnabled and getGroupType.
	 */
	public int getFilterType() {
		return filterNav.getFilterType();
	}

	public int getSortType() {
		return filterNav.getSortType();
	}
}
