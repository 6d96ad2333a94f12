package com.zalnera.androidtv.ui.player;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The loading overlay's page: loads in its own view; a finished page counts as 100%. */
final class PageClient extends WebViewClient {
	private final TVMediaLoading view;

	PageClient(TVMediaLoading view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.setLoadingProgress(100);
	}
}
