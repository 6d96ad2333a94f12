package com.zalnera.androidpad.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.NetworkUtil;

/** With a network the device registers (once) and the feed is polled; without one polling stops. */
class ConnectivityReceiver extends BroadcastReceiver {

	private final NotificationService service;

	ConnectivityReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (service.preferences.getBoolean("is_registered", false)) {
				service.schedulePolling();
			} else {
				service.startRegisterThread();
			}
		} else {
			service.cancelPolling();
		}
	}
}
