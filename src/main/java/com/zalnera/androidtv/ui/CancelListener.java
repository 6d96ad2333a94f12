package com.zalnera.androidtv.ui;

import android.view.View;

/** The sports category screen's error view, secondary button: leaves the screen. */
final class CancelListener implements View.OnClickListener {
	private final TVCategorySportsActivity activity;

	CancelListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
