/*
 * Each episode cell gets its own listener holding that episode's vid; a click passes the vid, with
 * 0 as the second argument, to the adapter's playVideo.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** An episode cell was clicked: its video plays. */
class EpisodeClickListener implements View.OnClickListener {

	private final MassLibraryVideoListAdapter adapter;
	private final String vid;

	EpisodeClickListener(MassLibraryVideoListAdapter adapter, String vid) {
		this.adapter = adapter;
		this.vid = vid;
	}

	@Override
	public void onClick(View v) {
		adapter.playVideo(vid, 0);
	}
}
