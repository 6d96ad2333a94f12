/*
 * Turns an index picked in the side panel into the matching episode of the on-demand video in the
 * controller's view. It then restarts the view on that episode in a fixed order: stop, set the
 * video, play.
 */
package com.zalnera.androidpad.layout;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.videoplayer.PlayerSidePanel;

/** The episode picked in the side panel plays from its start. */
class SidePanelCallback implements PlayerSidePanel.Listener {

	private final VideoPlayerController controller;

	SidePanelCallback(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onEpisodeSelected(int index) {
		ChannelVideoView view = controller.getVideoView();
		VideoInfo video = view == null ? null : view.getVideoInfo();
		// A video that is not on-demand, a missing episode list or an index outside 0..size-1 is
		// ignored; for example, with 3 episodes, index 3 returns.
		if (!(video instanceof OnDemandVideo) || ((OnDemandVideo) video).getEpisodes() == null
				|| index < 0 || index >= ((OnDemandVideo) video).getEpisodes().size()) {
			return;
		}
		DMCEvent episode = (DMCEvent) ((OnDemandVideo) video).getEpisodes().get(index);
		// The current playback is stopped before the view is given the chosen episode.
		view.stopPlayback(true);
		view.setVideo(video, episode);
		view.play();
	}
}
