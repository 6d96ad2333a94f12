package com.zalnera.android.data.settings;

import android.content.Context;

import com.zalnera.android.data.preferences.PlayerSettings;

/**
 * How plays on a mobile network are handled: the remind mode (0 never, 1 every time, 2 once), the
 * once-reminded flag, and the quality (2 the low one).
 */
public class MobileDataSettings {

    private MobileDataSettings() {
    }

    public static boolean isPushAllowed(Context context) {
        return PlayerSettings.getPushReceived(context);
    }

    public static int getRemindMode(Context context) {
        return SettingsPrefs.prefs(context).getInt("mobile_remind_mode", 1);
    }


    public static boolean isOnceReminded(Context context) {
        return SettingsPrefs.prefs(context).getBoolean("mobile_once_reminded", false);
    }


    public static int getQualitySetting(Context context) {
        return SettingsPrefs.prefs(context).getInt("mobile_quality", 1);
    }

}
