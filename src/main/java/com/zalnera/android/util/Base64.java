package com.zalnera.android.util;

/** Standard Base64 without line breaks. */
public class Base64 {

	public static String encode(byte[] data) {
		return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** The bytes of the text, or null when it is not Base64. */
	public static byte[] decode(String text) {
		if (text == null) return null;
		try {
			return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
