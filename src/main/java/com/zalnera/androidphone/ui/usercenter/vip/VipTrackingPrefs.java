/*
 * Singleton over PreferencesUtils that stores two tracking values, a long "fromvid" and a string
 * "aid". Each value sits under a preference file and key of the same name. A vid of 0 and an empty
 * aid both mean no value, and the clear methods write exactly those.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class VipTrackingPrefs {

	private static Object lock = new Object();
	private static VipTrackingPrefs instance;

	private final String fromVidKey = "fromvid";

	/**
	 * Created lazily once under lock, then every call returns the same object.
	 */
	public static VipTrackingPrefs getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VipTrackingPrefs();
				}
			}
		}
		return instance;
	}

	public long getFromVid(Context context) {
		// Returns 0 when nothing was stored.
		return PreferencesUtils.getPreference(context, fromVidKey, fromVidKey, 0L);
	}

	public void setFromVid(Context context, long vid) {
		PreferencesUtils.setPreferences(context, fromVidKey, fromVidKey, vid);
	}
	
	public void setAid(Context context, String aid) {
		PreferencesUtils.setPreferences(context, "aid", "aid", aid);
	}

	public void clearFromVid(Context context) {
		PreferencesUtils.setPreferences(context, fromVidKey, fromVidKey, 0L);
	}

	/**
	 * Turns the stored vid into text and gives "" for 0; for example, 12345 becomes "12345".
	 */
	public String getFromVidText(Context context) {
		long fromVid = VipTrackingPrefs.getInstance().getFromVid(context);
		if (fromVid != 0) {
			return "" + fromVid;
		}
		return "";
	}

	public String getAid(Context context) {
		// Returns "" when nothing was stored.
		return PreferencesUtils.getPreference(context, "aid", "aid", "");
	}
	
	public void clearAid(Context context) {
		PreferencesUtils.setPreferences(context, "aid", "aid", "");
	}
}
