package com.zalnera.androidpad.ui.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hides the progress dialog once the sign-in page has loaded. */
class ThumbnailLoader extends WebChromeClient {

	private final OAuthActivity activity;

	ThumbnailLoader(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			activity.hideProgress();
		}
	}
}
