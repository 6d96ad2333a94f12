package com.zalnera.androidtv.ui.player;

import android.content.DialogInterface;

/** The user accepts playing over the mobile network: the video opens. */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final TVPlayerActivity activity;

	ExitConfirmListener(TVPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.videoView.prepareAndPlay(true);
	}
}
