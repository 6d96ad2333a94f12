package com.zalnera.android.vas.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The value-added screens' statistics, sent as analytics events. */
public class StatsReporter {

	/** A screen was shown: the event names the screen. */
	public static void report(Context context) {
		if (context != null) {
			MobclickAgent.onEvent(context, "vas_page", context.getClass().getSimpleName());
		}
	}

	/** One event of a value-added screen (an ad shown...), by its key. */
	public static void report(Context context, String key) {
		if (context != null && key != null) {
			MobclickAgent.onEvent(context, key);
		}
	}
}
