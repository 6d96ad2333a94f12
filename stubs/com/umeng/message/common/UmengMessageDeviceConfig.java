package com.umeng.message.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the Umeng push SDK's config reader (not served): a meta-data value of the app. */
public class UmengMessageDeviceConfig {

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object v = info.metaData == null ? null : info.metaData.get(key);
			return v == null ? "" : String.valueOf(v);
		} catch (Exception e) {
			return "";
		}
	}
}
