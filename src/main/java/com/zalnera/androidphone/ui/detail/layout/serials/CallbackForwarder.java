/*
 * Turns a download-start notification into a call to onPrepared on the wrapped callback, and does
 * nothing when that callback is null.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

class CallbackForwarder implements DownloadStartListener {
	final DownloadViewListener owner;
	final FlyCallback callback;

	CallbackForwarder(DownloadViewListener onVideoDownload, FlyCallback callback2) {
		this.owner = onVideoDownload;
		this.callback = callback2;
	}

	@Override
	public void onDownloadStarted() {
		if (callback != null) {
			callback.onPrepared();
		}
	}

}
