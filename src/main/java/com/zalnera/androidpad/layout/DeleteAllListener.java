package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/** The controller's right touch area: a tap seeks forward one step (10 s, the seekForward step). */
class DeleteAllListener implements View.OnTouchListener {

	private final MediaControllerBase controller;

	DeleteAllListener(MediaControllerBase controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return SeekTouch.seek(controller, event, 10000);
	}
}
