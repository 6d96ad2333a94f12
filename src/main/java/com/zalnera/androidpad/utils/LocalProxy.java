package com.zalnera.androidpad.utils;

import android.content.Context;

import com.zalnera.p2p.P2PEngineUtil;

/**
 * The local play proxy: a play link is handed to the P2P engine's local server and played from
 * there. Remembers the link it is serving until it is stopped.
 */
public class LocalProxy {

	private static String current;

	public static synchronized String getProxyUrl(String playUrl) {
		current = playUrl;
		return P2PEngineUtil.getP2pUrl(playUrl);
	}

	public static synchronized String getCurrent() {
		return current;
	}

	public static synchronized void stop() {
		current = null;
	}

	public static void stop(Context context) {
		stop();
	}
}
