package com.zalnera.androidpad.layout;

import android.net.Uri;

/** On the UI thread: opens the address (after its ad, when there is one). */
class OpenUriRunnable implements Runnable {

	private final ChannelVideoView view;

	private final Uri uri;

	private final String adUrl;

	OpenUriRunnable(ChannelVideoView view, Uri uri, String adUrl) {
		this.view = view;
		this.uri = uri;
		this.adUrl = adUrl;
	}

	@Override
	public void run() {
		view.openUri(uri, adUrl);
	}
}
