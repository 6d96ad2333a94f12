package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A sender connected to this device: the received files' history opens for it, and the waiting ends. */
class ReceiverStatusReceiver extends BroadcastReceiver {

	private final ReceiverWaitingConnectActivity activity;

	ReceiverStatusReceiver(ReceiverWaitingConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent history = new Intent(activity, TransferHistoryActivity.class);
		history.setAction("ACTION_RECEIVER");
		history.putExtra("device", TransferUIReceiver.findDevice(intent.getStringExtra("uuid")));
		history.putExtra("networkId", activity.networkId);
		activity.finishedFlag = true;
		activity.startActivity(history);
		activity.finish();
	}
}
