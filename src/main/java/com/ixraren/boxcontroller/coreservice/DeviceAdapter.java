/*
 * Supplies a list of RemoteDevice entries to an Android list view, one text row each. Rows are
 * inflated from a layout looked up by name and reused through a holder kept in the view tag. Each
 * call recolours the row for the connected or normal state and sets its label. The adapter keeps
 * the caller's list object, so changes made there show after the view refreshes.
 */
package com.ixraren.boxcontroller.coreservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.boxcontroller.utils.RUtil;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {

	private ArrayList<RemoteDevice> devices;

	private LayoutInflater inflater;
	private Context context;
	
	public DeviceAdapter(Context mContext, ArrayList<RemoteDevice> devices) {
		context = mContext;
		inflater = LayoutInflater.from(mContext);
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id changes when entries before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// DeviceRowHolder serves as the row holder, keeping the TextView so recycled rows skip
		// findViewById.
		DeviceRowHolder tViewHolder = null;
		if(convertView == null){
			tViewHolder = new DeviceRowHolder();
			int layoutId = RUtil.getLayoutId(context, "simple_list_item");
			// With no parent given, layout parameters declared on the row's root are not applied.
			convertView = inflater.inflate(layoutId, null);
			tViewHolder.textView = (TextView) convertView.findViewById(RUtil.getViewId(context, "TextView1"));
			convertView.setTag(tViewHolder);
		}else{
			tViewHolder = (DeviceRowHolder) convertView.getTag();
		}

		// Both colours are set on every call because a reused row may still carry the other state.
		if (devices.get(position).isConnected()) {
			int drawableId = RUtil.getColorId(context, "background_drop_list_connected");
			convertView.setBackgroundColor(context.getResources().getColor(drawableId));
			int textColorId = RUtil.getColorId(context, "text_drop_list_connected");
			tViewHolder.textView.setTextColor(context.getResources().getColor(textColorId));
		} else {
			int drawableId = RUtil.getColorId(context, "background_drop_list_normal");
			convertView.setBackgroundColor(context.getResources().getColor(drawableId));
			int textColorId = RUtil.getColorId(context, "text_drop_list_normal");
			tViewHolder.textView.setTextColor(context.getResources().getColor(textColorId));
		}
		String name;
		// Index 0 shows the bare name; other indexes are appended, so name TV with index 3 reads
		// "TV - 3".
		if (devices.get(position).getIndex() == 0) {
			name = devices.get(position).getName();
			tViewHolder.textView.setText(name);
		} else {
			name = devices.get(position).getName();
			name += " - " + devices.get(position).getIndex();
			tViewHolder.textView.setText(name);
		}
		return convertView;
	}

}
