package com.zalnera.androidpad.ui.dmc;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * The first Back on the DLNA controls shows how to come back to them; once that hint is closed
 * it is not shown again ("prompt_1") and the screen closes.
 */
class ExitDialogListener implements DialogInterface.OnDismissListener {

	private final DLNAControllerActivity activity;

	ExitDialogListener(DLNAControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DownloadManager.setPromptDisabled(activity, "prompt_1");
		activity.finish();
	}
}
