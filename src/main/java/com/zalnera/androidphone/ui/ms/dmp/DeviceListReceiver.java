/*
 * Broadcast receiver that pushes the shared DMS device list into the device list activity's
 * adapter whenever a broadcast it is registered for arrives.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DeviceListReceiver extends BroadcastReceiver {
	final DmpListActivity listActivity;

	DeviceListReceiver(DmpListActivity activity) {

		this.listActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// A broadcast that arrives while the activity has no adapter is only logged.
		if (listActivity.adapter == null) {
			LogUtils.error("remoteListAdapter null");
		} else {
			listActivity.adapter.setDevices(DMCUIReceiver.dmsDevices);
		}

	}
}
