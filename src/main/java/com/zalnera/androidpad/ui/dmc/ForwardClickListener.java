package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Seeks the renderer ten seconds on (not past the end). */
class ForwardClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	ForwardClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controller != null) {
			view.seekTo(Math.min(view.controller.getDuration(), view.controller.getCurrentPosition() + 10));
		}
	}
}
