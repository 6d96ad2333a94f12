package com.umeng.analytics;

import java.util.Map;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (not served): events are written to android's log instead
 * of being sent.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String value) {
		Log.d(TAG, "event " + eventId + " = " + value);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> properties) {
		Log.d(TAG, "event " + eventId + " " + properties);
	}
}
