/*
 * Counts successful shares and records when the last one happened, in a private SharedPreferences
 * file rather than a database table. getInstance builds one instance from the application context.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.content.SharedPreferences;

/** How many shares went through, and when the last one did. */
public class ShareRecordDatabaseHelper {

    static final String PREFS = "share_records";
    static final String COUNT = "count";
    static final String LAST = "last_time";

    private static ShareRecordDatabaseHelper instance;

    private final SharedPreferences prefs;

    private ShareRecordDatabaseHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ShareRecordDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareRecordDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** A share went through. */
    public synchronized void onShareSuccess() {
        // The read, increment and write run under the instance lock so that two shares cannot lose
        // a count. commit writes on the calling thread. On the first share, the count goes from 0
        // to 1.
        prefs.edit().putInt(COUNT, prefs.getInt(COUNT, 0) + 1).putLong(LAST, System.currentTimeMillis()).commit();
    }
}
