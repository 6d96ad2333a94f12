package com.zalnera.android.util;

import android.content.Context;

/**
 * The count the TV home's time popup shows (TVRecommendActivity.createTimeView): the days this
 * app has been on the device, counted from its first install.
 */
public class CountUtil {

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/** Whole days since the app was first installed, counting the install day as day 1; 0 when the package manager cannot tell. */
	public static int getCount(Context context) {
		try {
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			long elapsed = System.currentTimeMillis() - installed;
			return elapsed < 0 ? 1 : (int) (elapsed / DAY_MS) + 1;
		} catch (Exception e) {
			LogUtils.error("install time: " + e);
			return 0;
		}
	}
}
