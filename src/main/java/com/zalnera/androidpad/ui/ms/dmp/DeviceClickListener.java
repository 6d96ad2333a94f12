/*
 * Takes the tapped row from the fragment's adapter, stores it on the fragment and starts the
 * browser with its uuid; nothing happens when no adapter is set yet.
 */
package com.zalnera.androidpad.ui.ms.dmp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmp.DmpBrowserActivity;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

/**
 * Opens the browser of the media server tapped, at its root object "0"; the server is kept in
 * fragment.device.
 */
class DeviceClickListener implements AdapterView.OnItemClickListener {

	private final DmpListActivity fragment;

	DeviceClickListener(DmpListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter == null) {
			return;
		}
		// The field is written even when the row holds null, so a tap on an empty row clears the
		// earlier choice and starts nothing.
		fragment.device = (RemoteDevice) fragment.adapter.getItem(position);
		if (fragment.device != null) {
			Intent intent = new Intent(fragment.getActivity(), DmpBrowserActivity.class);
			intent.putExtra("device", fragment.device.uuid);
			intent.putExtra("objectid", "0");
			fragment.startActivity(intent);
		}
	}
}
