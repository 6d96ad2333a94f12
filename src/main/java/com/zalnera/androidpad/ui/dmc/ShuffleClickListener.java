/*
 * Switches the renderer to a randomly picked episode of the current on-demand programme, through
 * the controller's onStreamChanged.
 */
package com.zalnera.androidpad.ui.dmc;

import android.view.View;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import java.util.Random;

/** Plays an episode of the programme picked at random. */
class ShuffleClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	ShuffleClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PlaybackState state = view.controller == null ? null : view.controller.getPlayState();
		OnDemandVideo video = state == null ? null : (OnDemandVideo) state.video;
		// The empty check is needed because nextInt throws on a bound of zero.
		if (video == null || video.getEpisodes() == null || video.getEpisodes().isEmpty()) {
			return;
		}
		// The pick can be the episode already playing: with 3 episodes the index is 0, 1 or 2.
		int index = new Random().nextInt(video.getEpisodes().size());
		view.controller.onStreamChanged((DMCEvent) video.getEpisodes().get(index));
	}
}
