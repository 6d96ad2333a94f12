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


    /** Updates of subscribed programs are shown; on until turned off. */
    public static boolean isSubEnabled(Context context) {
        return prefs(context).getBoolean("sub_enabled", true);
    }


    /** Plays on a mobile network are confirmed first; on until turned off. */
    public static boolean isNetworkChecked(Context context) {
        return prefs(context).getBoolean("network_checked", true);
    }

}
