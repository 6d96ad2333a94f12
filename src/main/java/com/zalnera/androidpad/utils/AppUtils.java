package com.zalnera.androidpad.utils;

import android.app.Activity;
import android.content.Context;

import com.zalnera.androidpad.ui.download.DownloadManager;

/** The start screen's app-wide helpers. */
public class AppUtils {

	/** The key under which the first start's prompt is marked done. */
	static final String FIRST_PROMPT = "first_prompt";

	private static AppUtils instance;

	public static synchronized AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	public static String getDeviceId(Context context) {
		return DeviceUtils.getDeviceId(context);
	}

	/** The first start's prompt is done: the next start goes on without it. */
	public static void handleFirstPrompt(Context context) {
		DownloadManager.setPromptDisabled(context, FIRST_PROMPT);
	}

	public boolean isNetworkAvailable(Context context) {
		return DacUtils.isNetworkAvailable(context);
	}

	/** Leaving the app from the start screen: the local play proxy stops. */
	public void onExit(Activity activity) {
		DeviceUtils.shutdown(activity.getApplicationContext());
	}
}
