package com.zalnera.android.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption of a short text with a public key given as Base64 (X.509). */
public class RSAUtil {

	/** The text's UTF-8 bytes encrypted (RSA/ECB/PKCS1) and written as Base64; null on failure. */
	public static String encryptByPublicKeyString(String text, String publicKeyBase64) {
		try {
			byte[] keyBytes = android.util.Base64.decode(publicKeyBase64, android.util.Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtils.error("rsa: " + e);
			return null;
		}
	}
}
