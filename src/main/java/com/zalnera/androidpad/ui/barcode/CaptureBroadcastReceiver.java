package com.zalnera.androidpad.ui.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.Logger;

/**
 * The remote-control client's answer to the pairing the scan asked for: keys 145 (a device bound
 * by its id and name) and 148 (bound by its XMB code), with "error" 0, 3 or 6 for bound (bound
 * now, already bound, bound to this account); the screen's result handler is told.
 */
class CaptureBroadcastReceiver extends BroadcastReceiver {

	static final String ACTION = "com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK";

	private final BarcodeCaptureActivity activity;

	CaptureBroadcastReceiver(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) {
			return;
		}
		int key = intent.getIntExtra("key", -1);
		Bundle values = intent.getBundleExtra("value");
		if ((key != 145 && key != 148) || values == null) {
			return;
		}
		int error = values.getInt("error", -1);
		Logger.error("barcode bind result error=" + error);
		boolean bound = error == 0 || error == 3 || error == 6;
		activity.resultHandler.sendEmptyMessage(bound ? ResultHandler.MSG_BOUND : ResultHandler.MSG_BIND_FAILED);
	}
}
