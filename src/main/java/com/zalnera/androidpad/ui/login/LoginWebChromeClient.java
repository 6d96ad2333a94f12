/*
 * Hides the third-party sign-in screen's wait once the WebView reports full progress, alongside
 * LoginWebViewClient's page-finished hook.
 */
package com.zalnera.androidpad.ui.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The sign-in page finished loading: the wait ends. */
class LoginWebChromeClient extends WebChromeClient {

	private final ThirdLoginWebAct activity;

	LoginWebChromeClient(ThirdLoginWebAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Any lower progress leaves the wait showing.
		if (newProgress >= 100) {
			activity.hideProgress();
		}
	}
}
