package com.zalnera.androidphone.ui.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the login screen take the URLs it handles itself (the platform's callback with the code)
 * before the WebView loads them, and shows the progress dialog while a page loads.
 */
class OAuthWebViewClient extends WebViewClient {
	final OAuthActivity activity;

	OAuthWebViewClient(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.interceptUrl(url) || activity.shouldOverrideUrl(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The callback can also arrive as a redirect that starts a page load.
		if (activity.interceptUrl(url)) {
			view.stopLoading();
			return;
		}
		activity.showProgress();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.hideProgress();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
