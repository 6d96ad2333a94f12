/*
 * Backs the draggable channel grid with the activity's originalItems list, which it reorders in
 * place. setDragPosition hides one cell and moveItem shifts an item, each followed by a redraw;
 * getView reads enableDrag, lockNum and itemWidth from the activity.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.DragGridAdapter;

class ChannelCategoryGridAdapter extends BaseAdapter implements DragGridAdapter {
	
	final ChannelCategoryActivity activity;
	
	private Context context;
	/**
	 * Index of the cell hidden during a drag; INVALID_POSITION means no cell is hidden.
	 */
	private int dragPosition = AdapterView.INVALID_POSITION;

	public ChannelCategoryGridAdapter(ChannelCategoryActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void setDragPosition(int position) {
		dragPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void moveItem(int dst, int move) {
		// dst is the source index and move the target. Moving right, the copy goes in at move + 1
		// before dst is removed: [A,B,C,D] with dst 0, move 2 gives [B,C,A,D]. Otherwise the copy
		// goes in at move and the shifted original at dst + 1 is removed: dst 3, move 1 gives
		// [A,D,B,C]; equal indexes leave the list unchanged.
		if (move > dst) {
			activity.originalItems.add(move + 1, activity.originalItems.get(dst));
			activity.originalItems.remove(dst);
			
		}
		else {
			activity.originalItems.add(move, activity.originalItems.get(dst));
			activity.originalItems.remove(dst + 1);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.originalItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.originalItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Module$DlistItem item = activity.originalItems.get(position);
		// A fresh cell is inflated on every call, so the INVISIBLE set for the drag position never
		// carries over to other positions.
		View view = LayoutInflater.from(activity).inflate(R.layout.drag_view_item,
				activity.dragGridView, false);
		AsyncImageView iconView = (AsyncImageView) view.findViewById(R.id.iv_icon);
		ImageView lockView = (ImageView) view.findViewById(R.id.iv_lock);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		iconView.setImageUrl(item.icon);
		titleView.setText(item.title);
		
		// In drag mode the first lockNum cells show a lock, a dimmed title colour and a
		// half-transparent icon.
		if (activity.enableDrag && position < activity.lockNum) {
			lockView.setVisibility(View.VISIBLE);
			titleView.setTextColor(activity.getResources().getColor(R.color.channel_category_item_title_lock));
			iconView.setAlpha(0.5f);
		}
		else {
			lockView.setVisibility(View.INVISIBLE);
			titleView.setTextColor(activity.getResources().getColor(R.color.channel_category_item_title_normal));
			iconView.setAlpha(1.0f);
		}
		
		if (position == dragPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		
		view.getLayoutParams().width = activity.itemWidth;
		// Height is two thirds of the width but at least dip2px(context, 70): a width of 300 gives
		// 200.
		view.getLayoutParams().height = Math.max((int)(activity.itemWidth * 0.667f), DisplayUtil.dip2px(context, 70));
		view.setLayoutParams(view.getLayoutParams());
		return view;
	}

}
