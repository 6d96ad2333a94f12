package com.zalnera.android.ad.vast;

import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * Pings an ad's tracking and click URLs. {@link #send} does it on a pool thread,
 * {@link #sendMonitor} on the caller's. The third-party monitor named by the ad (sdkMonitor) is an
 * outside SDK that this build does not hold, so only the URL itself is pinged.
 */
public class AdMonitorSender {

	private static final int TIMEOUT_MS = 10000;

	public static void send(Context context, BaseBipLog log, String url, String sdkMonitor, boolean isClick) {
		send(context, log, url, sdkMonitor, isClick, null);
	}

	public static void send(final Context context, final BaseBipLog log, final String url, final String sdkMonitor,
			final boolean isClick, final String mediaUrl) {
		if (TextUtils.isEmpty(url)) return;
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				sendMonitor(context, log, url, sdkMonitor, isClick, mediaUrl);
			}
		});
	}

	public static boolean sendMonitor(Context context, BaseBipLog log, String url, String sdkMonitor, boolean isClick) {
		return sendMonitor(context, log, url, sdkMonitor, isClick, null);
	}

	/** Pings the URL; true when the server answered 2xx or 3xx. */
	public static boolean sendMonitor(Context context, BaseBipLog log, String url, String sdkMonitor,
			boolean isClick, String mediaUrl) {
		if (TextUtils.isEmpty(url)) return false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url.trim()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
			int code = conn.getResponseCode();
			LogUtils.info("adlog: monitor " + (isClick ? "click " : "") + url + " -> " + code);
			return code >= 200 && code < 400;
		} catch (Exception e) {
			LogUtils.error("adlog: monitor send fails: " + url + " " + e);
			return false;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
