/*
 * List adapter that shows each media server device's name and, when positive, how many DMP
 * downloads are in progress for that device's uuid. Rows reuse a DmpListItemHolder stored as the
 * view tag. setDevices swaps the backing list and redraws.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.Device;

import java.util.ArrayList;

public class DmpListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private int itemLayoutId;

	private ArrayList<Device> devices;

	public DmpListAdapter(Context context, ArrayList<Device> devices) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemLayoutId = R.layout.dmp_list_item;
		this.devices = devices;
	}

	/**
	 * The given list itself is kept, so later changes to it appear on the next redraw.
	 */
	public void setDevices(ArrayList<Device> dmpDevices) {
		this.devices = dmpDevices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such guard.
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
		DmpListItemHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new DmpListItemHolder(this);
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = inflater.inflate(itemLayoutId, null);
			itemHolder.nameView = (TextView) convertView.findViewById(R.id.render_name);
			itemHolder.imageView = (ImageView) convertView.findViewById(R.id.dmp_img);
			itemHolder.countView = (TextView) convertView.findViewById(R.id.dmp_num);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (DmpListItemHolder) convertView.getTag();
		}
		Device device = (Device) getItem(position);
		itemHolder.nameView.setText(device.name);
		// The count is queried on every bind, so redraws pick up progress; for example 3 shows
		// "3", and zero or less hides the badge.
		int count = DownloadHelper.getDMPDownloadingNum(context, device.uuid);
		if (count > 0) {
			itemHolder.countView.setVisibility(View.VISIBLE);
			itemHolder.countView.setText("" + count);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so row layout stays the same.
			itemHolder.countView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
