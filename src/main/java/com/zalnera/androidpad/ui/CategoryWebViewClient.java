package com.zalnera.androidpad.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The category web page loads its links in place and tells the screen when a page starts and ends. */
class CategoryWebViewClient extends WebViewClient {

	private final CategoryWebActivity activity;

	CategoryWebViewClient(CategoryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.notifyPageStarted();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.notifyPageFinished();
	}
}
