package com.zalnera.androidpad.layout;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.player.CompletionListener;

/** The video ad played to its end: the ad is over and the video it came before opens. */
class ConnectivityReceiver implements CompletionListener {

	private final ChannelVideoView view;

	ConnectivityReceiver(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion() {
		view.setAdReady(true);
		String url = view.getPlayUrl();
		if (!TextUtils.isEmpty(url)) {
			ChannelVideoView.openOnUiThreadFor(view, Uri.parse(url), "");
		}
	}
}
