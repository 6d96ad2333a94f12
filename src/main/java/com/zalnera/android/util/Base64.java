package com.zalnera.android.util;

/** Standard Base64 without line breaks. */
public class Base64 {

	/** The data's Base64 text, as ASCII bytes. */
	public static byte[] encode(byte[] data) {
		return data == null ? null : android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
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
