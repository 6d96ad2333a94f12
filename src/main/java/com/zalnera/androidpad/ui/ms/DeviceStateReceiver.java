package com.zalnera.androidpad.ui.ms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the device list when a playing or remote device comes, goes or ends its session.
 */
class DeviceStateReceiver extends BroadcastReceiver {

	private final MsControlerActivity fragment;

	DeviceStateReceiver(MsControlerActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded()) {
			fragment.refreshList();
		}
	}
}
