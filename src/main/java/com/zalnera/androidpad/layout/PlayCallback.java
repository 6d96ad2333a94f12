package com.zalnera.androidpad.layout;

import com.zalnera.android.seek.SeekTimer;

/** Where the controller's seek timers arrive: the player is moved there. */
class PlayCallback implements SeekTimer.Callback {

	private final MediaControllerBase controller;

	PlayCallback(MediaControllerBase controller) {
		this.controller = controller;
	}

	@Override
	public void onSeek(long position) {
		if (controller.controlCallback != null) {
			controller.controlCallback.seekTo((int) Math.max(0L, position));
		}
	}
}
