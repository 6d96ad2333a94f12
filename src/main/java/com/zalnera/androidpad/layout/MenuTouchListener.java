package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the side menu keeps the controls shown. */
class MenuTouchListener implements View.OnTouchListener {

	private final VideoPlayerController controller;

	MenuTouchListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.show();
		}
		return false;
	}
}
