package com.zalnera.androidpad.layout;

import android.view.MotionEvent;

/** The seek of a tap on one of the controller's touch areas. */
final class SeekTouch {

	private SeekTouch() {
	}

	/**
	 * On the lifting of a tap, moves the play position by step (ms), kept within the video, and
	 * shows the controller; nothing while the controller is locked, disabled or the video cannot seek.
	 */
	static boolean seek(MediaControllerBase controller, MotionEvent event, int step) {
		MediaControllerBase.IControlCallback callback = controller.controlCallback;
		if (callback == null || controller.locked || !controller.isEnabled() || !callback.canSeek()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int position = Math.max(0, callback.getCurrentPosition() + step);
			callback.seekTo(position);
			controller.updateProgress(callback.getProgress());
			controller.showDefault();
		}
		return true;
	}
}
