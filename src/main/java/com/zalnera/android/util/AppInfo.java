package com.zalnera.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** What the app and the system say of themselves. */
public class AppInfo {

	public static String getVersionName(Context context) {
		return PackageUtils.getVersionName(context);
	}

	/** The app's version code, as its id for the web pages; 0 when unknown. */
	public static int getAppId(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** "maker model, Android release" of the device. */
	public static String getSystemInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
	}
}
