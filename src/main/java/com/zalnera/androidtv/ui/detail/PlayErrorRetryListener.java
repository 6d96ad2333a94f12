package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.ProgramItem;

/** The detail page's error view after a play found no network: tries to play the episode again. */
final class PlayErrorRetryListener implements View.OnClickListener {
	private final TVChannelDetailActivity activity;
	private final Album album;
	private final ProgramItem program;

	PlayErrorRetryListener(TVChannelDetailActivity activity, Album album, ProgramItem program) {
		this.activity = activity;
		this.album = album;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.onPlay(album, program);
	}
}
