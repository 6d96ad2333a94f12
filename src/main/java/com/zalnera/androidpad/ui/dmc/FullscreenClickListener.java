package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Goes back to playing on this device, full screen. */
class FullscreenClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	FullscreenClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controller != null) {
			view.controller.onPlayInVideoPlayer();
		}
	}
}
