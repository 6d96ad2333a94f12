package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * Puts a subtitle line on its view, on the view's thread.
 */
class SubtitleLineTask implements Runnable {

	private final SubtitleTextView view;

	private final String text;

	SubtitleLineTask(SubtitleTextView view, String text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		view.setText(text == null ? "" : text);
	}
}
