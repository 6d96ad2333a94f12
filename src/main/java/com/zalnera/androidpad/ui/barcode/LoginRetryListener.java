package com.zalnera.androidpad.ui.barcode;

import android.content.DialogInterface;

/** Retry of a refused TV sign-in: the request goes again. */
class LoginRetryListener implements DialogInterface.OnClickListener {

	private final BarcodeCaptureActivity activity;

	LoginRetryListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginTask(activity).execute("");
	}
}
