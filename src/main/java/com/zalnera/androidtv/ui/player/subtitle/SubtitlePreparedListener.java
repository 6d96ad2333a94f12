package com.zalnera.androidtv.ui.player.subtitle;

import android.ppmedia.subtitle.SubTitleParser;

/** The subtitle file was read: the lines start from the video's position. */
final class SubtitlePreparedListener implements SubTitleParser.OnPreparedListener {
	private final SubtitleTextView view;

	SubtitlePreparedListener(SubtitleTextView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(boolean success, String msg) {
		if (success && view.videoView != null) {
			view.parser.seekTo(view.videoView.getCurrentPosition());
		}
		view.segment = null;
		view.prepared = success;
	}
}
