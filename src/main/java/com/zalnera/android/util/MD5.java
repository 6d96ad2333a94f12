package com.zalnera.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 digests of text as lower-case hex. */
public class MD5 {

	/** The full 32-character digest of the text's UTF-8 bytes, or "" for null. */
	public static String MD5_32(String text) {
		if (text == null) return "";
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.error("md5: " + e, e);
			return "";
		}
	}

	/** The full 32-character digest of the bytes, or "" for null. */
	public static String MD5_32(byte[] bytes) {
		if (bytes == null) return "";
		try {
			return hex(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (Exception e) {
			LogUtils.error("md5: " + e, e);
			return "";
		}
	}

	/** The digest of a file's bytes, or "" when it cannot be read. */
	public static String MD5_32(File file) {
		if (file == null || !file.isFile()) return "";
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
			return hex(md.digest());
		} catch (Exception e) {
			LogUtils.error("md5 " + file + ": " + e);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static String hex(byte[] d) {
		StringBuilder sb = new StringBuilder(32);
		for (byte b : d) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/** The 16-character short form: the middle of the full digest. */
	public static String MD5_16(String text) {
		String full = MD5_32(text);
		return full.length() == 32 ? full.substring(8, 24) : full;
	}
}
