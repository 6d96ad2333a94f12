package com.zalnera.androidpad.ui.detail.layout;

import android.content.DialogInterface;

/** The clip dialog closed: the player beside the comments goes on. */
class PlayerDismissListener implements DialogInterface.OnDismissListener {

	private final CommentItemView view;

	PlayerDismissListener(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (view.playerController != null) {
			view.playerController.resume();
		}
	}
}
