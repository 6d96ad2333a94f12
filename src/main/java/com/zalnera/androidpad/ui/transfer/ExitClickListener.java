package com.zalnera.androidpad.ui.transfer;

import android.app.Activity;
import android.content.DialogInterface;

/** Leaving the connection was confirmed: the SDK stops and the screen closes. */
class ExitClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TransferUIReceiver.stopSdkDelayed(activity);
		activity.finish();
	}
}
