package com.zalnera.android.util.iresearch;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

/**
 * The app's side of the iResearch ad-monitoring SDK, which this build does not hold: the main
 * screen starts it once; with no SDK here, starting is only logged.
 */
public class IResearchManager {

	private static final IResearchManager instance = new IResearchManager();

	private boolean started;

	public static IResearchManager getInstance() {
		return instance;
	}

	/** Starts the monitoring once for the application. */
	public synchronized void init(Context context) {
		if (started || context == null) {
			return;
		}
		started = true;
		LogUtils.info("iresearch ad monitoring: no SDK in this build (" + context.getPackageName() + ")");
	}
}
