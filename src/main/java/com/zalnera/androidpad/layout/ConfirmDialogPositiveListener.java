package com.zalnera.androidpad.layout;

import android.content.DialogInterface;

/** The mobile data warning's "download anyway": the episode list to download from opens. */
class ConfirmDialogPositiveListener implements DialogInterface.OnClickListener {

	private final VideoPlayerController controller;

	ConfirmDialogPositiveListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.refreshPlayer();
	}
}
