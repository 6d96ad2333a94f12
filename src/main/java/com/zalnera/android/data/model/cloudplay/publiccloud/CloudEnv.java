/*
 * Keeps process-wide per-path boolean flags and long timestamps in static concurrent maps, so code
 * on any thread can read a flag or record a timestamp by path; it also declares an Err enum of
 * error codes.
 */
package com.zalnera.android.data.model.cloudplay.publiccloud;

import com.zalnera.android.util.Maps;

import java.util.Map;

public class CloudEnv {
	private static final Map<String, Boolean> flags = Maps.newConcurrentHashMap();
	private static final Map<String, Long> timestamps = Maps.newConcurrentHashMap();

	private static final Map<String, Boolean> pendingFlags = Maps.newConcurrentHashMap();
	private static final Map<String, Long> pendingTimestamps = Maps.newConcurrentHashMap();

	/**
	 * Returns the boxed Boolean, so a path that was never flagged gives null rather than false,
	 * and unboxing that result throws.
	 */
	public static Boolean getFlag(String path) {
		return flags.get(path);
	}

	public static void setTimestamp(String path, long timestamp) {
		timestamps.put(path, timestamp);
	}

	public enum Err {
		ECREAT, EUPLOAD, EPROGRESS, ECALCMD5, EUPLOADMD5, ECALCFEATURES, EUPLOADFEATURES, ERANGE, EUPLOADRANGE,
	}

}
