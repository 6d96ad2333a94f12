package com.zalnera.androidtv.ui.player.subtitle;

import android.ppmedia.subtitle.SubTitleSegment;

/**
 * Follows the video's position while the subtitles run: a line shows from its start to its end,
 * then the next line is taken. Stopping clears the line shown.
 */
final class RenderThread extends Thread {
	static final long TICK_MS = 100;

	private final SubtitleTextView view;

	RenderThread(SubtitleTextView view) {
		super("tv-subtitle");
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (view.running) {
			if (view.prepared && view.videoView != null) {
				long position = view.videoView.getCurrentPosition();
				if (view.segment == null) {
					view.segment = view.parser.next();
				}
				SubTitleSegment line = view.segment;
				if (line != null) {
					if (position >= line.getToTime()) {
						view.handler.sendEmptyMessage(SubtitleHandler.MSG_HIDE);
						view.segment = null;
						continue;
					}
					if (position >= line.getFromTime() && !view.visible) {
						view.handler.obtainMessage(SubtitleHandler.MSG_SHOW, line.getData()).sendToTarget();
						view.visible = true;
					}
				}
			}
			try {
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		view.handler.sendEmptyMessage(SubtitleHandler.MSG_HIDE);
	}
}
