package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.util.Logger;

/**
 * While a video plays over the local http server (http mp4), keeps its watched position in the
 * history every 10 seconds, so a break of that server loses little. Stops when cancelled.
 */
class HistoryThread extends Thread {

	private static final long INTERVAL_MS = 10000L;

	private final ChannelVideoView view;

	volatile boolean cancelled;

	HistoryThread(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (!cancelled) {
			try {
				Thread.sleep(INTERVAL_MS);
			} catch (InterruptedException e) {
				return;
			}
			if (cancelled) {
				return;
			}
			if (view.isPlaying()) {
				try {
					view.saveHistoryPosition((long) view.getCurrentPosition(), view.getDuration());
				} catch (Exception e) {
					Logger.error("history", e);
				}
			}
		}
	}
}
