package com.zalnera.android.util;

/** The keyed Base64 of saved and pushed texts, as {@link Base64Util} reads it. */
public class StringCodec {

	public static String decode(String encoded, String key) {
		try {
			return Base64Util.decodeWithKey(encoded, key);
		} catch (IllegalArgumentException e) {
			return encoded;
		}
	}
}
