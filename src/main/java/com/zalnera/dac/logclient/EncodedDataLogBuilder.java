/*
 * Joins global and event parameters into one URL-encoded query string, then shifts each byte by
 * the source key and Base64-encodes the result so it travels as a single value. buildRequest
 * places that value in POST data beside the source name and an optional gzip flag. buildUrl
 * instead appends the value directly after the base URL.
 */
package com.zalnera.dac.logclient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

class EncodedDataLogBuilder extends AbstractDataLogBuilder {
	private Charset charset;

	public EncodedDataLogBuilder(DataLogSource source) {
		super(source);

		try {
			this.charset = Charset.forName("UTF-8");
		} catch (IllegalCharsetNameException e) {
			assert false;
		} catch (IllegalArgumentException e) {
			assert false;
		}
	}

	@Override
	public DataLogRequest buildRequest(Map.Entry<String, String>[] globalParams,
			Map.Entry<String, String>[] eventParams, boolean compress,
			Object... urlArgs) {
		StringBuilder sbAllParams = new StringBuilder();

		if (globalParams != null)
			appendParams(sbAllParams, globalParams);
		if (eventParams != null)
			appendParams(sbAllParams, eventParams);

		// Each appended parameter ends in '&', so only the final one is dropped; with no
		// parameters the string stays empty.
		if (sbAllParams.length() > 0
				&& sbAllParams.charAt(sbAllParams.length() - 1) == '&')
			sbAllParams.deleteCharAt(sbAllParams.length() - 1);

		String url = getSource().getBaseUrl();
		StringBuilder sbPostData = new StringBuilder();
		// The post data names the source by its enum constant name, not by its key string.
		sbPostData.append("key=" + getSource().name());

		if (compress) {
			sbPostData.append("&").append("c=gzip");
			sbPostData.append("&").append("data="
					+ encodeData(sbAllParams.toString(), true));
		} else {
			sbPostData.append("&").append(
					"data=" + encodeData(sbAllParams.toString(), false));
		}

		// The trailing '?' serves only when data follows in the URL, so it is removed for a POST
		// target.
		if (url.length() > 0 && url.charAt(url.length() - 1) == '?')
			url = url.substring(0, url.length() - 1);

		if (urlArgs != null && urlArgs.length > 0) {
			return new DataLogRequest(String.format(url, urlArgs),
					sbPostData.toString());
		} else {
			return new DataLogRequest(url, sbPostData.toString());
		}
	}

	/**
	 * Gets the UTF-8 bytes, optionally gzips them, adds the key byte at index i % keyLength to
	 * each byte, then Base64-encodes the result. Example: data byte 0x10 plus key byte 0x41 gives
	 * 0x51, and sums above 127 wrap within the signed byte. With a 3-byte key, data index 3 uses
	 * key index 0.
	 */
	protected String encodeData(String plain_string, boolean isGzip) {
		byte[] dataBuf = null;
		try {
			dataBuf = plain_string.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			assert false;
			dataBuf = plain_string.getBytes();
		}
		if (isGzip) {
			try {
				// Compression runs before the key is added, so the key shift applies to the gzip
				// bytes rather than to the text.
				dataBuf = gzipCompress(dataBuf);
			} catch (IOException e) {
				assert false;
			}
		}

		byte[] key = getSource().getKeyBytes();
		int keyCount = key.length;

		for (int i = 0; i < dataBuf.length; ++i) {
			int b = key[i % keyCount];
			dataBuf[i] += b;
		}

		return org.apache.commons.codec.binary.Base64.encodeBase64String(dataBuf);
	}

	@Override
	public String buildUrl(Map.Entry<String, String>[] globalParams,
			Map.Entry<String, String>[] eventParams, Object... urlArgs) {
		StringBuilder sbAllParams = new StringBuilder();

		if (globalParams != null)
			appendParams(sbAllParams, globalParams);
		if (eventParams != null)
			appendParams(sbAllParams, eventParams);

		if (sbAllParams.length() > 0
				&& sbAllParams.charAt(sbAllParams.length() - 1) == '&')
			sbAllParams.deleteCharAt(sbAllParams.length() - 1);

		String url = getSource().getBaseUrl();

		if (urlArgs != null && urlArgs.length > 0) {
			return String.format(url, urlArgs)
					+ encodeData(sbAllParams.toString(), false);
		} else {
			// No separator is inserted: the base URL's trailing '?' leads straight into the Base64
			// text.
			return url + encodeData(sbAllParams.toString(), false);
		}
	}
}
