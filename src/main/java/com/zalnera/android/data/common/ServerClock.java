/*
 * Estimates server time from one sync by TimeSyncTask plus the elapsed realtime since that sync,
 * and uses the device wall clock until a sync succeeds.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.util.ThreadPool;

/**
 * 服务端时间同步
 */
public class ServerClock {

	static long serverTimeBase;
	static long elapsedAtSync;

	static boolean syncStarted;

	public static void startSync() {
		if (!syncStarted) {
			syncStarted = true;
			ThreadPool.add(new TimeSyncTask());
		}
	}

	public static long getTimeSeconds() {
		if (serverTimeBase > 0) {
			// elapsedRealtime keeps counting when the wall clock is changed; e.g. a base of
			// 1,000,000 ms synced at elapsed 5,000 and read at elapsed 8,000 gives 1,003,000 ms,
			// which is 1003 seconds.
			return (serverTimeBase + SystemClock.elapsedRealtime() - elapsedAtSync) / 1000;
		} else {
			return System.currentTimeMillis() / 1000;
		}
	}

	public static long getTimeMillis() {
		if (serverTimeBase > 0) {
			return serverTimeBase + SystemClock.elapsedRealtime() - elapsedAtSync;
		} else {
			return System.currentTimeMillis();
		}
	}
}
