package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.player.PlayerListener;
import com.zalnera.player.VideoPlayer;

/**
 * The main video is ready: the loading sign goes, playback moves to where it stood last time, and
 * the once-a-second tick (controls, live programme end) starts.
 */
class VideoPlayerListener implements PlayerListener {

	private final ChannelVideoView view;

	VideoPlayerListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onPlayerReady(VideoPlayer player) {
		if (view.adController != null) {
			view.adController.setLoading(false);
		}
		view.updateAdTime();
		view.seekToHistoryPosition();
		if (view.dacHelper != null && view.dacHelper.getPlayTimer() != null) {
			view.dacHelper.getPlayTimer().resume();
		}
		view.handler.removeMessages(1);
		view.handler.sendEmptyMessage(1);
	}
}
