package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The detail page's error view, secondary button, when the album could not load: leaves the page. */
final class ErrorCloseListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;

	ErrorCloseListener(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
