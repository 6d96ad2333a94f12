package com.zalnera.androidpad.ui.unicom;

import android.view.View;

/** A button of the unicom screen that verifies the phone number. */
class VerificationListener implements View.OnClickListener {

	private final UnicomActivity activity;

	VerificationListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startVerification();
	}
}
