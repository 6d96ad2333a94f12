package com.zalnera.android.util;

/** The MD5 hex digest that push registration signs the device token with. */
public class TokenUtil {

	public static String hash(String text) {
		return MD5.MD5_32(text);
	}
}
