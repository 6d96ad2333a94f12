package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/** The controller's left touch area: a tap seeks back one step (10 s, the seekBackward step). */
class EpisodeClickListener implements View.OnTouchListener {

	private final MediaControllerBase controller;

	EpisodeClickListener(MediaControllerBase controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return SeekTouch.seek(controller, event, -10000);
	}
}
