package com.zalnera.androidpad.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Redraws the remote device popup when a device comes or goes. */
class DeviceChangedReceiver extends BroadcastReceiver {

	private final RemoteDownloadListPopup popup;

	DeviceChangedReceiver(RemoteDownloadListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (popup.adapter != null) {
			popup.adapter.notifyDataSetChanged();
		}
	}
}
