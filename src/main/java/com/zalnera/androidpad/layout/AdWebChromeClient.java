package com.zalnera.androidpad.layout;

import android.webkit.WebChromeClient;

/**
 * The ad web page's chrome client: with one set, the page's JavaScript dialogs, titles and
 * progress are handled as in a browser.
 */
class AdWebChromeClient extends WebChromeClient {

	final AdWebView adWebView;

	AdWebChromeClient(AdWebView adWebView) {
		this.adWebView = adWebView;
	}
}
