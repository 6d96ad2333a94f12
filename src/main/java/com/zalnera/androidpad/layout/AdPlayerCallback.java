package com.zalnera.androidpad.layout;

import android.net.Uri;

import com.zalnera.player.BaseVideoView;
import com.zalnera.player.PlayerCallback;

/**
 * The video ad's player: when the ad is ready it plays (the loading sign goes); when it fails the
 * ad counts as over and the video (uri) opens instead.
 */
class AdPlayerCallback implements PlayerCallback {

	private final ChannelVideoView view;

	private final Uri uri;

	AdPlayerCallback(ChannelVideoView view, Uri uri) {
		this.view = view;
		this.uri = uri;
	}

	@Override
	public void onPlayerReady(BaseVideoView player) {
		view.playEvents.setLoading(false);
	}

	@Override
	public void onPlayerFailed(BaseVideoView player, int what, int extra) {
		view.setAdReady(true);
		ChannelVideoView.openOnUiThreadFor(view, uri, "");
	}
}
