package com.zalnera.androidtv.ui.search;

import android.view.View;

/**
 * Cancel on the results screen's error view closes the screen.
 */
final class ErrorCancelListener implements View.OnClickListener {
	final TVSearchResultActivity activity;

	ErrorCancelListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
