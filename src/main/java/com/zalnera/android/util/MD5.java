package com.zalnera.android.util;

import java.security.MessageDigest;

/** MD5 digests of text as lower-case hex. */
public class MD5 {

	/** The full 32-character digest of the text's UTF-8 bytes, or "" for null. */
	public static String MD5_32(String text) {
		if (text == null) return "";
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : d) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.error("md5: " + e, e);
			return "";
		}
	}

	/** The 16-character short form: the middle of the full digest. */
	public static String MD5_16(String text) {
		String full = MD5_32(text);
		return full.length() == 32 ? full.substring(8, 24) : full;
	}
}
