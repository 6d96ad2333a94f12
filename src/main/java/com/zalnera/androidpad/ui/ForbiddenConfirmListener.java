package com.zalnera.androidpad.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** Mobile data play is switched off in the settings: the settings open and the player closes. */
class ForbiddenConfirmListener implements DialogInterface.OnClickListener {

	private final VideoPlayerActivity activity;

	ForbiddenConfirmListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, SettingsActivity.class));
		activity.finish();
	}
}
