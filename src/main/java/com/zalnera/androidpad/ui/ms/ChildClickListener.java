package com.zalnera.androidpad.ui.ms;

import android.view.View;

import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

/**
 * The delete button of a remote device's row: hands the row's device to the adapter's listener.
 */
class ChildClickListener implements View.OnClickListener {

	private final MsControlerExpandableListAdapter adapter;
	private final RemoteDevice device;

	ChildClickListener(MsControlerExpandableListAdapter adapter, RemoteDevice device) {
		this.adapter = adapter;
		this.device = device;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDeleteChild(device);
		}
	}
}
