package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The new detail page's error view, secondary button, when the video could not load: leaves the page. */
final class ErrorCancelListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;

	ErrorCancelListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
