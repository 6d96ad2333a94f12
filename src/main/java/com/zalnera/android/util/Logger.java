/*
 * Writes lines to android's log, checking each line's level against the shared logLevel before
 * writing it. Lines go under TAG unless a tag is passed in. The short aliases (d, log, e,
 * logError, exception and the two-argument logException) forward to debug or error, so they pass
 * the same check.
 */
package com.zalnera.android.util;

import android.util.Log;

/**
 * The older log of the pad and TV screens: lines go to android's log under one tag when their level
 * is at or above {@link #logLevel}; {@link #setDebugEnabled(boolean)} turns everything below
 * errors on or off.
 */
public class Logger {

	public static final String TAG = "zalnera";

	/**
	 * Public and mutable: any code may set it directly, as setDebugEnabled does.
	 */
	public static int logLevel = Log.VERBOSE;

	public static void setDebugEnabled(boolean enabled) {
		// Turning debug off keeps error lines; it does not silence the log.
		logLevel = enabled ? Log.VERBOSE : Log.ERROR;
	}

	private static boolean on(int level) {
		// Android's levels run VERBOSE 2 up to ASSERT 7, so logLevel ERROR (6) drops warn (5) and
		// keeps error (6), while ASSERT or higher drops every line.
		return level >= logLevel && logLevel < Log.ASSERT;
	}

	private static String text(Object msg) {
		return msg == null ? "null" : msg.toString();
	}

	public static void verbose(String msg) {
		if (on(Log.VERBOSE)) Log.v(TAG, text(msg));
	}

	public static void verbose(String tag, String msg) {
		if (on(Log.VERBOSE)) Log.v(tag, text(msg));
	}

	public static void d(String msg) {
		debug(msg);
	}

	public static void debug(String msg) {
		if (on(Log.DEBUG)) Log.d(TAG, text(msg));
	}

	public static void debug(String tag, String msg) {
		if (on(Log.DEBUG)) Log.d(tag, text(msg));
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void info(String msg) {
		if (on(Log.INFO)) Log.i(TAG, text(msg));
	}

	public static void info(String tag, String msg) {
		if (on(Log.INFO)) Log.i(tag, text(msg));
	}

	public static void warn(String msg) {
		if (on(Log.WARN)) Log.w(TAG, text(msg));
	}

	public static void e(String msg) {
		error(msg);
	}

	public static void error(String msg) {
		if (on(Log.ERROR)) Log.e(TAG, text(msg));
	}

	public static void error(String msg, Throwable tr) {
		if (on(Log.ERROR)) Log.e(TAG, text(msg), tr);
	}

	public static void logError(String msg) {
		error(msg);
	}

	public static void exception(String msg, Throwable tr) {
		error(msg, tr);
	}

	public static void logException(String msg, Throwable tr) {
		error(msg, tr);
	}

	/**
	 * The only error method with its own tag; it makes the same level check as error.
	 */
	public static void logException(String tag, String msg, Throwable tr) {
		if (on(Log.ERROR)) Log.e(tag, text(msg), tr);
	}
}
