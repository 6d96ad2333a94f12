/*
 * Expandable-list adapter for the search results screen with at most two groups, and with group
 * headers drawn as empty views. When channel items exist, group 0 has a single child: one shared
 * container holding a paged horizontal list over the channel items, a page indicator and a live
 * list. The video items are drawn as rows of five covers. Both item lists come from the caller and
 * are read on each call, so the group count, group ids and row counts follow their current sizes.
 * setItemListener stores a listener and passes it on to the paged list's adapter and to the live
 * list; resetPagination and setPage drive the page indicator.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalListView;
import com.zalnera.androidpad.layout.PageDivideView;

import java.util.ArrayList;

/**
 * 分类展示:频道和视频
 * 分页Tab:主要完成实现分页HorizontalListView和PageDivideView之间的监听和控制
 */
public class SearchResultAdapter extends BaseExpandableListAdapter{
	Context context;
	//频道搜索结果
	ArrayList<ChannelInfo2> channelVideoItems;
	//点播搜索结果
	private ArrayList<ChannelInfo2> videoItems;

	//tab回调
	OnTabSelectedListener tabListener = null;
	//item回调
	OnItemSelectListener itemListener;
	//分页信息,初始为0
	private int pageIndex = 0;

	private LayoutInflater inflater;
	//分页组件
	HorizontalListView filterList;

	/**
	 * Number of covers in each video row; it sets both the slots filled in getVideoChildView and
	 * the row count in getChildrenCount.
	 */
	private static final int childViewCount = 5;
	//频道组和视频组
	public static final long GROUP_ID_CHANNEL = 0;
	/**
	 * getGroupId returns this id for every position except position 0 while channel items exist.
	 */
	public static final long GROUP_ID_VIDEO = 1;
	
	//频道组和视频组是否可见
	private boolean channelGroupVisible = true;
	/**
	 * Stored through setGroupVisible and read back by isGroupVisible; the group count and views
	 * built here do not depend on them.
	 */
	private boolean videoGroupVisible = true;
	
	
	/**
	 * Built once in the constructor and returned for the channel group's child on every call, so
	 * this single view is never swapped for a recycled one.
	 */
	private LinearLayout container;

	boolean locked = false;
	//直播列表
	private LiveVideoListView liveListView; 
	//控制直播可见性的标志
	private boolean liveVisible = true;
	//视频分页list的adapter
	private LongVideoListAdapter longVideoAdapter;
	PageDivideView pageDivider;
	

	/**
	 * The two lists are kept by reference, not copied. The constructor builds the channel
	 * container once: it inflates the header holding the paged list and page indicator, then
	 * stacks the live list under it.
	 */
	public SearchResultAdapter(Context context, ArrayList<ChannelInfo2> channelVideoItems, ArrayList<ChannelInfo2> videoItems) {
		this.context = context;
		this.channelVideoItems = channelVideoItems;
		this.videoItems = videoItems;
		this.inflater = LayoutInflater.from(context);
		//直播列表
		this.liveListView = new LiveVideoListView(this.context);
		//父容器
		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		final View header = inflater.inflate(R.layout.mb_search_result_filter_header2, null);
		//提供分页的实现
		filterList = (HorizontalListView) header.findViewById(R.id.filter_list);
		// The paged horizontal list is backed by the channel items, not the video items.
		longVideoAdapter = new LongVideoListAdapter(context, this.channelVideoItems);
		filterList.setDataAdapter(longVideoAdapter);
		//指示条 ... ...
		pageDivider = (PageDivideView)header.findViewById(R.id.page_divide_view);

		//分页监听
		filterList.setOnPageChangeListener(new FilterPageChangeListener(this));

		container.addView(header);
		container.addView(liveListView);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A child of group 0 goes to the channel container only while channel items exist;
		// otherwise it is drawn as a video row.
		final long groupID = getGroupId(groupPosition);
		/**
		 * 频道
		 */
		if (groupPosition == 0 && groupID == GROUP_ID_CHANNEL) {
			return getLiveChildView(childPosition, isLastChild, convertView, parent);
		}
		/**
		 * 视频
		 */
		return getVideoChildView(childPosition, isLastChild, convertView, parent);

	}

	/**
	 * 频道组的视图:分页列表和直播列表
	 */
	private View getLiveChildView(int groupPosition, boolean isLastChild, View convertView,
	        ViewGroup parent) {
		//通知更新
        longVideoAdapter.notifyDataSetChanged();
		//配置直播统一列表
	    if(liveVisible) {
	    	// convertView is ignored here; the shared container comes back each time, with the
	    	// live list shown or hidden according to the last setLiveVisible call.
	    	liveListView.setVisibility(View.VISIBLE);
	    }else
	    	liveListView.setVisibility(View.GONE);
	  //父容器
		return container;
	}

	/**
	 * 登记视频组child的视图
	 * @param groupPosition
	 * @param isLastChild
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View getVideoChildView(int groupPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The parameter named groupPosition receives the child position, which is the row index
		// within the video group.
		VideoRowHolder holder = null;
		// A view is reused only if its tag is a VideoRowHolder, so a view of another kind gets a
		// freshly inflated row instead.
		if (convertView != null && convertView.getTag() instanceof VideoRowHolder) {
			holder = (VideoRowHolder) convertView.getTag();
		}
		else {
			convertView = inflater.inflate(R.layout.mb_search_result_video_row, null);
			holder = new VideoRowHolder();
			holder.items[0].container = convertView.findViewById(R.id.video_item_1);
			holder.items[1].container = convertView.findViewById(R.id.video_item_2);
			holder.items[2].container = convertView.findViewById(R.id.video_item_3);
			holder.items[3].container = convertView.findViewById(R.id.video_item_4);
			holder.items[4].container = convertView.findViewById(R.id.video_item_5);
			
			holder.items[0].title = (TextView) convertView.findViewById(R.id.text1);
			holder.items[0].image = (AsyncImageView) convertView.findViewById(R.id.image1);
			holder.items[1].title = (TextView) convertView.findViewById(R.id.text2);
			holder.items[1].image = (AsyncImageView) convertView.findViewById(R.id.image2);
			holder.items[2].title = (TextView) convertView.findViewById(R.id.text3);
			holder.items[2].image = (AsyncImageView) convertView.findViewById(R.id.image3);
			holder.items[3].title = (TextView) convertView.findViewById(R.id.text4);
			holder.items[3].image = (AsyncImageView) convertView.findViewById(R.id.image4);
			holder.items[4].title = (TextView) convertView.findViewById(R.id.text5);
			holder.items[4].image = (AsyncImageView) convertView.findViewById(R.id.image5);
			convertView.setTag(holder);
		}

		int size = videoItems.size();
		// Row r covers the items from r*5 onward: with 12 videos, row 2 fills slots 0 and 1 with
		// items 10 and 11.
		int start = groupPosition * childViewCount;
		//5个item
		for (int i = 0; i < childViewCount; i++) {//itemview
			if (start < size) {
				holder.items[i].container.setVisibility(View.VISIBLE);
				ChannelInfo2 info = videoItems.get(start);
				
				holder.items[i].title.setText(info.getTitle());
				holder.items[i].image.setImageUrl(info.getCover());
				
				final ChannelInfo2 channel = info;
				//导航到ChannelDetailActivity展示详细信息
				holder.items[i].image.setOnClickListener(new VideoItemClickListener(this, channel, start));
			}else {
				// Empty slots become INVISIBLE rather than GONE, so a partial last row keeps the
				// same spacing as a full one.
				holder.items[i].container.setVisibility(View.INVISIBLE);
			}
			start++;
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int rowCount;
		//每行5个item
		if (videoItems != null) {
			int size = videoItems.size();
			// Rounds up to whole rows: 12 videos give 12/5 = 2 plus 1 for the remainder, which
			// makes 3 rows.
			rowCount = size / childViewCount + (size % childViewCount == 0 ? 0 : 1);
		} else {
			rowCount = 0;
		}

		switch (groupPosition) {
		case 0:
			// The channel group has exactly one child, the shared container; if position 0 holds
			// videos instead, it gets the video row count.
			return getGroupId(groupPosition) != GROUP_ID_CHANNEL ? rowCount : 1;
		case 1:
			return rowCount;
		default:
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "";
	}

	@Override
	public int getGroupCount() {
		// Counts one group for each non-empty list, giving 0, 1 or 2. The visibility flags are not
		// consulted.
		int count = 0;
		//频道是否可见,即至少有一个频道回来
		if (channelVideoItems != null && channelVideoItems.size() > 0) {
			count += 1;
		}
		//视频是否返回
		if (videoItems != null && videoItems.size() > 0) {
			count += 1;
		}

		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Position 0 is the channel group only when channel items exist; any other position, or
		// position 0 without channels, maps to the video group.
		if (groupPosition == 0 && channelVideoItems != null && channelVideoItems.size() > 0) {
			return GROUP_ID_CHANNEL;
		}
		
		return GROUP_ID_VIDEO;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are blank views, so only the children show content.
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
	
	//设置频道和视频可见性
	public void setGroupVisible(int index, boolean visible) {
		switch (index) {
		case 0:
			channelGroupVisible = visible;
			break;
		case 1:
			videoGroupVisible = visible;
			break;
		default: break;
		}
	}
	//回调
	public void setTabListener(OnTabSelectedListener listener) {
		this.tabListener = listener;
	}

	public void setItemListener(OnItemSelectListener listener) {
	    this.itemListener = listener;
		// Also passes the listener to the paged list's adapter and the live list; both are created
		// in the constructor, so the check passes after construction.
		if(longVideoAdapter != null && liveListView != null) {
			longVideoAdapter.setListener(listener);
			liveListView.setListener(listener);
		}
	}

	public void setLocked(boolean locked) {
	    this.locked = locked;
	}
	
	/**
	 * Turning the live list on also starts its search for the keyword; turning it off only records
	 * the flag, which the next bind of the channel child applies.
	 */
	public void setLiveVisible(boolean visible, String keyword) {
		this.liveVisible = visible;
        if (this.liveVisible) {
            this.liveListView.search(keyword);
        }
	}

    /**
     * if channel has video list
     */
    public boolean isMultiEpisode() {

        // Looks only at the first channel item. It returns true when its videos string is
        // non-empty, videoType is not 1, and every "|"-separated segment contains a comma:
        // "a,1|b,2" gives true, while "a,1|b" gives false.
        if (channelVideoItems != null && channelVideoItems.size() > 0) {
            ChannelInfo2 info2 = channelVideoItems.get(0);
            String videos = info2.getVideos();
            if (!TextUtils.isEmpty(videos) && info2.videoType != 1) {
                // The character class makes "|" a literal separator rather than regex alternation.
                String []vets = videos.split("[|]");

                // String.split drops trailing empty strings, so a value such as "|" yields no
                // segments and falls through to false.
                if (vets.length > 0) {
                    for (int i = 0; i < vets.length; i ++) {

                        if (!vets[i].contains(",")) {
                            return false;
                        }
                    }
                    return true;
                }
            }

        }
        return false;
    }
    
    public boolean isGroupVisible(int index) {
    	boolean visible = false;
    	
    	switch (index) {
		case 0:
			visible = channelGroupVisible;
			break;
		case 1:
			visible = videoGroupVisible;
			break;
		default: break;
		}
    	
    	return visible;
    }
    /**
     * 重新初始化分页
     */
    public void resetPagination() {
    	// Moves the indicator back to the first page and re-attaches the paged list's adapter, but
    	// only when all three parts exist.
    	if (pageDivider != null && filterList != null && longVideoAdapter != null) {
    		pageDivider.setCurrentItem(0);
        	filterList.setDataAdapter(longVideoAdapter);
    	}
    }
    
    /**
     * 重新设置当前分页页码
     * @param page
     */
    public void setPage(int page) {
    	this.pageIndex = page;
    	// Stores the page index and gives the indicator a fixed count of 10 (5 * 2) along with
    	// that index.
    	pageDivider.setPagination(5 * 2, this.pageIndex);
    }

}
