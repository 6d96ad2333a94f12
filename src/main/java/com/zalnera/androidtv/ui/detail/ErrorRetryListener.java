package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The new detail page's error view, primary button: hides the error and loads the video again. */
final class ErrorRetryListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;
	private final long channelId;

	ErrorRetryListener(TVChannelDetailNewActivity activity, long channelId) {
		this.activity = activity;
		this.channelId = channelId;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.loadDetail(channelId);
	}
}
