package com.zalnera.androidtv.ui;

import android.view.View;

/** TVCategoryActivity's error view, secondary button: leaves the screen. */
final class ErrorCancelListener implements View.OnClickListener {
	private final TVCategoryActivity activity;

	ErrorCancelListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
