package com.zalnera.android.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import android.util.Base64;

/**
 * Triple DES of short texts (offline ad logs, saved settings, request parameters): the text's UTF-8
 * bytes are enciphered with one of the numbered keys (DESede/ECB/PKCS5) and written as Base64.
 * A text that cannot be enciphered or read gives "".
 */
public class ThreeDESUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** The keys by number: each a 24-byte DESede key. */
	private static final String[] KEYS = {
			"zalnera-3des-key-0000000",
			"zalnera-3des-key-1111111",
			"zalnera-3des-key-2222222",
			"zalnera-3des-key-3333333",
			"zalnera-3des-key-4444444",
			"zalnera-3des-key-5555555",
	};

	private static Cipher cipher(int mode, int keyIndex) throws Exception {
		String key = KEYS[Math.abs(keyIndex) % KEYS.length];
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(UTF8))));
		return c;
	}

	public static String Encode(String text, int keyIndex) {
		if (text == null) return "";
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, keyIndex).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtils.error("3des encode: " + e);
			return "";
		}
	}

	public static String Decode(String text, int keyIndex) {
		if (text == null || text.length() == 0) return "";
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, keyIndex).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
		} catch (Exception e) {
			LogUtils.error("3des decode: " + e);
			return "";
		}
	}
}
