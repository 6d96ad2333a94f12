package com.zalnera.android.util;

import java.io.UnsupportedEncodingException;

/** The keyed Base64 of saved and pushed texts, as {@link Base64Util} reads it. */
public class StringCodec {

	/** The text (the encoded text itself when it is not keyed Base64). Declares the charset failure its callers catch. */
	public static String decode(String encoded, String key) throws UnsupportedEncodingException {
		try {
			return Base64Util.decodeWithKey(encoded, key);
		} catch (IllegalArgumentException e) {
			return encoded;
		}
	}
}
