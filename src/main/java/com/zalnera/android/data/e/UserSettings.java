package com.zalnera.android.data.e;

import android.content.Context;
import android.content.SharedPreferences;

/** Values the renderer service keeps for itself, such as the guid of the devices. */
public class UserSettings {

    private static UserSettings instance;

    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UserSettings(context.getApplicationContext());
        }
        return instance;
    }

    /** null when nothing is kept under the key. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

}
