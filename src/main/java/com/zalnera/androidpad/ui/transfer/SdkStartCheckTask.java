package com.zalnera.androidpad.ui.transfer;

import android.content.Context;

import com.zalnera.android.util.Logger;

/**
 * A while after the SDK started: without a wifi address it cannot have started, so it waits for
 * the network to come up and starts again then.
 */
class SdkStartCheckTask implements Runnable {

	private final Context context;

	SdkStartCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (TransferUIReceiver.sdkRunning && "0.0.0.0".equals(TransferUIReceiver.getLocalIp(context))) {
			Logger.e("DLNASdk_app no wifi address, start again when the network is up");
			TransferUIReceiver.sdkRunning = false;
			TransferUIReceiver.startPending = true;
		}
	}
}
