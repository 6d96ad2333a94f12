package com.zalnera.androidpad.ui.login;

import android.view.View;

/** "Back" of the mail binding screen was clicked. */
class BoundMailCancelListener implements View.OnClickListener {

	private final BoundMailActivity activity;

	BoundMailCancelListener(BoundMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
