package com.zalnera.android.config.download.control;

import android.content.Context;

/**
 * Whether this build keeps each download's last control state (running, paused...) so that the
 * downloads come back as they were after a restart. Such builds also mark their version for the
 * servers ("x.y.z.a").
 */
public class LastControlSupport {

	private static final boolean SUPPORTED = true;

	public static boolean isSupported(Context context) {
		return SUPPORTED;
	}
}
