package com.zalnera.androidpad.layout;

import android.view.View;

/**
 * Taps on an ad: on the start ad's picture it opens what the ad advertises; on an ad web page's
 * close button the page goes away and its listener hears so.
 */
class AdClickListener implements View.OnClickListener {

	private final AdView adView;

	private final AdWebView adWebView;

	AdClickListener(AdView adView) {
		this.adView = adView;
		this.adWebView = null;
	}

	AdClickListener(AdWebView adWebView) {
		this.adView = null;
		this.adWebView = adWebView;
	}

	@Override
	public void onClick(View v) {
		if (adView != null) {
			adView.onAdClicked();
			return;
		}
		adWebView.webView.stopLoading();
		adWebView.setVisibility(View.GONE);
		if (adWebView.detailListener != null) {
			adWebView.detailListener.onAdDismissed(adWebView);
		}
	}
}
