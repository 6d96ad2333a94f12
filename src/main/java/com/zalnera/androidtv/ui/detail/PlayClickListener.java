package com.zalnera.androidtv.ui.detail;

import android.view.View;

/** The detail page's play button (and its poster): plays the episode last watched, or the first. */
final class PlayClickListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;

	PlayClickListener(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.channelList.playDefaultEpisode();
	}
}
