package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Seeks the renderer ten seconds back (not before the start). */
class RewindClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	RewindClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controller != null) {
			view.seekTo(Math.max(0, view.controller.getCurrentPosition() - 10));
		}
	}
}
