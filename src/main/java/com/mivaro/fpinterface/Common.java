package com.mivaro.fpinterface;

/**
 * Masks the collected features with a key: each character is XOR-ed with the key's characters in
 * turn. An empty key leaves the text as it is; applying the same key twice gives it back.
 */
final class Common {
	static String transform(String data, String key) {
		if (key == null || key.length() == 0) {
			return data;
		}
		char[] out = new char[data.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = (char) (data.charAt(i) ^ key.charAt(i % key.length()));
		}
		return new String(out);
	}
}
