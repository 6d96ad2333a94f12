package com.zalnera.android.network;

import android.text.TextUtils;

/** Whether the device sends its HTTP through a proxy (the system's proxy setting). */
public class ProxySettings {

	public static boolean isProxyOpened() {
		return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
	}
}
