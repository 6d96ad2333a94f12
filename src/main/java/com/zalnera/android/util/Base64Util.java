package com.zalnera.android.util;

import java.nio.charset.Charset;

import android.util.Base64;

/**
 * The keyed Base64 of the links that the widgets and other apps hand to the players: each byte of
 * the text is XORed with the key's bytes in turn, then Base64 (URL-safe, no padding or wrapping).
 * Decoding undoes the same steps.
 */
public class Base64Util {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	private static byte[] xor(byte[] data, String key) {
		byte[] k = key == null ? new byte[0] : key.getBytes(UTF8);
		if (k.length == 0) return data;
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ k[i % k.length]);
		}
		return out;
	}

	public static String encodeWithKey(String text, String key) {
		if (text == null) return null;
		return Base64.encodeToString(xor(text.getBytes(UTF8), key), FLAGS);
	}

	public static String decodeWithKey(String encoded, String key) {
		if (encoded == null) return null;
		return new String(xor(Base64.decode(encoded, FLAGS), key), UTF8);
	}

	public static String decode(String encoded, String key) {
		return decodeWithKey(encoded, key);
	}
}
