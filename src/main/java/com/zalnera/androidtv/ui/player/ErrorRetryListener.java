package com.zalnera.androidtv.ui.player;

import android.content.DialogInterface;

/** The error dialog's retry: the video opens again where it was. */
final class ErrorRetryListener implements DialogInterface.OnClickListener {
	private final TVPlayerActivity activity;

	ErrorRetryListener(TVPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlayParams params = activity.videoView.playParams;
		if (params != null) {
			params.skipHistorySeek = false;
			activity.videoView.prepareAndPlay(true);
		}
	}
}
