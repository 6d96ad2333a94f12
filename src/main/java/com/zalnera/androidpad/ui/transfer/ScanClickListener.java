package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** The title's back button of the search screen. */
class ScanClickListener implements View.OnClickListener {

	private final APSearchActivity activity;

	ScanClickListener(APSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
