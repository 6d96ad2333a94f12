package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.util.Logger;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.VideoPlayer;

/** The video ad failed: it counts as finished, and the video goes on without it. */
class AdErrorListener implements OnErrorListener {

	private final ChannelVideoView view;

	AdErrorListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(VideoPlayer player, int what, int extra) {
		Logger.warn("ad error what:" + what + " extra:" + extra);
		view.setAdFinished(true);
		return true;
	}
}
