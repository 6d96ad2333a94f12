package com.zalnera.androidpad.ui;

import android.view.View;

/**
 * The back button of the instructions: closes them.
 */
class InstructionsBackListener implements View.OnClickListener {

	private final InstructionsActivity activity;

	InstructionsBackListener(InstructionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
