package com.zalnera.androidpad.ui.transfer;

import android.content.Intent;

import com.zalnera.androidpad.ui.transfer.wifi.TransferCallback;

/** A receiver joined the hotspot: the device list to send to opens, and this screen ends (leaving the SDK on). */
class ControllerCallback implements TransferCallback {

	private final APCreateActivity activity;

	ControllerCallback(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiverJoined() {
		activity.finishedFlag = true;
		activity.startActivity(new Intent(activity, SenderSelectDeviceActivity.class));
		activity.finish();
	}
}
