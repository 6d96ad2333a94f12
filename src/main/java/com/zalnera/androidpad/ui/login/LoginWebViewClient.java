package com.zalnera.androidpad.ui.login;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The third-party sign-in page: its return address is caught; the wait shows while a page loads. */
class LoginWebViewClient extends WebViewClient {

	private final ThirdLoginWebAct activity;

	LoginWebViewClient(ThirdLoginWebAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.shouldHandleUrl(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}
}
