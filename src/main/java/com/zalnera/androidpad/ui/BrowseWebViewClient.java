package com.zalnera.androidpad.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page view, with the loading dialog shown while a page loads.
 */
class BrowseWebViewClient extends WebViewClient {

	private final BrowseByURLActivity activity;

	BrowseWebViewClient(BrowseByURLActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
	}
}
