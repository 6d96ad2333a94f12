package com.zalnera.androidpad.ad.monitor;

import android.content.Context;

/**
 * The third-party ad monitoring SDK, which takes the monitor addresses of its own measuring
 * services. None is linked into this build, so it takes none and every address is requested
 * plainly by the caller.
 */
public class MonitorSdk {

	/** True when the SDK sent the ping itself. */
	public static boolean handle(Context context, String url, String isLast) {
		return false;
	}
}
