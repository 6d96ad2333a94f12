package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.model.Album;

/** Hands the album that LayoutScaler.loadChannelDetail fetched (or its failure) to the detail page. */
final class ChannelLoadCallback implements LayoutScaler.AlbumCallback {
	private final TVChannelDetailActivity activity;

	ChannelLoadCallback(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(Album album) {
		activity.handler.obtainMessage(ChannelHandler.MSG_LOADED, album).sendToTarget();
	}

	@Override
	public void onFailed(String message) {
		activity.handler.obtainMessage(ChannelHandler.MSG_FAILED, message).sendToTarget();
	}
}
