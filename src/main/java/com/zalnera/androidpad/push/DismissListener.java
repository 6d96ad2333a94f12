package com.zalnera.androidpad.push;

import android.content.DialogInterface;

/** The message's dialog is gone: so is its screen. */
class DismissListener implements DialogInterface.OnDismissListener {

	private final NotificationActivity activity;

	DismissListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
