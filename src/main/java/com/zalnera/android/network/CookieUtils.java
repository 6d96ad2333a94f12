package com.zalnera.android.network;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/** The web views' cookies: set one for a site, read one back, split a cookie header. */
public class CookieUtils {

	/** Sets a cookie ("name=value; Domain=...; Path=...") for the site. */
	public static void setCookie(Context context, String url, String cookie) {
		try {
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			cm.setCookie(url, cookie);
			cm.flush();
		} catch (Exception e) {
			com.zalnera.android.util.LogUtils.error("set cookie: " + e);
		}
	}

	/** The value of one cookie of the site, or null. */
	public static String getCookieByKey(Context context, String url, String key) {
		try {
			String cookies = CookieManager.getInstance().getCookie(url);
			Map<String, String> map = convertCookieMap(cookies);
			return map == null ? null : map.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	/** "a=1; b=2" as a map of names to values; null for empty text. */
	public static Map<String, String> convertCookieMap(String cookies) {
		if (TextUtils.isEmpty(cookies)) return null;
		HashMap<String, String> map = new HashMap<String, String>();
		for (String part : cookies.split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
			} else if (part.trim().length() > 0) {
				map.put(part.trim(), "");
			}
		}
		return map;
	}
}
