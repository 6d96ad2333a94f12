package com.zalnera.androidpad.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A media server came or went, or a download changed: the list and its count are redrawn.
 */
class DeviceConnectReceiver extends BroadcastReceiver {

	private final DmpListActivity fragment;

	DeviceConnectReceiver(DmpListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (fragment.isAdded()) {
			fragment.refreshView();
		}
	}
}
