package com.zalnera.androidpad.ui.videoplayer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad page of the player's overlay: shown once it has loaded, unless the user closed the ad;
 * hidden when it fails to load.
 */
class AdWebViewClient extends WebViewClient {

	private final PlayerAdView view;

	AdWebViewClient(PlayerAdView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (!view.getClosed()) {
			webView.setVisibility(View.VISIBLE);
			view.show();
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		webView.setVisibility(View.GONE);
	}
}
