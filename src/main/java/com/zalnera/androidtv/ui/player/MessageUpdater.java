package com.zalnera.androidtv.ui.player;

import android.view.View;

/** Puts a message on the loading overlay (none when empty). */
final class MessageUpdater implements Runnable {
	private final TVMediaLoading view;
	private final String message;

	MessageUpdater(TVMediaLoading view, String message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public void run() {
		view.messageView.setText(message);
		view.messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
