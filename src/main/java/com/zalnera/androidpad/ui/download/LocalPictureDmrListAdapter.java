/*
 * Backs the picture viewer's list of DMCRenderItem devices with one text row per device, and draws
 * the row whose uuid equals currentUdn as selected. currentUdn is package-visible and read on each
 * getView, so a new value shows once the rows are drawn again.
 */
package com.zalnera.androidpad.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;

import java.util.ArrayList;

/** The renderers a picture can go to, and this device; the current one is marked. */
class LocalPictureDmrListAdapter extends BaseAdapter {

	private final LocalResourcePictureShowActivity activity;
	private final ArrayList<DMCRenderItem> devices;
	String currentUdn;

	LocalPictureDmrListAdapter(LocalResourcePictureShowActivity activity, ArrayList<DMCRenderItem> devices, String currentUdn) {
		this.activity = activity;
		this.devices = devices;
		this.currentUdn = currentUdn;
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
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; fresh and reused rows alike get
		// their text and selection set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.media_list_item_textview, parent, false);
		}
		DMCRenderItem device = devices.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.description);
		name.setText(device.name);
		// A null uuid never matches, so a device without one is never marked, even when currentUdn
		// is also null.
		name.setSelected(device.uuid != null && device.uuid.equals(currentUdn));
		return convertView;
	}
}
