package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.OnDemandVideo;

/** The new detail page's error view after a play found no network: tries to play again. */
final class PlayRetryListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;
	private final OnDemandVideo video;
	private final DMCEvent episode;

	PlayRetryListener(TVChannelDetailNewActivity activity, OnDemandVideo video, DMCEvent episode) {
		this.activity = activity;
		this.video = video;
		this.episode = episode;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.playEpisode(video, episode);
	}
}
