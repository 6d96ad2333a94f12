package com.zalnera.android.util;

import android.content.Context;

/** What the app's package says of itself. */
public class PackageUtils {

	/** The app's version name, or "" when the package manager cannot tell. */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			LogUtils.error("version name: " + e);
			return "";
		}
	}
}
