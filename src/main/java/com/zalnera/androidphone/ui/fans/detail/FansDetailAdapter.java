/*
 * Renders an ordered list of detail modules in an expandable list, where each module's type picks
 * both its group view and the layout of its children. Comment modules (type 7) show their replies
 * as children and end in a show-all row once there are more than five replies. Recommendation
 * modules (type 4) show at most five items and end in a more row. The caller fills the adapter
 * through setModules and the setters, then calls notifyDataSetChanged. Every view is chosen from
 * getGroupType or getChildType, so those methods and the two type counts must agree.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.data.fans.model.detail.FansRecom;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.CommentSofaView;
import com.zalnera.androidphone.comment.DramaCommentChildItemView;
import com.zalnera.androidphone.comment.DramaCommentItemView;
import com.zalnera.androidphone.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;
import com.zalnera.androidphone.ui.fans.StarInfoPresenter;
import com.zalnera.androidphone.ui.fans.views.FansDetailGroupTitle;
import com.zalnera.androidphone.ui.fans.views.FansDetailInfoView;
import com.zalnera.androidphone.ui.fans.views.FansDetailMoreView;
import com.zalnera.androidphone.ui.fans.views.FansTitlitsView;
import com.zalnera.androidphone.ui.fans.views.ProducerView;
import com.zalnera.androidphone.ui.fans.views.VerticalRecommendView;

import java.util.ArrayList;
import java.util.List;

public class FansDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * The adapter's own module list, filled by setModules; group positions index straight into it.
	 */
	private ArrayList<BaseFansDetailModel> modules;
	private Context context;
	private OnCommentViewListener commentCallback;
	private OnCommentChangeListener commentListener;
	private FansLiveStatus.LiveStatus liveStatus;
	private FansDetailHost liveDetailInterface;
	private StarInfoPresenter producerViewFactory;
	/**
	 * Comment handed to the next ShowAllCommentView that binds; getChildView clears it after that
	 * one use.
	 */
	private FeedBeanModel pendingComment;
	
	/**
	 * Starts with an empty module list, so the adapter reports zero groups until setModules is
	 * called.
	 */
	public FansDetailAdapter(Context context, OnCommentViewListener commentCallback, OnCommentChangeListener commentListener, FansDetailHost liveDetailInterface) {
		this.context = context;
		this.commentCallback = commentCallback;
		this.commentListener = commentListener;
		this.liveDetailInterface = liveDetailInterface;
		modules = new ArrayList<BaseFansDetailModel>();
	}
	
	public void setPendingComment(FeedBeanModel pendingComment) {
		this.pendingComment = pendingComment;
	}
	
	/**
	 * Read by the header view at bind time, so it should be set before notifyDataSetChanged.
	 */
	public void setLiveStatus(FansLiveStatus.LiveStatus liveStatus) {
		this.liveStatus = liveStatus;
	}
	
	public void setProducerViewFactory(StarInfoPresenter producerViewFactory) {
		this.producerViewFactory = producerViewFactory;
	}
	
	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * show only after another call; a null argument keeps the current modules instead of clearing
	 * them.
	 */
	public void setModules(ArrayList<BaseFansDetailModel> modules) {
		if (modules != null) {
			int size = modules.size();
			this.modules.clear();
			for (int i = 0; i < size; i++) {
				this.modules.add(modules.get(i));
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only comment (7) and recommendation (4) groups have child objects, a reply or a
		// recommended item; positions past the loaded list, such as a trailing show-all row, give
		// null.
		if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 7) {
			FeedBeanModel tail = (FeedBeanModel )getGroup(groupPosition);
			if (tail != null) {
				ArrayList<FeedBeanModel> replys = (ArrayList<FeedBeanModel>) tail.getReplys();
				if (replys != null && childPosition < replys.size()) {
					return replys.get(childPosition);
				}
			}
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 4) { // 推荐视频 
			FansRecom recom = (FansRecom)getGroup(groupPosition);
			if (recom != null && recom.recommendList != null) {
				ArrayList<FansDetailExtra> extras = recom.recommendList;
				if (extras != null && childPosition < extras.size()) {
					return extras.get(childPosition);
				}
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int moduleType = modules.get(groupPosition).getModuleType();
		if (moduleType == 7) {
			FeedBeanModel tail = (FeedBeanModel )modules.get(groupPosition).getData();
			// With more than five replies in total, the last child row becomes the show-all row
			// (type 2): reply_ct 12 with 3 loaded replies gives 4 children, rows 0 to 2 are
			// replies and row 3 is show-all.
			return tail.getReply_ct() > 5 && getChildrenCount(groupPosition)-1 == childPosition?2:1;
		} else if (moduleType == 5) {
			return 0;
		} else if (moduleType == 3) {
			return 0;
		} else if (moduleType == 4) {
			// A recommendation group with more than five items ends in a more row (type 4): nine
			// items give rows 0 to 4 as videos and row 5 as more, while five items are all video
			// rows.
			return ((FansRecom)getGroup(groupPosition)).recommendList.size() > 5 && getChildrenCount(groupPosition)-1 == childPosition?4:3;
		}
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		// Covers child types 0 to 4, so the list recycles each kind of child view separately.
		return 5;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The list returns convertView only from the same child type, which is why cases 1 to 4
		// cast it directly.
		int childType = getChildType(groupPosition, childPosition);
		switch (childType) {
		case 0:
			if (convertView == null) {
				convertView = new FansTitlitsView(this.context);
			} 
			if (convertView instanceof FansTitlitsView) {
				((FansTitlitsView)convertView).setLiveDetailInterface(liveDetailInterface);
				((FansTitlitsView)convertView).setData((FansRecom)modules.get(groupPosition).getData());
				((FansTitlitsView)convertView).setModuleType(modules.get(groupPosition).getModuleType());
			}
			break;
		case 1:
			if (convertView == null) {
				convertView = new DramaCommentChildItemView(this.context, commentListener);
			}
			((DramaCommentChildItemView)convertView).bindComment((FeedBeanModel)getChild(groupPosition, childPosition), (FeedBeanModel)getGroup(groupPosition), -1, (childPosition == getChildrenCount(groupPosition)-1)?true:false);
			break;
		case 2:
			if (convertView == null) {
				convertView = new ShowAllCommentView(this.context, commentCallback, commentListener);
			}
			((ShowAllCommentView)convertView).bindData((FeedBeanModel)getGroup(groupPosition), pendingComment);
			// Cleared after binding, so the pending comment appears in one show-all row only.
			pendingComment = null;
			break;
		case 3:
			if (convertView == null) {
				convertView = new VerticalRecommendView(this.context);
			}
			((VerticalRecommendView)convertView).setModuleType(modules.get(groupPosition).getModuleType());
			((VerticalRecommendView)convertView).setLiveDetailInterface(liveDetailInterface);
			((VerticalRecommendView)convertView).setData((FansDetailExtra)getChild(groupPosition, childPosition));
			break;
		case 4:
			if (convertView == null) {
				convertView = new FansDetailMoreView(this.context, liveDetailInterface, commentCallback);
			}
			((FansDetailMoreView)convertView).setData(modules.get(groupPosition));
			break;
		default:
			if (convertView == null) {
				convertView = new LinearLayout(context);
			}
			break;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		 // Comment groups with reply_ct above five get at most five replies plus a show-all row: 8
		 // loaded replies give 6 children and 3 give 4. Otherwise every loaded reply is a child,
		 // and null replies give zero.
		 int childSize = 0;
		if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 7) {
			FeedBeanModel tail = (FeedBeanModel )getGroup(groupPosition);
			List<FeedBeanModel> replys = tail.getReplys();
			if (replys != null) {
				if (tail.getReply_ct() > 5) {
					childSize = replys.size() > 5?6:replys.size()+1;
				} else {
					childSize = replys.size();
				}
			}
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 1) {
			childSize = 0;
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 2) {
			childSize = 0;
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 3) {
			// Types 3 and 5 each have exactly one FansTitlitsView child.
			childSize = 1;
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 5) {
			childSize = 1;
		} else if (getGroup(groupPosition) != null && modules.get(groupPosition).getModuleType() == 4) { // 推荐视频
			childSize = ((FansRecom)getGroup(groupPosition)).recommendList.size();
			// Capped at six: five items plus the more row.
			childSize = childSize > 5?6:childSize;
		} else {
			childSize = 0;
		}
		return childSize;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the module's payload, not the module itself; every cast in this class depends on
		// which payload each module type carries.
		return modules != null && modules.get(groupPosition) != null ? modules.get(groupPosition).getData() : null;
	}

	@Override
	public int getGroupCount() {
		return modules == null?0:modules.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Module types map to group views: 1 is the header, 7 a comment, 2 the producer list, 8
		// the sofa, and 3 to 6 a section title. Any other type gets -1 and an empty layout.
		int moduleType = modules.get(groupPosition).getModuleType();
		if (moduleType == 1) { // 头部信息
			return 0;
		} else if (moduleType == 7) { // 评论
			return 1;
		} else if (moduleType == 2) {
			return 3;
		} else if (moduleType == 8) {
			return 4;
		} else if (moduleType == 4 || moduleType == 5 || moduleType == 6 || moduleType == 3) {
			return 2;
		}
		return -1;
	}

	@Override
	public int getGroupTypeCount() {  //返回类型数
		return 5;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View root = null;
		int viewType = getGroupType(groupPosition);
		if (viewType == 0) { // 加载头部信息
			if (convertView == null) {
				convertView =  new FansDetailInfoView(this.context);
			}
			((FansDetailInfoView)convertView).setStatus(liveStatus);
			((FansDetailInfoView)convertView).setLiveDetailInterface(liveDetailInterface);
			((FansDetailInfoView)convertView).setData((FansDetailInfo) getGroup(groupPosition));
			root = convertView;
		} else if (viewType == 1) {
			if (convertView == null) {
				convertView = new DramaCommentItemView(this.context, commentListener);
			}
		    ((DramaCommentItemView)convertView).bindData((FeedBeanModel)getGroup(groupPosition), (FeedBeanModel)getGroup(groupPosition), ((FeedBeanModel)getGroup(groupPosition)).isHot(), groupPosition);
		    root = convertView;
		} else if (viewType == 3) { // 明星信息
			List beans = (List) getGroup(groupPosition);  
		    // A recycled ProducerView is only refilled; otherwise a new one comes from
		    // producerViewFactory, which must be set by then, and is styled once here.
		    if (convertView != null && convertView instanceof ProducerView) {
		    	((ProducerView)convertView).setProducers(beans);
		    } else {
		    	ProducerView producerView = producerViewFactory.createProducerView(beans);
		    	convertView = producerView;
		    	producerView.setYoumenSource("detailpage");
		    	producerView.setBackGroud(R.color.tv_station_bg);
		    	producerView.setSelectorBg(R.drawable.selector_tv_station_bg);
		    	producerView.setLiveState(3);
		    }
		    root = convertView;
		} else if (viewType == 4) {
			if (convertView == null) {
				convertView = new CommentSofaView(context);
			}
			((CommentSofaView)convertView).show();
			root = convertView;
		} else if (viewType == 2) {
			if (convertView == null) {
				convertView = new FansDetailGroupTitle(this.context, liveDetailInterface, commentCallback);
			}
			((FansDetailGroupTitle)convertView).setData(modules.get(groupPosition));
			root = convertView;
		} else {
			// Unrecognised types get an empty LinearLayout, and an existing convertView is kept.
			if (convertView == null) {
				root = new LinearLayout(context);
			} else {
				root = convertView;
			}
		}
		return root;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not follow items across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row is selectable in the list.
		return false;
	}

}
