package com.zalnera.android.data.preferences;

import android.content.Context;

/** The play settings as the pad player names them; see PlayerSettings. */
public class PlaySettings {

    private PlaySettings() {
    }

    /** Skip the opening of an episode: the skip setting. */
    public static boolean isSkipHeadEnabled(Context context) {
        return PlayerSettings.getSkip(context);
    }
}
