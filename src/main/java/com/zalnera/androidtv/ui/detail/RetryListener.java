package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The detail page's error view, primary button: hides the error and loads the album again. */
final class RetryListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;
	private final long channelId;

	RetryListener(TVChannelDetailActivity activity, long channelId) {
		this.activity = activity;
		this.channelId = channelId;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.loadChannel(channelId);
	}
}
