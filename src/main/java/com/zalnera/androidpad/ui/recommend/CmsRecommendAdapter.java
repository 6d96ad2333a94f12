/*
 * Turns a list of recommendation groups into an expandable list: each group gets a header, and its
 * items are laid out in rows of equal-width image cells. A row has five cells when the group's
 * layout type is 1 and six otherwise. getChildrenCount turns a group's item count into a row
 * count, and getChildView picks the column count from getChildType and hands off to buildChildRow,
 * which maps a row index to a slice of the group's items. Header and cell click listeners then
 * open a web page, category list, app download, player or detail screen, depending on the link
 * type. The groups list is supplied through setGroups and is read again on every adapter call.
 */
package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.RecommendGroup;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.category.CategoryListActivity;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.util.ArrayList;

public class CmsRecommendAdapter extends BaseExpandableListAdapter {
	/**
	 * Used to inflate and measure views and to start activities; buildChildRow casts it to
	 * Activity, so it must be one.
	 */
	Context context;
	private ArrayList<RecommendGroup> groups;

	private LayoutInflater inflater;

	/**
	 * Padding around each item cell; the horizontal value is also added to the group header's
	 * padding so the title lines up with the cells.
	 */
	private int itemPaddingHorizontal;
	private int itemPaddingTop;
	private int itemPaddingBottom;
	private ImageUrlBuilder imageUrlBuilder;
	/**
	 * Left and right padding of each child row; it is taken off the screen width before that width
	 * is split into columns.
	 */
	private int groupPadding;

	/**
	 * All dimensions are read once here; the listView argument is not kept.
	 */
	public CmsRecommendAdapter(Context context, ExpandableListView listView) {
		this.context = context;
		imageUrlBuilder = new ImageUrlBuilder(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.itemPaddingHorizontal = context.getResources()
				.getDimensionPixelSize(R.dimen.recommend_item_padding_horizontal);
		this.itemPaddingTop = context.getResources()
				.getDimensionPixelSize(R.dimen.recommend_item_padding_top);
		this.itemPaddingBottom = context.getResources()
				.getDimensionPixelSize(R.dimen.recommend_item_padding_bottom);
		this.groupPadding = context.getResources()
				.getDimensionPixelSize(R.dimen.recommend_group_padding);
	}

	/**
	 * Builds or refills row childPosition of a group with columnCount cells. A recycled
	 * convertView is reused as it is, so it must already hold columnCount cells; getChildType
	 * keeps rows with different column counts apart. Returns null when the group is missing.
	 */
	private View buildChildRow(int groupPosition, int childPosition,
			View convertView, int columnCount) {
		ViewGroup rowLayout;
		if (convertView == null) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Zero width with weight 1 gives every cell an equal share of the row's width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			for (int i = 0; i < columnCount; i++) {
				View view = inflater.inflate(R.layout.cms_recommend_column, null);

				ChildHolder holder = new ChildHolder();
				holder.image = (AsyncImageView) view
						.findViewById(R.id.cms_item_image);
				holder.tagLayout = (LinearLayout) view
						.findViewById(R.id.cs_tag_layout);
				holder.tagImage = (AsyncImageView) view
						.findViewById(R.id.cs_tag);
				holder.titleView = (TextView) view
						.findViewById(R.id.item_title);
				holder.badgeView = (TextView) view
						.findViewById(R.id.item_badge);
				holder.descView = (TextView) view.findViewById(R.id.item_desc);
				holder.extraView = (TextView) view
						.findViewById(R.id.item_extra);

				// The holder stays with the cell, so a recycled row can be refilled without
				// looking its views up again.
				view.setTag(holder);
				linearLayout.addView(view, lp);
			}

			rowLayout = linearLayout;
		} else {
			rowLayout = (ViewGroup) convertView;
		}

		int imageHeight = 0;

		int screenWidth = ScreenUtils.getScreenWidth((Activity) context);

		RecommendGroup groupInfo;

		groupInfo = (RecommendGroup) getGroup(groupPosition);

		if (groupInfo == null) {
			rowLayout = null;
		} else {
			ArrayList<ChannelInfo2> list = groupInfo.items;

			int listSize = list.size();
			// Index of the first item in this row; for example, row 2 with 6 columns starts at
			// item 12.
			int imgPos = childPosition * columnCount;

			boolean isRatio16v9 = (groupInfo.getLayoutType() == 1) ? true : false;

			for (int i = 0; i < columnCount; i++) {
				View imageContainer = rowLayout.getChildAt(i);

				ChildHolder holder = (ChildHolder) imageContainer.getTag();

				imageContainer.setPadding(itemPaddingHorizontal, itemPaddingTop,
						itemPaddingHorizontal, itemPaddingBottom);

				// The row padding must be set before the width calculation below reads it back.
				rowLayout.setPadding(groupPadding , 0, groupPadding, 0);

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image
						.getLayoutParams();

				// The height is worked out from the first cell only and reused for the others,
				// since all cells share one width.
				if (imageHeight == 0) {
					// Example: a 1280 px screen with 20 px row padding on each side leaves 1240.
					// Six columns give 206, and 10 px cell padding on each side leaves 186,
					// assuming no margins or image padding. A layout type other than 1 then gets
					// 186 / 0.75 = 248 px. Type 1, with five columns, gets (248 - 20) * 0.75 = 171
					// px.
					int imageWidth = screenWidth
							- rowLayout.getPaddingLeft()
							- rowLayout.getPaddingRight();

					imageWidth /= columnCount;
					imageWidth -= imageContainer.getPaddingLeft()
							+ imageContainer.getPaddingRight()
							+ lp.leftMargin + lp.rightMargin
							+ holder.image.getPaddingLeft()
							+ holder.image.getPaddingRight();
					
					if (!isRatio16v9) {
						imageHeight = (int) (imageWidth / 0.75f);
					} else {
						imageHeight = (int) (imageWidth * 0.75f);
					}
 				}

				// The image's own vertical padding is added, so the picture area itself is
				// imageHeight tall.
				lp.height = imageHeight + holder.image.getPaddingTop()
						+ holder.image.getPaddingBottom();

				// Each cell starts hidden and cleared so a recycled cell shows no leftover image.
				// INVISIBLE rather than GONE keeps the slot, so the empty cells in a last row
				// still hold the column widths.
				imageContainer.setVisibility(View.INVISIBLE);
				holder.image.setTag(null);
				holder.image.setImageBitmap(null);

				// Cells past the last item stay hidden, as in the final row of a group whose count
				// is not a multiple of columnCount.
				if (imgPos < listSize) {
					ChannelInfo2 ch = list.get(imgPos);

					// A null item leaves its cell hidden; the index is advanced here because
					// continue skips the increment at the end of the loop.
					if (ch == null) {
						imgPos++;
						continue;
					}

					imageContainer.setVisibility(View.VISIBLE);

					holder.image.setImageUrl(imageUrlBuilder
							.build(ch.getCoverUrl()));

					holder.badgeView.setVisibility(View.INVISIBLE);

					// A corner text makes the tag layout visible and goes into titleView; the tag
					// icon is shown only when the group's link type is "2".
					if (!TextUtils.isEmpty(ch.getCornerText())) {
						holder.tagLayout.setVisibility(View.VISIBLE);

						if ("1".equals(groupInfo.getLinkType())) {
							holder.tagImage.setVisibility(View.GONE);
						} else if ("2".equals(groupInfo.getLinkType())) {
							holder.tagImage.setImageUrl(
									ch.getCornerIconUrl(), R.drawable.ic_logo_default);
							holder.tagImage.setVisibility(View.VISIBLE);
						} else {
							holder.tagImage.setVisibility(View.GONE);
						}

						holder.titleView.setText(ch.getCornerText());
						holder.titleView.setVisibility(View.VISIBLE);
					} else {
						holder.tagLayout.setVisibility(View.INVISIBLE);
					}

					holder.descView.setMaxLines(2);
					holder.descView.setText(ch.getTitle());

					if (!TextUtils.isEmpty("" + ch.getLinkType())) {
						// Each refill attaches a new listener bound to the item now in this cell,
						// replacing any listener left from an earlier use of the view.
						imageContainer.setOnClickListener(new ChildClickListener(this, ch));
					}
				}

				++imgPos;
			}
		}

		return rowLayout;
	}

	/**
	 * Dispatches on the item's link type, compared as a string. "1" opens the link URL through
	 * ACTION_VIEW, "2" opens it in CategoryWebActivity and "3" starts an app download. "4", "5"
	 * and "7" open playback or the detail screen, using the live player when the video type is
	 * "live". Any other value does nothing.
	 */
	private void onItemClick(ChannelInfo2 ch) {
		String type = "" + ch.getLinkType();
		if ("1".equals(type)) {
			try {
				// On a mobile network the work goes to ItemClickTask through
				// DacUtils.runWithConfirm instead of opening the URL directly.
				if (NetworkUtil.isMobileNetwork(context)) {
					DacUtils.runWithConfirm(context, new ItemClickTask(this, ch));
				} else {
					Uri uri = Uri.parse(ch.getLinkUrl());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				}
			} catch (Exception e) {
				// A null or unparsable URL, or no activity able to handle it, is logged here
				// instead of escaping the click.
				Logger.error(e.toString(), e);
			}

		} else if ("2".equals(type)) {
			Intent i = new Intent(context, CategoryWebActivity.class);
			CategoryParam categoryParam = new CategoryParam();
			categoryParam.linkType = type;
			categoryParam.link = ch.getLinkUrl();
			categoryParam.setTitle(ch.getTitle());
			i.putExtra("_type", categoryParam);
			i.putExtra("view_from", 1);
			context.startActivity(i);
		} else if ("3".equals(type)) {
			AppDetail app = new AppDetail();
			app.setId(ch.appId);
			app.setIcon(ch.appIcon);
			app.setName(ch.getTitle());
			app.setUrl(ch.getLinkUrl());
			app.type = "app";
			DownloadAppActions.startDownload(context, app);
		} else if ("4".equals(type)) {
			if ("live".equals(ch.getVideoType())) {
				// show_player is 0 for link type "4" and 1 for "5" and "7"; it is passed to the
				// player activity unchanged.
				startLiveVideo(ch, 0);
			} else {
				startVideoPlayer(ch, 0);
			}
		} else if ("5".equals(type)) {
			if ("live".equals(ch.getVideoType())) {
				startLiveVideo(ch, 1);
			} else {
				Intent i = new Intent(context, ChannelDetailActivity.class);
				i.putExtra("detail", ch);
				i.putExtra("view_from", 1);
				context.startActivity(i);
			}
		} else if ("7".equals(type)) {
			if ("live".equals(ch.getVideoType())) {
				startLiveVideo(ch, 1);
			} else {
				startVideoPlayer(ch, 1);
			}

		}
	}

	/**
	 * Opens the player for an on-demand item, passing the whole item along with the showPlayer
	 * flag.
	 */
	private void startVideoPlayer(ChannelInfo2 ch, int showPlayer) {
		Intent i = new Intent(context, VideoPlayerFragmentActivity.class);
		i.putExtra("videoPlayer_ChannelInfo", ch);
		i.putExtra("view_from", 1);
		i.putExtra("show_player", showPlayer);
		context.startActivity(i);
	}
	
	/**
	 * Opens the player for a live item. Only the vid and the title are copied into a new
	 * VideoItem, with the vid converted through its string form by ChannelIdUtil.toInt. The shared
	 * ScreenUtils.cid is sent as "cid".
	 */
	private void startLiveVideo(ChannelInfo2 ph, int showPlayer) {
		VideoItem vd = new VideoItem();
		vd.setVid(ChannelIdUtil.toInt(""+ph.getVid()));
		vd.setTitle(ph.getTitle());
		Intent i = new Intent(context,VideoPlayerFragmentActivity.class);
		i.putExtra("videoPlayer_LiveVideo", vd);
		i.putExtra("view_from", 1);
		i.putExtra("show_player", showPlayer);
		i.putExtra("cid", ScreenUtils.cid);
		context.startActivity(i);
	}

	/**
	 * Opens the category list for a group whose link holds a channel id; an empty or null id does
	 * nothing.
	 */
	protected void openCategoryList(String channelId,  String title) {
		if (!TextUtils.isEmpty(channelId)) {
			CategoryParam categoryParam = new CategoryParam();
			categoryParam.setId(ChannelIdUtil.toInt(channelId));
			categoryParam.setTitle(title);
			categoryParam.setName(title);
			categoryParam.listMode = "2";
			Intent i = new Intent(context, CategoryListActivity.class);
			i.putExtra("type", categoryParam);
			context.startActivity(i);
		}
	}

	/**
	 * Keeps the caller's list itself and does not call notifyDataSetChanged, so the list view only
	 * sees new groups after the caller notifies it.
	 */
	public void setGroups(ArrayList<RecommendGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Together with isChildSelectable returning false, rows are not selectable as list items;
	 * clicks are handled by the listeners on each cell.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * A child is a row built from a slice of a group's items, so there is no single object to
	 * return.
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
	 * The group's layout type is used as the view type, so a row is only recycled into a row with
	 * the same column count. The value must stay below getChildTypeCount, and a missing group
	 * gives 0.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int result = 0;

		RecommendGroup groupInfo = (RecommendGroup) getGroup(groupPosition);
		if (groupInfo != null) {
			result = groupInfo.getLayoutType();
		}

		return result;
	}

	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View ret = null;

		// Layout type 1 gives five columns and any other type six; getChildrenCount uses the same
		// numbers, and they must agree or rows and items will not line up.
		if (getChildType(groupPosition, childPosition) == 1) {
			ret = buildChildRow(groupPosition, childPosition, convertView, 5);
		} else {
			ret = buildChildRow(groupPosition, childPosition, convertView, 6);
		}

		return ret;
	}

	/**
	 * Rows are the items divided by the column count, rounded up: 13 items in six columns give 2
	 * full rows plus 1 for the remainder, 3 in all. An out-of-range group, a missing group or a
	 * null item list gives 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int result = 0;
		int count = 0;
		ArrayList<ChannelInfo2> list = null;
		if (groupPosition < getGroupCount()) {
			if (getGroup(groupPosition) != null) {
				list = ((RecommendGroup) getGroup(groupPosition)).items;
			}
			if (list != null) {
				count = list.size();
				boolean isRatio16v9 = false;

				RecommendGroup groupInfo = (RecommendGroup) getGroup(groupPosition);
				if (groupInfo != null) {
					isRatio16v9 = (groupInfo.getLayoutType() == 1) ? true
							: false;
				}

				if (isRatio16v9) {
					result = (count % 5 == 0) ? (count / 5) : (count / 5 + 1);
				} else {
					result = (count % 6 == 0) ? (count / 6) : (count / 6 + 1);
				}
			}
		}

		return result;
	}

	/**
	 * Returns null for a negative or too-large position, and whenever no groups are set, since
	 * getGroupCount is then 0.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		Object group = null;

		if (getGroupCount() > groupPosition && groupPosition >= 0) {
			group = groups.get(groupPosition);
		}

		return group;
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * Shows the group title and, when the group has a non-empty link, makes the whole header open
	 * it. Link type "2" shows the arrow and opens CategoryWebActivity, "1" opens the category list
	 * with the link as a channel id, and "3" opens the link as a URL.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;

		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.cms_recommend_group, null);

			holder = new GroupHolder(this);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.cg_title);
			holder.moreView = convertView.findViewById(R.id.cg_more);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.cg_more_arrow);

			DacUtils.decorate(holder.moreView);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		RecommendGroup groupInfo = (RecommendGroup) getGroup(groupPosition);
		if (groupInfo != null) {
			// Header padding is the row padding plus the cell padding, so the title starts where
			// the first cell's content does.
			convertView.setPadding(itemPaddingHorizontal + groupPadding, 0,
					itemPaddingHorizontal + groupPadding, 0);

			holder.titleView.setText(groupInfo.getTitle());
			// The old listener is cleared first because a recycled header may belong to a group
			// with a different link, or none.
			convertView.setOnClickListener(null);
			ArrayList<ChannelInfo2> list = groupInfo.items;
			if (list != null && !list.isEmpty()) {
				convertView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(groupInfo.getLink())) {
					holder.moreView.setVisibility(View.VISIBLE);

					if ("2".equals(groupInfo.getLinkType())) {
						holder.arrowView.setVisibility(View.VISIBLE);
						holder.moreView.setVisibility(View.GONE);
						convertView.setOnClickListener(new WebGroupClickListener(this, groupInfo));
					} else if ("1".equals(groupInfo.getLinkType())){
						holder.arrowView.setVisibility(View.GONE);
						convertView.setOnClickListener(new ActivityGroupClickListener(this, groupInfo));
					} else if ("3".equals(groupInfo.getLinkType())) {
						holder.arrowView.setVisibility(View.GONE);
						convertView.setOnClickListener(new ExternalGroupClickListener(this, groupInfo));
					}
				} else {
					holder.moreView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * No child row is selectable; the per-cell click listeners handle taps.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Calls back to the adapter with the item bound at construction, so each cell opens the item
	 * it showed when it was last filled.
	 */
	class ChildClickListener implements View.OnClickListener {
		private ChannelInfo2 group;
		private CmsRecommendAdapter self;

		public ChildClickListener(CmsRecommendAdapter o, ChannelInfo2 group) {
			this.self = o;
			this.group = group;
		}

		@Override
		public void onClick(View v) {
			self.onItemClick(group);
		}
	}
	
	/**
	 * Opens the group's link in CategoryWebActivity with the same extras used for items of link
	 * type "2", but takes linkType from the group.
	 */
	class WebGroupClickListener implements View.OnClickListener {
		private RecommendGroup group;
        private CmsRecommendAdapter self;
		
		public WebGroupClickListener(CmsRecommendAdapter o,RecommendGroup group) {
			this.group = group;
			this.self = o;
		}
		
		@Override
		public void onClick(View v) {
		    Intent i = new Intent(context,CategoryWebActivity.class);
            CategoryParam categoryParam = new CategoryParam();
            categoryParam.linkType = group.getLinkType();
            categoryParam.link = group.getLink();
            categoryParam.setTitle(group.getTitle());
            i.putExtra("_type", categoryParam);
            i.putExtra("view_from", 1);
            self.context.startActivity(i);
		}
	}
	
	class ActivityGroupClickListener implements View.OnClickListener {
		
	    private RecommendGroup group;
	    private CmsRecommendAdapter self;
		
		public ActivityGroupClickListener(CmsRecommendAdapter o,RecommendGroup group) {
			this.group = group;
			this.self = o;
		}
		
		@Override
		public void onClick(View v) {
			self.openCategoryList(group.getLink(), group.getTitle());
		}
		
	}

	/**
	 * Opens the group's link as a URL in whatever activity handles ACTION_VIEW; any failure is
	 * only logged.
	 */
	class ExternalGroupClickListener implements View.OnClickListener {
		private RecommendGroup group;
		private CmsRecommendAdapter self;

		public ExternalGroupClickListener(CmsRecommendAdapter cmsRecommendAdapter,
				RecommendGroup groupInfo) {
			group = groupInfo;
			self = cmsRecommendAdapter;
		}

		@Override
		public void onClick(View v) {
		  try {
		    Uri uri = Uri.parse(group.getLink());
		    Intent it = new Intent(Intent.ACTION_VIEW,uri);
		    self.context.startActivity(it);
		  } catch (Exception e) {
		    Logger.error(e.toString(), e);
		  }
		}
	}

}
