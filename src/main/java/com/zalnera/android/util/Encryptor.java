package com.zalnera.android.util;

/** Enciphers and reads short texts with the numbered keys of {@link ThreeDESUtil}. */
public class Encryptor {

	public static String encrypt(String text, int keyIndex) {
		return ThreeDESUtil.Encode(text, keyIndex);
	}

	public static String decode(String text, int keyIndex) {
		return ThreeDESUtil.Decode(text, keyIndex);
	}
}
