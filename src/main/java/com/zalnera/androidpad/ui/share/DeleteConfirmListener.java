/*
 * WebViewClient for the OAuth sign-in page. It lets the activity catch URLs before navigation and
 * shows progress while pages load.
 */
package com.zalnera.androidpad.ui.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The sign-in page: redirects to the platform's callback end the page; loading shows progress. */
class DeleteConfirmListener extends WebViewClient {

	private final OAuthActivity activity;

	DeleteConfirmListener(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself. interceptUrl is tried
		// first, and handleRedirect only if it declines.
		return activity.interceptUrl(url) || activity.handleRedirect(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Redirects that reach only onPageStarted are caught here too, and loading stops before
		// progress is shown.
		if (activity.handleRedirect(url)) {
			view.stopLoading();
			return;
		}
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideProgress();
	}
}
