/*
 * List adapter over the DMC view's devices list. Each row shows a device name, in blue when the
 * view's channelName equals that device's uuid and in black otherwise. The count is 0 while
 * devices is null. Every notifyDataSetChanged also calls fixListHeight, so the list is refitted
 * after each data change.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class DmcRenderListAdapter extends BaseAdapter {
	final DmcView dmcView;
	private LayoutInflater inflater;
	public DmcRenderListAdapter(DmcView view){
		this.dmcView = view;
		inflater = LayoutInflater.from(dmcView.context);
	}
	@Override
	public int getCount() {
		return dmcView.devices == null ? 0 : dmcView.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return dmcView.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered. Both colour branches are needed
		// so a reused row never keeps its old colour.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.video_dlna_list_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.render_name);
		// The device is stored as the row tag for code that reads it back later.
		convertView.setTag(dmcView.devices.get(position));
		if(dmcView.channelName != null && dmcView.channelName.equals(dmcView.devices.get(position).uuid)){
			nameView.setTextColor(dmcView.getContext().getResources().getColor(R.color.new_blue));
		}
		else{
			nameView.setTextColor(dmcView.getContext().getResources().getColor(R.color.detail_black));
		}
		nameView.setText(dmcView.devices.get(position).name);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dmcView.fixListHeight();
	}

}
