package com.zalnera.android.util;

import android.content.Context;
import android.content.res.Configuration;

/** What kind of device this is, and the pad screens' device-wide settings. */
public class DeviceUtils {

	/** {@link #getDeviceType}: a phone. */
	public static final int TYPE_PHONE = 1;
	/** {@link #getDeviceType}: a tablet. */
	public static final int TYPE_PAD = 2;
	/** {@link #getDeviceType}: a television. */
	public static final int TYPE_TV = 3;

	private static final String PREF_NAME = "device_utils";

	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getDeviceType(Context context) {
		int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
		if (mode == Configuration.UI_MODE_TYPE_TELEVISION) return TYPE_TV;
		return isTablet(context) ? TYPE_PAD : TYPE_PHONE;
	}

	public static String getLocalIp(Context context) {
		return NetworkUtils.getLocalIpAddress();
	}

	public static boolean isMobileNetwork(Context context) {
		return NetworkUtils.isMobileNetwork(context);
	}

	public static boolean isAppRecommendEnabled(Context context) {
		return ConfigUtil.isAppRencommendEnabled(context);
	}

	/** Whether pictures stay off on a mobile network. */
	public static boolean isSaveTrafficMode(Context context) {
		return ConfigUtil.is3GNoImage(context);
	}

	/** The settings screen's sharing switch. */
	public static boolean isOptionEnabled(Context context) {
		return PreferencesUtils.getPreference(context, PREF_NAME, "option_enabled", false);
	}

	public static void setOptionEnabled(Context context, boolean enabled) {
		PreferencesUtils.setPreferences(context, PREF_NAME, "option_enabled", enabled);
	}

	/** The text and number of the phone bound to the account, as the login screens saved them. */
	public static String getBindText(Context context) {
		return PreferencesUtils.getPreference(context, PREF_NAME, "bind_text", "");
	}

	public static String getBindNumber(Context context) {
		return PreferencesUtils.getPreference(context, PREF_NAME, "bind_number", "");
	}

	/** The download list's last tab. */
	public static int getDownloadTab(Context context) {
		return PreferencesUtils.getPreference(context, PREF_NAME, "download_tab", 0);
	}

	public static void setDownloadTab(Context context, int tab) {
		PreferencesUtils.setPreferences(context, PREF_NAME, "download_tab", tab);
	}
}
