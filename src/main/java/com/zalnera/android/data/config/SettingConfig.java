package com.zalnera.android.data.config;

import android.content.Context;

/** Whether the user has seen the settings since they changed; the settings tab shows a mark until then. */
public class SettingConfig {

    private static final String PREFS = "data_settings";

    private SettingConfig() {
    }

    public static boolean isChecked(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("setting_checked", false);
    }

}
