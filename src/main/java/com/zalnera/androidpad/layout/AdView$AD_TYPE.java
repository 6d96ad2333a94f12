/*
 * Integer codes for ad outcomes; 1001 is also the value AdView.waitForAd sends to outHandler when
 * it gives up on the ad.
 */
package com.zalnera.androidpad.layout;

public class AdView$AD_TYPE {	
		public static int typeSkipped = 1001;
		public static int typeFailed = 1002;
	}
