package com.zalnera.android.data.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The key the app is known by at the analytics, from the manifest's UMENG_APPKEY meta-data. */
public class AppConfig {

    private AppConfig() {
    }

    /** "" when the manifest gives none. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object key = info.metaData.get("UMENG_APPKEY");
                return key == null ? "" : key.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
