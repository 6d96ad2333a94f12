/*
 * Shows the progress view from the moment the web view starts loading a page until that page
 * finishes, then hides it.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The notice's linked page: the progress view shows while a page loads. */
class NoticeWebViewClient extends WebViewClient {

	private final View progressView;

	NoticeWebViewClient(NoticeLinkActivity activity, View progressView) {
		this.progressView = progressView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Every page start shows it again, so links followed inside the page also show progress.
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressView.setVisibility(View.GONE);
	}
}
