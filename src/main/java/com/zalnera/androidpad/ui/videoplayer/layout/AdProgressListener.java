package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.player.OnProgressListener;

/**
 * The video ad's position: the seconds left are shown; in its last second the ad counts as
 * finished and the video it stands before is played.
 */
class AdProgressListener implements OnProgressListener {

	private final ChannelVideoView view;

	AdProgressListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onProgress(int position, int duration) {
		if (duration <= 0) {
			return;
		}
		int left = duration - position;
		view.adController.showAdTimeLeft(Math.max(0, left / 1000));
		if (left <= 1000 && !view.adFinished) {
			view.setAdFinished(true);
		}
	}
}
