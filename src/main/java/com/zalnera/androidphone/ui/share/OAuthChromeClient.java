package com.zalnera.androidphone.ui.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the progress dialog once the login page has fully loaded.
 */
class OAuthChromeClient extends WebChromeClient {
	final OAuthActivity activity;

	OAuthChromeClient(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			activity.hideProgress();
		}
	}
}
