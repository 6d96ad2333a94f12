package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.player.OnBufferListener;

/** The main video stalls and goes on: timed for the statistics; the info line is cleared after. */
class VideoBufferListener implements OnBufferListener {

	private final ChannelVideoView view;

	VideoBufferListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onBufferingStart() {
		if (view.dacHelper != null) {
			view.dacHelper.onBufferingStart();
		}
	}

	@Override
	public void onBufferingEnd() {
		if (view.dacHelper != null) {
			view.dacHelper.onBufferingEnd();
		}
		view.setInfoText("");
	}
}
