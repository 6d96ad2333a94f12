package com.zalnera.androidpad.layout;

import android.net.Uri;

/**
 * The pre-roll ad step of a play, then the video opens; abort() drops it (a play without ad, a
 * new play).
 */
class AdTask extends Thread {

	private final ChannelVideoView view;

	private final Uri uri;

	private volatile boolean aborted;

	AdTask(ChannelVideoView view, Uri uri) {
		this.view = view;
		this.uri = uri;
	}

	void abort() {
		aborted = true;
		interrupt();
	}

	@Override
	public void run() {
		// No ad is served to this player: the ad step ends at once and the video opens.
		if (!aborted) {
			view.setAdReady(true);
			ChannelVideoView.openOnUiThreadFor(view, uri, "");
		}
	}
}
