package com.zalnera.android.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The switches of the settings screen, kept in the "data_settings" preferences. */
public class SettingsPrefs {

    static final String PREFS = "data_settings";

    protected SettingsPrefs() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Play history is synced with the account; on until turned off. */
    public static boolean isSyncEnabled(Context context) {
        return prefs(context).getBoolean("sync_enabled", true);
    }

    public static void setSyncEnabled(Context context, boolean on) {
        prefs(context).edit().putBoolean("sync_enabled", on).commit();
    }

    /** Updates of subscribed programs are shown; on until turned off. */
    public static boolean isSubEnabled(Context context) {
        return prefs(context).getBoolean("sub_enabled", true);
    }

    public static void setSubEnabled(Context context, boolean on) {
        prefs(context).edit().putBoolean("sub_enabled", on).commit();
    }

    /** Plays on a mobile network are confirmed first; on until turned off. */
    public static boolean isNetworkChecked(Context context) {
        return prefs(context).getBoolean("network_checked", true);
    }

    public static void setNetworkChecked(Context context, boolean on) {
        prefs(context).edit().putBoolean("network_checked", on).commit();
    }
}
