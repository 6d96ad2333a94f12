package com.zalnera.androidpad.ui.dmc;

import android.content.DialogInterface;

/** OK on the reset prompt: the renderer's position is followed afresh from the item's resume point. */
class DialogConfirmListener implements DialogInterface.OnClickListener {

	private final DMCMediaController view;

	DialogConfirmListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (view.controller != null) {
			view.controller.syncPlayback();
		}
		dialog.dismiss();
	}
}
