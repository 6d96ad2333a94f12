package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the agoo SDK's Xiaomi push registration (not served): there is no Xiaomi push
 * service here, so nothing registers; the attempt is logged.
 */
public class MiPushRegistar {

	public static void register(Context context, String appId, String appKey) {
		Log.i("MiPushRegistar", "xiaomi push not available, app " + appId);
	}
}
