package com.zalnera.android.util;

import android.util.Log;

/**
 * The app's log: each line goes to android's log under one tag, when its level is at or above
 * {@link #LOG_LEVEL} (a release build sets it to {@link Log#ASSERT}, which silences everything).
 */
public class LogUtils {

	public static final String TAG = "zalnera";

	/** The lowest level written; {@link Log#ASSERT} writes nothing. */
	public static int LOG_LEVEL = Log.VERBOSE;

	private static boolean on(int level) {
		return level >= LOG_LEVEL && LOG_LEVEL < Log.ASSERT;
	}

	private static String text(Object msg) {
		return msg == null ? "null" : msg.toString();
	}

	public static void verbose(String msg) {
		if (on(Log.VERBOSE)) Log.v(TAG, text(msg));
	}

	public static void debug(String msg) {
		if (on(Log.DEBUG)) Log.d(TAG, text(msg));
	}

	public static void info(String msg) {
		if (on(Log.INFO)) Log.i(TAG, text(msg));
	}

	public static void warn(String msg) {
		if (on(Log.WARN)) Log.w(TAG, text(msg));
	}

	public static void error(String msg) {
		if (on(Log.ERROR)) Log.e(TAG, text(msg));
	}

	public static void error(String msg, Throwable tr) {
		if (on(Log.ERROR)) Log.e(TAG, text(msg), tr);
	}

	/** A debug line under the caller's own tag. */
	public static void log(String tag, String msg) {
		if (on(Log.DEBUG)) Log.d(tag == null ? TAG : tag, text(msg));
	}
}
