/*
 * Gates Android error and debug logging behind the static enabled flag, which starts false; while
 * it is off, each call logs nothing and returns 0.
 */
package com.zalnera.android.data.common;

import android.util.Log;

/**
 * 日志调试
 */
@Deprecated
public class DebugLog {

	public static boolean enabled = false;
	
	public static int logError(String tag, String msg) {
		if(enabled) return Log.e(tag, msg);
		else return 0;
	}
	
	public static int logDebug(String tag, String msg) {
		if(enabled) return Log.d(tag, msg);
		else return 0;
	}
}
