package com.zalnera.android.util;

import android.net.Uri;
import android.text.TextUtils;

/** Whether text is an http or https address with a host. */
public class UrlValidator {

	public static boolean isValid(String url) {
		if (TextUtils.isEmpty(url)) return false;
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
	}
}
