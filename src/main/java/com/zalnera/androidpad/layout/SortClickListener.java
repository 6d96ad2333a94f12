package com.zalnera.androidpad.layout;

import android.view.View;

/** The episodes toggle opens the episode list, or closes it when it shows. */
class SortClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	SortClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.isPopupShown()) {
			controller.hidePopup();
		} else {
			controller.refreshPlayer();
		}
	}
}
