/*
 * Handles the exit dialog's OK: it stops playback when a video view exists, then finishes the
 * target activity. The target is passed in separately and need not be the player activity.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** The exit dialog's OK: the player stops and the page closes. */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final VideoPlayerActivity activity;

	private final Activity target;

	ExitConfirmListener(VideoPlayerActivity activity, Activity target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.videoView != null) {
			activity.videoView.stopPlayback(true);
		}
		target.finish();
	}
}
