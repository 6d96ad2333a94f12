/*
 * Callbacks for AdWebView; loadAd calls onAdLoading before starting the page load.
 */
package com.zalnera.androidpad.layout;

public interface AdWebView$OnClickAdDetailListener {
		
		void onAdLoading(AdWebView adView);
		
		void onAdDismissed(AdWebView adView);
}
