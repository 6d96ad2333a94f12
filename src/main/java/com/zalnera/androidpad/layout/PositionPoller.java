package com.zalnera.androidpad.layout;

import com.zalnera.player.BufferListener;

/** The video's stalls: the loading sign, and the stall counted for the play's record. */
class PositionPoller implements BufferListener {

	private final ChannelVideoView view;

	PositionPoller(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onBufferingStart() {
		view.playEvents.setLoading(true);
		if (view.dacHelper != null) {
			view.dacHelper.onBufferingStart();
		}
	}

	@Override
	public void onBufferingEnd() {
		view.playEvents.setLoading(false);
		if (view.dacHelper != null) {
			view.dacHelper.onBufferingEnd();
		}
	}
}
