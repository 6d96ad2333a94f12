package com.zalnera.android.data.account;

import android.content.Context;

/**
 * The user events of the account screens, and the listeners of sign-in and sign-out; see
 * statistics.StatisticsAgent and AccountManager.
 */
public class StatisticsAgent extends com.zalnera.android.data.statistics.StatisticsAgent {

    public static void addListener(StatisticsListener listener) {
        AccountManager.addListener(listener);
    }

    public static void removeListener(StatisticsListener listener) {
        AccountManager.removeListener(listener);
    }

    /** Whether the sign-in is kept, so a saved account signs in by itself. */
    public static boolean isEnabled(Context context) {
        return AccountPreferences.getAutoSave(context);
    }
}
