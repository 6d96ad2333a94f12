package com.zalnera.android.data.settings;

import android.content.Context;

/** How the download list is shown: 1 as a grid, 0 as a list. */
public class DownloadSettings {

    private DownloadSettings() {
    }

    public static int getMode(Context context) {
        return SettingsPrefs.prefs(context).getInt("download_mode", 0);
    }

    public static void setMode(Context context, int mode) {
        SettingsPrefs.prefs(context).edit().putInt("download_mode", mode).commit();
    }
}
