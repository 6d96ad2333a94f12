package com.zalnera.androidpad.ui;

import android.webkit.DownloadListener;

import com.zalnera.androidphone.ui.videoplayer.BrowserDownloader;

/** A file linked from the category web page is downloaded by the system's downloader. */
class CategoryDownloadListener implements DownloadListener {

	private final CategoryWebActivity activity;

	CategoryDownloadListener(CategoryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		new BrowserDownloader(activity).downloadFile(url);
	}
}
