package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.util.Logger;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.VideoPlayer;

/**
 * The main video failed: the error goes into the statistics; when a list opened from outside has
 * another address the player goes on to it, otherwise the error is shown.
 */
class VideoErrorListener implements OnErrorListener {

	private final ChannelVideoView view;

	VideoErrorListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(VideoPlayer player, int what, int extra) {
		Logger.warn("play error what:" + what + " extra:" + extra);
		if (view.dacHelper != null) {
			view.dacHelper.setErrorInfo(what + "_" + extra);
		}
		if (view.isPlayerReady()) {
			view.playLocalOrDefault();
		} else if (view.adController != null) {
			view.adController.showError();
		}
		return true;
	}
}
