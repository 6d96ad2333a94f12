/*
 * Hands the network and connection checks to DacUtils and the hardware-address lookup to
 * DeviceUtils, through one lazily created shared instance.
 */
package com.zalnera.androidpad.utils;

import android.content.Context;

/**
 * The network checks of the TV screens.
 */
public class NetworkChecker {

	private static NetworkChecker instance;

	/**
	 * Synchronized, so two threads asking at once still get the same single instance.
	 */
	public static synchronized NetworkChecker getInstance() {
		if (instance == null) {
			instance = new NetworkChecker();
		}
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		return DacUtils.isNetworkAvailable(context);
	}

	public boolean isConnected(Context context) {
		return DacUtils.isNetworkConnected(context);
	}

	public static String getMacAddress(Context context) {
		return DeviceUtils.getMacAddress();
	}
}
