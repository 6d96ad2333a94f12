package com.zalnera.androidpad.layout;

import android.view.View;

/** The side menu's favourite toggle (its checked state is the favourite's): as the favourite toggle. */
class DownloadButtonClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	DownloadButtonClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		FavoriteClickListener.toggle(controller);
	}
}
