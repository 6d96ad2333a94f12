package com.zalnera.android.data.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The titles of the channel pages by their location key, kept as the home page lists them so a
 * channel page opened later (or from a link) shows its title.
 */
public class ChannelDatabase {

    static final String PREFS = "channel_titles";

    private static ChannelDatabase instance;

    private final SharedPreferences prefs;

    private ChannelDatabase(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChannelDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** Keeps the title of the channel page at location. */
    public void saveChannel(String location, String title) {
        if (TextUtils.isEmpty(location) || title == null) {
            return;
        }
        prefs.edit().putString(location, title).apply();
    }

    /** The title kept for the channel page at location, or null. */
    public String getChannelName(String location) {
        return TextUtils.isEmpty(location) ? null : prefs.getString(location, null);
    }
}
