/*
 * Binds list rows to the activity's events list. The adapter keeps no copy, so its count, items
 * and rows always read activity.items at call time, and whoever changes that list must call
 * notifyDataSetChanged.
 */
package com.zalnera.androidpad.ui.watchaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ActionItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The events: picture, title and time of each. */
class ActionAdapter extends BaseAdapter {

	private final ActionActivity activity;

	ActionAdapter(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Its picture, title and time are all set again below,
		// so nothing from its old item stays.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.action_item, parent, false);
		ActionItem item = activity.items.get(position);
		((AsyncImageView) view.findViewById(R.id.action_image)).setImageUrl(item.getImageUrl());
		((TextView) view.findViewById(R.id.action_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.action_time)).setText(item.getTime());
		return view;
	}
}
