package com.zalnera.androidpad.layout;

import com.zalnera.player.BaseVideoView;
import com.zalnera.player.PlayerCallback;

/**
 * The video's player: ready, it goes to where the user left it (or where it was paused); failed,
 * the page is told.
 */
class DmcConnection implements PlayerCallback {

	private final ChannelVideoView view;

	DmcConnection(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onPlayerReady(BaseVideoView player) {
		view.playEvents.setLoading(false);
		view.finishPrepareTiming();
		if (view.isUrlPlayback() || view.isPlayItemValid()) {
			view.seekToHistoryPosition();
		}
		view.seekToPlayedTime();
	}

	@Override
	public void onPlayerFailed(BaseVideoView player, int what, int extra) {
		view.post(new PlayFailedRunnable(view));
	}
}
