package com.zalnera.androidtv.ui;

import android.view.View;

/** The sports category screen's error view, primary button: hides the error and loads again. */
final class RetryListener implements View.OnClickListener {
	private final TVCategorySportsActivity activity;

	RetryListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.resetList();
	}
}
