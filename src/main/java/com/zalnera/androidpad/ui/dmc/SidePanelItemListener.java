/*
 * Handles a pick from the side panel's episode list by switching the renderer's stream to that
 * episode, then closes the panel.
 */
package com.zalnera.androidpad.ui.dmc;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.androidpad.ui.videoplayer.PlayerSidePanel;

/** The side panel's episode list: the picked episode plays on the renderer, and the panel closes. */
class SidePanelItemListener implements PlayerSidePanel.Listener {

	private final DMCMediaController view;

	SidePanelItemListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onEpisodeSelected(int index) {
		PlaybackState state = view.controller == null ? null : view.controller.getPlayState();
		OnDemandVideo video = state == null ? null : (OnDemandVideo) state.video;
		// The index is checked against the current episode list, so a pick outside it plays
		// nothing.
		if (video != null && video.getEpisodes() != null && index >= 0 && index < video.getEpisodes().size()) {
			view.controller.onStreamChanged((DMCEvent) video.getEpisodes().get(index));
		}
		// The panel closes whether or not an episode played, so it does not stay open after a
		// pick.
		view.sidePanel.closePanel();
	}
}
