package com.zalnera.androidtv.ui.player;

import android.view.KeyEvent;
import android.view.View;

/**
 * The player's progress bar: left and right seek back and on by SEEK_STEP_MS (where the video
 * allows it) and keep the controller up.
 */
final class ProgressKeyListener implements View.OnKeyListener {
	static final int SEEK_STEP_MS = 10000;
	static final int SHOW_MS = 3000;

	private final TVMediaController controller;

	ProgressKeyListener(TVMediaController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN && controller.player != null) {
			boolean back = keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
			if (back ? controller.player.canSeekBackward() : controller.player.canSeekForward()) {
				int position = controller.player.getCurrentPosition() + (back ? -SEEK_STEP_MS : SEEK_STEP_MS);
				position = Math.max(0, Math.min(position, controller.player.getDuration()));
				controller.player.seekTo(position, true);
			}
			controller.show(SHOW_MS);
		}
		return true;
	}
}
