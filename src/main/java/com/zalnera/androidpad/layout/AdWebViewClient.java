package com.zalnera.androidpad.layout;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An ad web page's links: the app's own ("aphone://openweb/..", "aphone://download/..") are
 * handled by the ad view; web links open in it.
 */
class AdWebViewClient extends WebViewClient {

	private final AdWebView adWebView;

	AdWebViewClient(AdWebView adWebView) {
		this.adWebView = adWebView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && (url.startsWith("aphone://") || url.startsWith("apad://"))) {
			adWebView.handleUrl(url, adWebView.detailListener);
			return true;
		}
		return false;
	}
}
