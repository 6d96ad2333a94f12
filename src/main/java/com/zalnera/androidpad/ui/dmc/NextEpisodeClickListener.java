/*
 * Moves the renderer to the next episode of the current on-demand programme, counting from the
 * episode index in the controller's play state.
 */
package com.zalnera.androidpad.ui.dmc;

import android.view.View;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/** Plays the next episode of the programme on the renderer. */
class NextEpisodeClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	NextEpisodeClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PlaybackState state = view.controller == null ? null : view.controller.getPlayState();
		OnDemandVideo video = state == null ? null : (OnDemandVideo) state.video;
		if (video == null || video.getEpisodes() == null) {
			return;
		}
		// On the last episode nothing happens: with 5 episodes and index 4, next is 5 and fails
		// the size check.
		int next = state.episodeIndex + 1;
		if (next < video.getEpisodes().size()) {
			view.controller.onStreamChanged((DMCEvent) video.getEpisodes().get(next));
		}
	}
}
