package com.zalnera.android.util;

/**
 * The key a play link carries: the server's time (the play reply's "st") in seconds, in hex, so
 * the stream server can tell a fresh link from an old one.
 */
public class Key {

	/** The key for a play link made at the given server time (milliseconds). */
	public static String getKey(long serverTimeMillis) {
		return Long.toHexString(serverTimeMillis / 1000);
	}
}
