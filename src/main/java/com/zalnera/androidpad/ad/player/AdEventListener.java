package com.zalnera.androidpad.ad.player;

import com.zalnera.androidpad.layout.AdWebView;

/**
 * What the player hears of its ad (PadPlayerAdView): paused and resumed by a tap, its detail page
 * shown or hidden, and its end (skipped or over).
 */
public interface AdEventListener {

	void onAdPaused();

	void onAdResumed();

	void onWebViewShown(AdWebView webView);

	void onWebViewHidden(AdWebView webView);

	void onAdEnded();
}
