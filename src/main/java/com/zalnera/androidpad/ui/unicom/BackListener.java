package com.zalnera.androidpad.ui.unicom;

import android.view.View;

/** A button of the unicom screen that closes the screen. */
class BackListener implements View.OnClickListener {

	private final UnicomActivity activity;

	BackListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
