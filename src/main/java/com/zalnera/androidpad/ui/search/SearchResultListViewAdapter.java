/*
 * Expandable-list adapter with three fixed groups: group 0 lists VideoItem entries from a
 * VideoListData top section, group 1 channel entries and group 2 video entries. The two
 * ChannelInfo2 lists are held by reference from the caller. Group headers are empty views, so only
 * child rows show. The channel and video groups can carry one extra trailing child that renders a
 * load-more row when the matching hasMore flag is true. getChildrenCount adds that slot and
 * getChildView draws it, so that last position is not looked up in the list.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.VideoListData;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SearchResultListViewAdapter extends BaseExpandableListAdapter{
	private Context context;
	private VideoListData topSection;
	private ArrayList<ChannelInfo2> channelItems;
	private ArrayList<ChannelInfo2> videoItems;
	private LayoutInflater inflater;

	/**
	 * When true, the matching group reports one more child than its list holds, and getChildView
	 * draws that last child as a load-more row.
	 */
	private boolean hasMoreChannel;
	private boolean hasMoreVideo;

	public SearchResultListViewAdapter(Context context, VideoListData topSection, ArrayList<ChannelInfo2> channelItems, ArrayList<ChannelInfo2> videoItems) {
		this.context = context;
		this.topSection = topSection;
		this.channelItems = channelItems;
		this.videoItems = videoItems;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Group 0 reads from the top section's item list; groups 1 and 2 read from the channel and
		// video lists. Any other group, or a null source, gives null.
		if (groupPosition == 0 && topSection != null) {
			return topSection.getItems().get(childPosition);
		}else if (groupPosition == 1 && channelItems != null) {
			return channelItems.get(childPosition);
		}else if (groupPosition == 2 && videoItems != null){
			return videoItems.get(childPosition);
		}else
			return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			// Entries of the top section are treated as VideoItem, and their id becomes the child
			// id.
			VideoItem info = (VideoItem) topSection.getItems().get(childPosition);
			return info.getId();
		}else if (groupPosition == 1 && childPosition < channelItems.size()) {
			return channelItems.get(childPosition).getId();
		}else if (groupPosition == 2 && childPosition < videoItems.size()){
			return videoItems.get(childPosition).getId();
		}else
			return 0;
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		switch (groupPosition) {
		case 0:
			return topSection.getItems().size();
		case 1:
			// With 4 channels and hasMoreChannel true, this reports 5 children, and the fifth is
			// drawn as the load-more row.
			return hasMoreChannel ? channelItems.size() + 1 : channelItems.size();
		case 2:
			return hasMoreVideo ? videoItems.size() + 1 : videoItems.size();
		default:
			return 0;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (groupPosition == 0) {
			return getTopView(childPosition, convertView, parent);
		}else if (groupPosition == 1) {
			return getChannelView(childPosition, isLastChild, convertView, parent);
		}else if (groupPosition == 2) {
			return getVideoView(childPosition, isLastChild, convertView, parent);
		}else
			return null;
	}

	private View getChannelView(int position, boolean isLastChild, View convertView, ViewGroup parent) {
		// The last child becomes the load-more row only while hasMoreChannel is set; otherwise it
		// is an ordinary channel row.
		if (isLastChild && hasMoreChannel) {
			convertView = createLoadMoreView(position, convertView, parent);
		}else {
			ChannelItemHolder holder = null;
			// Load-more views are inflated without a holder tag, so they fail this check and are
			// never reused as channel rows.
			if (convertView != null && convertView.getTag() instanceof ChannelItemHolder) {
				holder = (ChannelItemHolder) convertView.getTag();
			}else {
				convertView = inflater.inflate(R.layout.mb_search_result_channel_item_content, null);
				holder = new ChannelItemHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.channel_name);
				holder.channelType = (TextView) convertView.findViewById(R.id.channel_type);
				holder.details = (TextView) convertView.findViewById(R.id.channel_details);
				holder.channelArea = (TextView) convertView.findViewById(R.id.channel_area_textview);
				holder.channelOldId = (TextView) convertView.findViewById(R.id.channel_oldid_textview);
				holder.desc = (TextView) convertView.findViewById(R.id.channel_desc);
				convertView.setTag(holder);
			}
			
			ChannelInfo2 info = channelItems.get(position);
			if (info != null) {
				holder.nameView.setText(info.getTitle());
				holder.channelType.setText(info.getChannelType());
				holder.details.setText(info.getDetails());
				holder.channelArea.setText(info.getArea());
				holder.channelOldId.setText(info.getOldId());
				// The description text is filled in but then hidden, so it does not show in this
				// row.
				holder.desc.setText("虚拟频道来源");
				holder.desc.setVisibility(View.GONE);
				
				// The logo view is looked up on every bind because the holder does not keep it.
				AsyncImageView img = (AsyncImageView) convertView.findViewById(R.id.channel_logo);
				img.setImageUrl(info.getLogo());
			}
		}
		
		return convertView;
	}
	
	private View getTopView(int position, View convertView, ViewGroup parent) {
		// Shows the top item at the child position, and inflates a new view each time.
		VideoItem info = (VideoItem) topSection.getItems().get(position);
		convertView = inflater.inflate(R.layout.mb_search_result_top_video_item_content, null);
		AsyncImageView imageView = (AsyncImageView) convertView.findViewById(R.id.top_video_image);
		
		
		// Uses the large image when it is present and falls back to the regular image when it is
		// empty; the default icon shows until the image loads.
		String largePic = TextUtils.isEmpty(info.getLargeImage()) ? info.getImage() : info.getLargeImage(); 
		imageView.setImageUrl(largePic, R.drawable.lightbox_default_icon);
		((TextView) convertView.findViewById(R.id.top_video_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.top_video_duration)).setText(context.getString(R.string.duration_text) + info.getDuration());
		
		return convertView;
	}
	
	private View getVideoView(int position, boolean isLastChild, View convertView, ViewGroup parent) {
		// Same rule as the channel group: the last child becomes a load-more row only while
		// hasMoreVideo is set.
		if (isLastChild && hasMoreVideo) {
			convertView = createLoadMoreView(position, convertView, parent);
		}else {
			VideoItemHolder holder = null;
			if (convertView != null && convertView.getTag() instanceof VideoItemHolder) {
				holder = (VideoItemHolder) convertView.getTag();
			}else {
				convertView = inflater.inflate(R.layout.mb_search_result_video_item_content, null);
				holder = new VideoItemHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.channel_name);
				holder.hot = (TextView) convertView.findViewById(R.id.channel_hot);
				holder.desc = (TextView) convertView.findViewById(R.id.channel_desc);
				convertView.setTag(holder);
			}
			
			ChannelInfo2 info = videoItems.get(position);
			if (info != null) {
				holder.nameView.setText(info.getTitle());
				// A hot value below 1 shows the no_hot text; otherwise the number is followed by
				// the hot suffix, so 25 shows as "25" plus that string.
				if (info.getHot() < 1) {
					holder.hot.setText(context.getString(R.string.no_hot));
				}else {
					holder.hot.setText(Integer.toString(info.getHot()) + context.getString(R.string.hot));
				}
				holder.desc.setText("虚拟频道来源");
				holder.desc.setVisibility(View.GONE);
				
				AsyncImageView img = (AsyncImageView) convertView.findViewById(R.id.channel_logo);
				img.setImageUrl(info.getCover());
			}
		}
		
		return convertView;
	}
	
	private View createLoadMoreView(int position, View convertView, ViewGroup parent) {
		// Always inflates a new load-more view and ignores the view passed in.
		convertView = inflater.inflate(R.layout.mb_search_result_load_more, null);
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "";
	}

	@Override
	public int getGroupCount() {
		// All three groups are always reported, even when a section has no items.
		return 3;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids equal positions, so 0, 1 and 2 name the top, channel and video groups.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Returns a blank view for every header, so only the child rows carry content.
		return new View(context);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
