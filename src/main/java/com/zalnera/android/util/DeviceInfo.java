package com.zalnera.android.util;

import java.util.Locale;
import java.util.UUID;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** What the app tells the servers about the device: ids, screen, carrier, language, version. */
public class DeviceInfo {

	private static final String PREF_NAME = "device_info";

	private static String id;
	private static String channel;

	/** Reads (or makes, once) the device's id; the app's release channel rides along. */
	public static void init(Context context, String releaseChannel) {
		channel = releaseChannel;
		id = getDeviceId(context);
	}

	/** The device id that {@link #init} read, or "" before it. */
	public static String getId() {
		return id == null ? "" : id;
	}

	public static String getChannel() {
		return channel;
	}

	/**
	 * A stable id of this install: the Android id where the system gives one, else a random UUID
	 * kept in preferences.
	 */
	public static String getDeviceId(Context context) {
		String androidId = getAndroidID(context);
		if (androidId.length() > 0) return androidId;
		SharedPreferences prefs = PreferencesUtils.getPreferences(context, PREF_NAME);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	public static String getAndroidID(Context context) {
		try {
			String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The IMEI where the system allows reading it, else the device id. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			if (imei != null && imei.length() > 0) return imei;
		} catch (Exception e) {
			// no permission or no phone
		}
		return getDeviceId(context);
	}

	public static String getImei(Context context) {
		return getIMEI(context);
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String n = tm == null ? null : tm.getLine1Number();
			return n == null ? "" : n;
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM operator's code (MCC+MNC), or "" without a SIM. */
	public static String getISP(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getAppVersionName(Context context) {
		return PackageUtils.getVersionName(context);
	}

	public static int getDisplayWidth(Context context) {
		return DisplayUtil.screenWidthPx(context);
	}

	public static int getDisplayHeight(Context context) {
		return DisplayUtil.screenHeightPx(context);
	}

	/** Hides the soft keyboard of the screen. */
	public static void hideIme(Activity activity) {
		View focus = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
