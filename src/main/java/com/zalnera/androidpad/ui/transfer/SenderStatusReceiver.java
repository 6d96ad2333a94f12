package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The send-to list's news: devices came or went (the list follows), the chosen device connected
 * (the send screen opens for it, leaving the SDK on).
 */
class SenderStatusReceiver extends BroadcastReceiver {

	private final SenderSelectDeviceActivity activity;

	SenderStatusReceiver(SenderSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED".equals(intent.getAction())) {
			if (activity.selectedDevice == null) {
				return;
			}
			activity.finishedFlag = true;
			Intent send = new Intent(activity, TransferActivity.class);
			send.putExtra("device", activity.selectedDevice);
			activity.startActivity(send);
			activity.finish();
		} else {
			activity.refreshDevices();
		}
	}
}
