package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The detail page's error view after a play found no network, secondary button: hides the error. */
final class ErrorDismissListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;

	ErrorDismissListener(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
	}
}
