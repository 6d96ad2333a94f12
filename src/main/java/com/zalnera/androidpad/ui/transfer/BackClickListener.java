package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** The title's back button of the hotspot screen. */
class BackClickListener implements View.OnClickListener {

	private final APCreateActivity activity;

	BackClickListener(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
