package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the side menu's favourite toggle are consumed (it stays as it is) while no programme plays. */
class DownloadButtonTouchListener implements View.OnTouchListener {

	private final VideoPlayerController controller;

	DownloadButtonTouchListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return controller.currentVideo == null;
	}
}
