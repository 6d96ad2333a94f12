package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.ms.dmc.SimpleCallback;

/**
 * When the render popup is done (no device was picked), the local file plays on this device.
 */
class LocalRenderCallback implements SimpleCallback {
	final LocalItemClickListener listener;
	final String uri;
	final long videoId;

	LocalRenderCallback(LocalItemClickListener listener, String uri, long videoId) {
		this.listener = listener;
		this.uri = uri;
		this.videoId = videoId;
	}

	@Override
	public void onFinished() {
		listener.startVideoActivity(uri, videoId);
	}
}
