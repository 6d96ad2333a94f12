package com.zalnera.android.util.cloudytrace;

import java.util.Map;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

/**
 * Stand-in for the performance-monitoring SDK (cloudytrace), which this build does not hold: the
 * app turns it on with {@link #needUse}; the custom records it would upload are written to the log.
 */
public class CloudytraceManager {

	/** Whether the app uses the monitor (this build's channel asks for it). */
	public static boolean needUse;

	private static final CloudytraceManager instance = new CloudytraceManager();

	public static CloudytraceManager getInstance() {
		return instance;
	}

	/** Starts the monitor for the application when it is used; with no SDK here, that is logged. */
	public void init(Context context) {
		if (needUse) LogUtils.info("cloudytrace on for " + context.getPackageName());
	}

	public void sendCustomData(String level, String name, Map<String, String> data) {
		if (needUse) LogUtils.info("cloudytrace " + level + " " + name + " " + data);
	}
}
