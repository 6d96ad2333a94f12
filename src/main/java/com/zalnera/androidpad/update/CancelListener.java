package com.zalnera.androidpad.update;

import android.content.DialogInterface;

/** Backing out of the update's progress closes the screen; the download goes on. */
class CancelListener implements DialogInterface.OnCancelListener {

	private final UpdateProgressActivity activity;

	CancelListener(UpdateProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
