/*
 * Ad start and end callbacks; AdWebView.loadAd calls onAdEnd after each load request.
 */
package com.zalnera.androidpad.layout;

public interface AdWebView$PlayerAdListener {
		public void onAdStart();
		
		public void onAdEnd();
}
