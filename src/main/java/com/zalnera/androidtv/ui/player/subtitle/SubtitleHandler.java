package com.zalnera.androidtv.ui.player.subtitle;

import android.os.Handler;
import android.os.Message;

/** Shows a subtitle line (MSG_SHOW, obj the text) or clears it (MSG_HIDE), on the main thread. */
final class SubtitleHandler extends Handler {
	static final int MSG_SHOW = 1;
	static final int MSG_HIDE = 2;

	private final SubtitleTextView view;

	SubtitleHandler(SubtitleTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SHOW) {
			view.setText((String) msg.obj);
			view.visible = true;
		} else if (msg.what == MSG_HIDE) {
			view.setText("");
			view.visible = false;
		}
	}
}
