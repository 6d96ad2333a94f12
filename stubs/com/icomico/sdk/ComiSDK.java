package com.icomico.sdk;

import android.content.Context;

/**
 * Stand-in for the comics SDK (not served): its pages are not in this build, so opening them
 * answers with a failure code (-1) and the caller falls back.
 */
public class ComiSDK {

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void unInit() {
		appContext = null;
	}

	public static int startComiMainPage() {
		return -1;
	}

	public static int executeComiCmd(String cmd) {
		return -1;
	}
}
