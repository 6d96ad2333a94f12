package com.zalnera.android.util;

import java.net.URLEncoder;

import org.json.JSONObject;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The static config: settings the server changes seldom (the web player's domains and script),
 * fetched from the general config service at start and kept as its JSON text.
 */
public class StaticConfigUtil {

	private static final String URL = "https://cldctrl.mobile.videoapp.example/generalConfig";
	private static final String PREF_NAME = "static_config";
	private static final String KEY = "json";

	/** Fetches the static config and keeps it when the reply is a JSON object. */
	public static void downloadConfig(Context context) {
		String query;
		try {
			query = "configType=static&platform=android_phone&osv=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")
					+ "&appver=" + URLEncoder.encode(PackageUtils.getVersionName(context), "UTF-8")
					+ "&appid=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
		} catch (Exception e) {
			return;
		}
		String reply = HttpUtil.fetch(URL, query);
		if (TextUtils.isEmpty(reply)) return;
		try {
			new JSONObject(reply);
		} catch (Exception e) {
			LogUtils.error("static config is not json");
			return;
		}
		PreferencesUtils.setPreferences(context, PREF_NAME, KEY, reply);
	}

	private static String get(Context context, String key) {
		String text = PreferencesUtils.getPreference(context, PREF_NAME, KEY, "");
		if (TextUtils.isEmpty(text)) return "";
		try {
			return new JSONObject(text).optString(key, "");
		} catch (Exception e) {
			return "";
		}
	}

	/** The hosts (comma-separated) whose pages play in the native player. */
	public static String getWebPlayerDomains(Context context) {
		return get(context, "web_player_domains");
	}

	/** The script injected into those pages, as the config keeps it (enciphered). */
	public static String getWebPlayerJS(Context context) {
		return get(context, "web_player_js");
	}
}
