package com.zalnera.androidpad.layout;

import android.view.View;

/** A click on the picture shows or hides the controls. */
class MainClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	MainClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		ChannelVideoView view = controller.getVideoView();
		if (view != null) {
			view.toggleController();
		}
	}
}
