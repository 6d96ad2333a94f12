package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.player.OnBufferListener;

/** The video ad stalls and goes on: the loading sign shows meanwhile. */
class AdBufferListener implements OnBufferListener {

	private final ChannelVideoView view;

	AdBufferListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onBufferingStart() {
		view.adController.setLoading(true);
	}

	@Override
	public void onBufferingEnd() {
		view.adController.setLoading(false);
	}
}
