package com.zalnera.android.data.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The configuration the app was given (for example "update", the update channel), kept in the
 * "app_config" preferences; a key never given reads as null.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final SharedPreferences prefs;

    protected ConfigManager(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

}
