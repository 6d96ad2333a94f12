package com.zalnera.android.data.session;

import android.content.Context;

/** When the last session of the app ended. */
public class SessionStore {

    static final String PREFS = "session_store";
    private static final String SESSION_TIME = "last_session_time";

    private SessionStore() {
    }

    /** The end of the last session in milliseconds, or 0 when none was saved. */
    public static long getLastSessionTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(SESSION_TIME, 0L);
    }

    public static void saveSessionTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(SESSION_TIME, System.currentTimeMillis()).commit();
    }
}
