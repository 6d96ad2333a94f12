package com.zalnera.android.util;

import android.content.Context;

/** Whether the device is online. */
public class ConnectionChecker {

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
