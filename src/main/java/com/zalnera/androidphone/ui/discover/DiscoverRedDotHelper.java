package com.zalnera.androidphone.ui.discover;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

/**
 * Whether an entry of the discover page still wears its red dot: until the user first opens it
 * (the entry's click stores the time it was opened, see ConfigUtil.setDiscoverActTimeLocal and
 * its siblings), as the game entry's dot does.
 */
public class DiscoverRedDotHelper {

    /** The preferences file ConfigUtil keeps those times in. */
    private static final String CONFIG_PREFS = "config_util";

    public static boolean hasUnreadActivity(Context context) {
        return neverOpened(context, "discover_act_time");
    }

    public static boolean hasUnreadMusic(Context context) {
        return neverOpened(context, "discover_music_time");
    }

    public static boolean hasUnreadSn818(Context context) {
        return neverOpened(context, "act818_time");
    }

    private static boolean neverOpened(Context context, String key) {
        return context != null && PreferencesUtils.getPreference(context, CONFIG_PREFS, key, 0L) <= 0L;
    }
}
