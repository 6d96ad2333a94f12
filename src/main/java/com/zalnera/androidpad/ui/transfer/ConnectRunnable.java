package com.zalnera.androidpad.ui.transfer;

import android.os.SystemClock;

/** Waits (up to 10 s) for wifi to come on, then has the screen scan; says so when it does not. */
class ConnectRunnable implements Runnable {

	private final APSearchActivity activity;

	ConnectRunnable(APSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 20; i++) {
			if (activity.wifiManager.isWifiEnabled()) {
				activity.handler.sendEmptyMessage(ScanHandler.MSG_WIFI_ON);
				return;
			}
			SystemClock.sleep(500);
		}
		activity.handler.sendEmptyMessage(ScanHandler.MSG_WIFI_FAILED);
	}
}
