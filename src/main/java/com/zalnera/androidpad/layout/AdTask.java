package com.zalnera.androidpad.layout;

import android.net.Uri;

/**
 * The pre-roll ad step of a play, then the video opens; abort() drops it (a play without ad, a
 * new play). Stand-in for the ad request: no ad service is reached from this player in this
 * build, so the step ends without an ad, as an ad server that has none to serve would answer.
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
		if (!aborted) {
			view.setAdReady(true);
			ChannelVideoView.openOnUiThreadFor(view, uri, "");
		}
	}
}
