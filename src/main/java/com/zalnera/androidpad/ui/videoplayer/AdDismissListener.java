package com.zalnera.androidpad.ui.videoplayer;

import com.zalnera.androidpad.layout.AdWebView;
import com.zalnera.androidpad.layout.AdWebView$OnClickAdDetailListener;

/**
 * The player ad's detail page, by default: its loading and dismissal are told to the player's ad
 * listener.
 */
class AdDismissListener implements AdWebView$OnClickAdDetailListener {

	private final PadPlayerAdView view;

	AdDismissListener(PadPlayerAdView view) {
		this.view = view;
	}

	@Override
	public void onAdLoading(AdWebView adView) {
		view.notifyAdShown(adView);
	}

	@Override
	public void onAdDismissed(AdWebView adView) {
		view.notifyAdHidden(adView);
	}
}
