package com.zalnera.androidphone.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per version name, whether the user was already asked about that update (or chose to
 * skip it), so the start-up check asks once.
 */
public class ApkDownloader {
    private static final String PREFS = "update_prompt";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isUpdatePrompted(Context context, String versionName, boolean defaultValue) {
        return prefs(context).getBoolean(String.valueOf(versionName), defaultValue);
    }

    public static void setUpdatePrompted(Context context, String versionName, boolean prompted) {
        prefs(context).edit().putBoolean(String.valueOf(versionName), prompted).commit();
    }

    /** A skipped version is not offered at start again, as one already asked about. */
    public static void setSkippedVersion(Context context, String versionName, boolean skipped) {
        setUpdatePrompted(context, versionName, skipped);
    }
}
