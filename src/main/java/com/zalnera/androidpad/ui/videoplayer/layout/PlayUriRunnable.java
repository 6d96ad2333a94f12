package com.zalnera.androidpad.ui.videoplayer.layout;

import android.net.Uri;

/** Opens the address on the view, on the UI thread (the play threads find it). */
class PlayUriRunnable implements Runnable {

	private final ChannelVideoView view;

	private final Uri uri;

	PlayUriRunnable(ChannelVideoView view, Uri uri) {
		this.view = view;
		this.uri = uri;
	}

	@Override
	public void run() {
		if (view.getActivity() == null || uri == null) {
			return;
		}
		view.prepareUri(uri);
	}
}
