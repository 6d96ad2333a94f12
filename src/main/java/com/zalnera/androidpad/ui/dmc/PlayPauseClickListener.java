package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** The play/pause button: pauses a playing renderer, starts a paused one. */
class PlayPauseClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	PlayPauseClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.togglePlayPause();
	}
}
