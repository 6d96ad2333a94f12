package com.zalnera.androidpad.ui;

import android.content.DialogInterface;

/** Not on mobile data: nothing plays and the page closes. */
class DenyMobileListener implements DialogInterface.OnClickListener {

	private final VideoPlayerActivity activity;

	DenyMobileListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
