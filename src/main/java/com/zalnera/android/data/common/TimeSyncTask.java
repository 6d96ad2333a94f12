/*
 * Fetches server time once over HTTP for ServerClock and stores it as a millisecond base paired
 * with the current elapsed realtime. Any failure clears syncStarted, so ServerClock.startSync can
 * try again.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

final class TimeSyncTask implements Runnable {

	@Override
	public void run() {
		try {
			Map<String, String> header = new HashMap<String, String>();
			header.put("User-Agent", NetworkUtils.USER_AGENT);
			String body = HttpUtils.httpGet(
					"http://time.example/", "", header).getData();
			// Drops a fractional part: "12345.678" becomes "12345"; a dot at index 0 is left in
			// place.
			int idx = body.indexOf(".");
			if (idx > 0) {
				body = body.substring(0, idx);
			}
			long timeSec = ParseUtil.parseLong(body);
			// A non-positive result is treated as a failed sync: the base is not written, and the
			// cleared flag allows a retry.
			if (timeSec <= 0) {
				ServerClock.syncStarted = false;
				return;
			} else {

				LogUtils.error("tiantangbao sync time success");
			}
			ServerClock.serverTimeBase = timeSec * 1000L;
			ServerClock.elapsedAtSync = SystemClock.elapsedRealtime();

		} catch (Exception e) {
			ServerClock.syncStarted = false;
		}

	}
}
