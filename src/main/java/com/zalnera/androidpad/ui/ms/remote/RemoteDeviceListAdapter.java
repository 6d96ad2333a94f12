/*
 * Supplies a ListView with one row per RemoteDevice, showing only the device name in the
 * list_item_bound_remote_device layout. The list is held by reference, and setDevices swaps it and
 * asks the view to redraw. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

public class RemoteDeviceListAdapter extends BaseAdapter {

	private ArrayList<RemoteDevice> devices;

	private Context context;

	private LayoutInflater inflater;

	private int layoutResId;

	public RemoteDeviceListAdapter(Context context, ArrayList<RemoteDevice> devices) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = R.layout.list_item_bound_remote_device;
		this.devices = devices;
	}

	/**
	 * Replaces the list reference and triggers a redraw; passing null makes the adapter report
	 * zero rows.
	 */
	public void setDevices(ArrayList<RemoteDevice> devices) {
		this.devices = devices;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated and its name view cached in the tag only when no recycled view is
		// offered; recycled rows reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(layoutResId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.remote_device_name);
			// set the items container
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// fill single item with data
		RemoteDevice item = (RemoteDevice) getItem(position);
		holder.nameView.setText(item.name);

		return convertView;
	}

}
