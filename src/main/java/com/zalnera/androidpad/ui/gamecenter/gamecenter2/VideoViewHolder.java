package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;

/** The new-server list's loading state: its loading view shows until the list is filled. */
class VideoViewHolder implements DownloadStateListener {

	private final View stateView;

	VideoViewHolder(GameCenterActivity2 activity, View stateView) {
		this.stateView = stateView;
	}

	@Override
	public void reset() {
		stateView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoaded() {
		stateView.setVisibility(View.GONE);
	}
}
