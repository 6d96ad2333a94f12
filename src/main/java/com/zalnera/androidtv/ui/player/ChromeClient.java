package com.zalnera.androidtv.ui.player;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The loading overlay's page tells how far it has loaded. */
final class ChromeClient extends WebChromeClient {
	private final TVMediaLoading view;

	ChromeClient(TVMediaLoading view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		view.setLoadingProgress(newProgress);
	}
}
