/*
 * On each broadcast it receives, checks that the shown device is still among the active devices;
 * if it is not, a toast is shown and the activity finishes.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * Closes the remote download list when its device goes offline.
 */
class ListReceiver extends BroadcastReceiver {

	private final RemoteDownloadListActivity activity;

	ListReceiver(RemoteDownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no current device there is nothing to look up, so the screen stays open.
		if (activity.currentDevice != null
				&& RemoteClientUIReceiver.findActiveDevice(activity.currentDevice.uuid) == null) {
			Toast.makeText(activity, R.string.remote_device_offline, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
