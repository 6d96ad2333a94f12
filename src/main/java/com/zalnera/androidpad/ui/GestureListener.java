/*
 * Turns a confirmed single tap on the player page into a toggle of the video view's controller.
 */
package com.zalnera.androidpad.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A tap on the player page shows or hides the controls. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final VideoPlayerActivity activity;

	GestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Claiming every down event lets the detector go on to report the tap; returning false here
	 * would drop the rest of the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Until both the video view and the controller exist, the tap is left unconsumed.
		if (activity.videoView != null && activity.controller != null) {
			activity.videoView.toggleController();
			return true;
		}
		return false;
	}
}
