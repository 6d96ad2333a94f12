package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Opens the episode list in the side panel (the download toggle). */
class NextClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	NextClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showSidePanel();
	}
}
