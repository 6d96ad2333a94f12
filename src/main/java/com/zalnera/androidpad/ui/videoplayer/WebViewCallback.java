package com.zalnera.androidpad.ui.videoplayer;

import com.zalnera.androidpad.layout.AdWebView$PlayerAdListener;

/**
 * The player ad's detail page: AdWebView says the ad has ended when it opens the page (the user
 * followed the ad), so the ad goes and the player hears its end; a start resumes the ad.
 */
class WebViewCallback implements AdWebView$PlayerAdListener {

	private final PadPlayerAdView view;

	WebViewCallback(PadPlayerAdView view) {
		this.view = view;
	}

	@Override
	public void onAdStart() {
		view.resumeAd();
	}

	@Override
	public void onAdEnd() {
		view.hideAd();
		view.notifyAdEnded();
	}
}
