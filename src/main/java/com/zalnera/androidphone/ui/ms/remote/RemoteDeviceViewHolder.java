package com.zalnera.androidphone.ui.ms.remote;

import android.widget.TextView;

/**
 * The name view of one remote-device row.
 */
class RemoteDeviceViewHolder {
	final RemoteDeviceListAdapter adapter;
	TextView nameView;

	RemoteDeviceViewHolder(RemoteDeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
