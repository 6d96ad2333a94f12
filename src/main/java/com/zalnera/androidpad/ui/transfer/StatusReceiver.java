package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A device joined the transfer (the SDK saw it): the hotspot screen's callback goes on to sending. */
class StatusReceiver extends BroadcastReceiver {

	private final APCreateActivity activity;

	StatusReceiver(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TransferUIReceiver.devices.isEmpty() && !activity.finishedFlag) {
			activity.controllerCallback.onReceiverJoined();
		}
	}
}
