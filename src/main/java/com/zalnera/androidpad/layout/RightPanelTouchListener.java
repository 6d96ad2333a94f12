package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the right panel stay there (they neither reach the picture nor hide the controls). */
class RightPanelTouchListener implements View.OnTouchListener {

	private final VideoPlayerController controller;

	RightPanelTouchListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.show();
		}
		return true;
	}
}
