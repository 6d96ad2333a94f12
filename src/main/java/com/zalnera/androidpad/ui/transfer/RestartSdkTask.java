package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * After a receive ends: the transfer hotspot's network is forgotten (so the device goes back to
 * its own), and the SDK starts again once a network is up.
 */
class RestartSdkTask implements Runnable {

	private final Context context;
	private final int networkId;

	RestartSdkTask(Context context, int networkId) {
		this.context = context;
		this.networkId = networkId;
	}

	@Override
	public void run() {
		if (networkId >= 0) {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				wifi.removeNetwork(networkId);
				wifi.saveConfiguration();
			}
		}
		TransferUIReceiver.startSdk(context, TransferUIReceiver.sdkName, TransferUIReceiver.sdkPath,
				TransferUIReceiver.sdkConfig, false);
	}
}
