package com.zalnera.androidpad.ui;

import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the window's progress bar.
 */
class BrowseWebChromeClient extends WebChromeClient {

	private final BrowseByURLActivity activity;

	BrowseWebChromeClient(BrowseByURLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// the window's bar runs from 0 to Window.PROGRESS_END (10000)
		activity.setProgress(newProgress * (Window.PROGRESS_END - Window.PROGRESS_START) / 100);
		if (newProgress >= 100) {
			activity.hideProgress();
		}
	}
}
