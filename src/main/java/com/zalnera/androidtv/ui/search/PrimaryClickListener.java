package com.zalnera.androidtv.ui.search;

import android.view.View;

/** The keyboard search screen's error view, primary button: hides the error and searches again. */
final class PrimaryClickListener implements View.OnClickListener {
	private final TVSearchNewActivity activity;

	PrimaryClickListener(TVSearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.restart();
	}
}
