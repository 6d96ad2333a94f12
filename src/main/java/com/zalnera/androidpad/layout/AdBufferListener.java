package com.zalnera.androidpad.layout;

import android.net.Uri;

import com.zalnera.player.BufferListener;

/** The video ad's stalls show the loading sign; an ad that stalls once it may be skipped gives way to the video (uri). */
class AdBufferListener implements BufferListener {

	private final ChannelVideoView view;

	private final Uri uri;

	AdBufferListener(ChannelVideoView view, Uri uri) {
		this.view = view;
		this.uri = uri;
	}

	@Override
	public void onBufferingStart() {
		if (view.canSkipAd()) {
			view.setAdReady(true);
			ChannelVideoView.openOnUiThreadFor(view, uri, "");
		} else {
			view.playEvents.setLoading(true);
		}
	}

	@Override
	public void onBufferingEnd() {
		view.playEvents.setLoading(false);
	}
}
