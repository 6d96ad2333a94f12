/*
 * Supplies device rows for a list view. Each row is inflated from the layout id given to the
 * constructor and shows only the device name in render_name. A holder stored as the view's tag
 * lets recycled rows skip the findViewById lookup.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.Device;

import java.util.ArrayList;

public class RemoteDeviceListAdapter extends BaseAdapter {

	private int layoutId;
	private LayoutInflater inflater;
	private ArrayList<Device> devices;

	public RemoteDeviceListAdapter(Context context, ArrayList<Device> devices, int layoutId) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is held by reference, so changes made to it show after the next
		// notifyDataSetChanged.
		this.devices = devices;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such guard and relies on positions below
		// this count.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemoteDeviceViewHolder holder = null;
		if (convertView == null) {
			holder = new RemoteDeviceViewHolder(this);
			convertView = inflater.inflate(layoutId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.render_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the text is rebound below.
			holder = (RemoteDeviceViewHolder) convertView.getTag();
		}

		Device item = (Device) getItem(position);
		holder.nameView.setText(item.name);
		return convertView;
	}

}
