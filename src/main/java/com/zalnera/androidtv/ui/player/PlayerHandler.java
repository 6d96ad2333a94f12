package com.zalnera.androidtv.ui.player;

import android.os.Handler;
import android.os.Message;

/** While a video plays, its position is told to the DLNA renderer service every second (message 1). */
final class PlayerHandler extends Handler {
	static final long INTERVAL_MS = 1000;

	private final TVVideoView view;

	PlayerHandler(TVVideoView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && view.isPlaying()) {
			TVVideoView.sendDmrCommand(view.getContext(), 10, view.getCurrentPosition());
			sendEmptyMessageDelayed(1, INTERVAL_MS);
		}
	}
}
