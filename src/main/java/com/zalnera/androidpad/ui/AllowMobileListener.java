package com.zalnera.androidpad.ui;

import android.content.DialogInterface;

/** Playing on mobile data is allowed for this page: the video plays. */
class AllowMobileListener implements DialogInterface.OnClickListener {

	private final VideoPlayerActivity activity;

	AllowMobileListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mobileDataAllowed = true;
		dialog.dismiss();
		activity.playNow();
	}
}
