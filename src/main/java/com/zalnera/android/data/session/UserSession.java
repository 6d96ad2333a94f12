package com.zalnera.android.data.session;

import android.content.Context;

/** When the hint about ad-free time was last shown to the user. */
public class UserSession {

    private static final String LAST_SHOWN = "free_ad_hint_last_shown";

    private UserSession() {
    }

    public static void setLastShown(Context context, long time) {
        context.getSharedPreferences(SessionStore.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(LAST_SHOWN, time).commit();
    }

    /** 0 when the hint was never shown. */
    public static long getLastShown(Context context) {
        return context.getSharedPreferences(SessionStore.PREFS, Context.MODE_PRIVATE).getLong(LAST_SHOWN, 0L);
    }
}
