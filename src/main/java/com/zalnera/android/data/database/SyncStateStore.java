package com.zalnera.android.data.database;

import android.content.Context;
import android.content.SharedPreferences;

/** The state of the subscription sync for a push client: when, with which ids, which version. */
public class SyncStateStore {

    private static final String PREFS = "subscription_sync";

    private SyncStateStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, long syncTime, String ids, int version) {
        prefs(context).edit().putLong("sync_time", syncTime).putString("ids", ids).putInt("version", version).commit();
    }

    /** Resets the state: no sync yet and the given ids ("-1" for none). */
    public static void clear(Context context, String ids) {
        prefs(context).edit().clear().putString("ids", ids).commit();
    }
}
