package com.zalnera.androidtv.ui;

import android.view.View;

/** TVCategoryActivity's error view, primary button: hides the error and loads the category again. */
final class ErrorRetryListener implements View.OnClickListener {
	private final TVCategoryActivity activity;

	ErrorRetryListener(TVCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.refresh();
	}
}
