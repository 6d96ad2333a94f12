package com.zalnera.androidtv.ui.player;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.util.Logger;

/**
 * While an episode of a channel of type "4" plays, fetches the next episode's address ahead, so
 * that the next one opens without waiting for the server.
 */
final class PreloadThread extends Thread {
	private final TVVideoView view;
	volatile boolean cancelled;

	PreloadThread(TVVideoView view) {
		super("tv-play-preload");
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		PlayParams params = view.playParams;
		String next = params != null ? params.getNextVideoId() : null;
		if (next == null) {
			return;
		}
		try {
			String address = ChannelDataSource.getInstance(view.getContext().getApplicationContext()).getPlayUrl(
					params.channelId, next, params.type, params.sourceType);
			if (!cancelled && view.playParams == params) {
				params.nextPlayUrl = address;
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}
}
