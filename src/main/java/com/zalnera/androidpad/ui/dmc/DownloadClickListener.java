package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Opens the episode list in the side panel, to pick episodes to download. */
class DownloadClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	DownloadClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showSidePanel();
	}
}
