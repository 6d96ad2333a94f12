package com.zalnera.androidpad.ui.transfer;

import android.content.Context;

import com.zalnera.dlna.DLNASdkUIReceiver;

/** Shuts the transfer SDK down once it has had time to stop. */
class StopSdkTask implements Runnable {

	private final Context context;

	StopSdkTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		DLNASdkUIReceiver.uninitSdk(context);
		TransferUIReceiver.sdkRunning = false;
		TransferUIReceiver.startPending = false;
	}
}
