package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/**
 * The progress bar's touches: nothing while the video cannot seek (live, ad, locked); else the
 * controller stays shown while the finger is down (the bar itself seeks when it is let go).
 */
class ProgressTouchListener implements View.OnTouchListener {

	private final VideoPlayerController controller;

	ProgressTouchListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ChannelVideoView view = controller.getVideoView();
		if (controller.locked || view == null || !view.isSeekable() || !view.isAdFinished()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.show(-1);
		}
		return false;
	}
}
