package com.zalnera.android.util;

/** The keyed Base64 of links, as {@link Base64Util} reads it. */
public class PPTVBase64Encoding {

	public static String decode(String encoded, String key) {
		return Base64Util.decodeWithKey(encoded, key);
	}
}
