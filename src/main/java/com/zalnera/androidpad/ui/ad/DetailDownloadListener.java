package com.zalnera.androidpad.ui.ad;

import android.webkit.DownloadListener;

import com.zalnera.androidphone.ui.videoplayer.BrowserDownloader;

/** A file linked from the ad page is downloaded by the system's downloader. */
class DetailDownloadListener implements DownloadListener {

	private final PlayerAdWebDetailActivity activity;

	DetailDownloadListener(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		new BrowserDownloader(activity).downloadFile(url);
	}
}
