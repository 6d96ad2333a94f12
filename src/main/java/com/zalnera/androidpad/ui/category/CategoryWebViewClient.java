/*
 * Forwards page events to the web category activity: link handling is delegated, and the loading
 * view shows when a page starts and hides when it finishes or fails.
 */
package com.zalnera.androidpad.ui.category;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web category's pages: "vod://" and "live://" links play in the app; loading shows while a page loads. */
class CategoryWebViewClient extends WebViewClient {

	private final CategoryWebActivity activity;

	CategoryWebViewClient(CategoryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The activity's answer is returned as is: true keeps the WebView from loading the link
		// itself.
		return activity.handleUrl(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// An error also hides the loading view.
		activity.hideLoading();
	}
}
