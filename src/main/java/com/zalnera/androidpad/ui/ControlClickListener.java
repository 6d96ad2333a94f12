package com.zalnera.androidpad.ui;

import android.view.View;

/** The title bar's back button: as the back key (a popup closes, else the exit question). */
class ControlClickListener implements View.OnClickListener {

	private final VideoPlayerActivity activity;

	ControlClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
