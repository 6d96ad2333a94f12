/*
 * Backs the lower detail list, whose rows mix typed detail sections with comment entries in one
 * DetailItemModel list. getItemViewType first asks CommentViewFactory for a comment view type,
 * passing ChannelSelectionMapper.getTypeCount. When that gives zero or less, it falls back to the
 * mapped source code, and getViewTypeCount is the sum of both counts. getView builds new widgets
 * through CommentViewFactory when the model's comment bits are set, or through createView
 * otherwise, and then feeds them their data.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.comment.CommentViewFactory;
import com.zalnera.androidphone.comment.CommonCommentView;
import com.zalnera.androidphone.comment.ResultListener;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelCommentTitle;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelDetailScoreView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelDetailSupportView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelLongRecommendView;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelShortRecommmendView;
import com.zalnera.androidphone.ui.detail.layout.item.SuningGoodsView;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;

import java.util.ArrayList;

public class ChannelDetailSubContentAdapter extends BaseAdapter {

	private ArrayList<DetailItemModel> items;
	private Context context;

	public ChannelDetailSubContentAdapter(Context context, ArrayList<DetailItemModel> list) {
		this.context = context;
		this.items = list;
	}

	public DetailItemModel getDetailItem(int position) {
		return items == null ? null : items.get(position);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetailItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
	    int count = ChannelSelectionMapper.getTypeCount();
		// A result of 0 or below means the factory gave no comment type, and the detail type
		// mapping below is used instead.
		int type = CommentViewFactory.getCommentPosition(getDetailItem(position), count);
		
		if (type <= 0) {
			type = getDetailItem(position) == null ? 0 : ChannelSelectionMapper.mapSourceCode(getDetailItem(position).getType());
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return ChannelSelectionMapper.getTypeCount() + CommentViewFactory.getTypeCount();
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		DetailItemModel data = getDetailItem(position);
		int type = getItemViewType(position);
		View view = null;
		// A null entry always gets a fresh empty layout, and convertView is not reused for it.
		if (data == null) {
		    LogUtils.debug("get data error");
		    view = new LinearLayout(context);
		} else {
		    if (type == 0) {
	            if (convertView == null) {
	                view = new LinearLayout(context);
	            } else {
	                view = convertView;
	            }
	        } else {
	            if (convertView == null) {
	                // Only the bits of mask 0xf0 are tested. For example, a comment type of 0x12
	                // has 0x10 set and gets a comment view, while 0x05 goes to createView with the
	                // detail type.
	                if ((data.getCommentType() & 0xf0) != 0) {
	                    view = CommentViewFactory.createCommentView(context, data);
	                } else {
	                    view = createView(context, data.getType());
	                }
	            } else {
	                view = convertView;
	            }
	            // ResultListener is checked first, so a view that implements both interfaces
	            // receives the comment data and never gets onIndexChanged. A CommonCommentView is
	            // handed this adapter before its data arrives.
	            if (view instanceof ResultListener) {
	                if (view instanceof CommonCommentView) {
	                    ((CommonCommentView)view).setAdapter(this);
	                }
	                ((ResultListener) view).onResult(data.getCommentData());
	            } else if (view instanceof IndexChangedListener) {
	                ((IndexChangedListener) view).onIndexChanged(data.getType());
	            }
	        }
		}
		
		return view;
    }
	
	private View createView(Context ctx, int type) {
		View view = null;
		// Type 15 is built even in teens mode, where every other code gets an empty layout.
		// Outside teens mode, codes 10 to 14 map to their widgets and anything else gets an empty
		// LinearLayout.
		if (15 == type) {
			view = new ChannelCommentTitle(ctx);
		} else if (context != null && TeensStateHelper.isTeensState(context)) {
			view = new LinearLayout(ctx);
		} else if (10 == type) {
			view = new ChannelLongRecommendView(ctx);
		} else if (11 == type) {
			view = new ChannelShortRecommmendView(ctx);
		} else if (12 == type) {
			view = new SuningGoodsView(ctx);
		} else if (13 == type) {
			view = new ChannelDetailScoreView(ctx);
		} else if (14 == type) {
			view = new ChannelDetailSupportView(ctx);
		} else {
			view = new LinearLayout(ctx);
		}
		return view;
	}
	
}
