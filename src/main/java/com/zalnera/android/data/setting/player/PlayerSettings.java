/*
 * Reads the subtitle switch from the data_settings preferences.
 */
package com.zalnera.android.data.setting.player;

import android.content.Context;

/** Whether subtitles are off in the player. */
public class PlayerSettings {

    private static final String PREFS = "data_settings";

    private PlayerSettings() {
    }

    /**
     * Gives false, so subtitles are on, until true is saved under subtitle_off.
     */
    public static boolean isSubtitleOff(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("subtitle_off", false);
    }

}
