package com.zalnera.androidtv.ui.player;

import android.content.DialogInterface;

/** The user declines playing over the mobile network: the player ends. */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	private final TVPlayerActivity activity;

	ExitCancelListener(TVPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
