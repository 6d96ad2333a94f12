/*
 * Handles the OK button of the mobile data warning: the dialog is dismissed and the controller's
 * toggles are reset, so no download starts.
 */
package com.zalnera.androidpad.layout;

import android.content.DialogInterface;

/** The mobile data warning's OK: nothing is downloaded. */
class ConfirmDialogNegativeListener implements DialogInterface.OnClickListener {

	private final VideoPlayerController controller;

	ConfirmDialogNegativeListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.resetToggles();
	}
}
