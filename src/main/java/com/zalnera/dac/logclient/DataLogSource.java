/*
 * Lists the log destinations, each with a base URL, a key string and a kind. Builders read the
 * base URL to address a request and the key bytes to mix into the encoded payload. Every constant
 * shown is declared with the Normal kind.
 */
package com.zalnera.dac.logclient;

import java.io.UnsupportedEncodingException;

public enum DataLogSource {
	AndroidApp("http://app.logs.example/1.html?", "ANDROID_APP_KEY",
			DataLogSourceKind.Normal),
	AndroidShortVideoApp("http://shortvideo.logs.example/1.html?", "SHORT_VIDEO_APP_KEY",
			DataLogSourceKind.Normal),
	/**
	 * The %s placeholder is filled by String.format from the builder's urlArgs; a call without
	 * urlArgs leaves it in the URL as written.
	 */
	ZalneraVAS("http://addon.logs.example/%s/1.html?", "ADDON_KEY",
			DataLogSourceKind.Normal),

	Box("http://box.logs.example/1.html?", "BOX_KEY",
			DataLogSourceKind.Normal),
	LivePlatform("http://live.logs.example/1.html?", "LIVE_PLATFORM_KEY", DataLogSourceKind.Normal),
	CloudPlay("http://stream.logs.example/1.html?", "STREAM_KEY", DataLogSourceKind.Normal),

	ATN_AndroidApp("http://tv.logs.example/1.html?", "TV_APP_KEY",
			DataLogSourceKind.Normal),

	UserAction("http://events.logs.example/track/1.html?", "USER_ACTION_KEY",
			DataLogSourceKind.Normal)
	;
	
	

	private final String _baseUrl;
	private final DataLogSourceKind _kind;
	private final String _key;
	private final byte[] _keyBytes;

	DataLogSource(String baseUrl, String key, DataLogSourceKind kind) {
		_baseUrl = baseUrl;
		_kind = kind;
		_key = key;

		// ISO-8859-1 gives one byte per char of the key; the default-charset fallback runs only if
		// that charset is reported as unsupported.
		byte[] keyBytes;
		try {
			keyBytes = key.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			keyBytes = key.getBytes();
		}

		_keyBytes = keyBytes;
	}

	public String getBaseUrl() {
		return _baseUrl;
	}

	public String getKey() {
		return _key;
	}

	public byte[] getKeyBytes() {
		return _keyBytes;
	}

	public DataLogSourceKind getKind() {
		return _kind;
	}

	public boolean isSourceKindNormal() {
		return _kind == DataLogSourceKind.Normal;
	}

	/**
	 * Returns false for every constant shown, since all of them are declared Normal.
	 */
	public boolean isSourceKindRealtimeOnline() {
		return _kind == DataLogSourceKind.RealtimeOnline;
	}
}
