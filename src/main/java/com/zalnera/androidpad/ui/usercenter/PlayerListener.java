package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.androidpad.ui.detail.layout.PlayerController;

/** The message list has no player of its own to pause while a message's clip plays. */
class PlayerListener implements PlayerController {

	PlayerListener(MessageLayout layout) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
