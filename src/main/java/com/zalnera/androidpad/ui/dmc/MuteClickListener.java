package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** The mute button: mutes the renderer, or turns its sound on again. */
class MuteClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	MuteClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controller != null) {
			view.controller.onMuteChanged(!view.controller.isMuted());
		}
	}
}
