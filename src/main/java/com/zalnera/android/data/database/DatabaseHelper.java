/*
 * Gives the sync store one process-wide handle on pptv.db by forwarding every call to the shared
 * PptvDatabaseHelper singleton, so this wrapper holds no database state of its own.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The pptv.db database as the sync store opens it; see PptvDatabaseHelper. */
public class DatabaseHelper {

    private static DatabaseHelper instance;

    private final PptvDatabaseHelper helper;

    private DatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    /**
     * The application context is kept rather than the caller's, so the long-lived singleton does
     * not hold an activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /**
     * Static, so schema code can run SQL through it without an instance.
     */
    public static void execSql(SQLiteDatabase db, String sql) {
        PptvDatabaseHelper.execSql(db, sql);
    }
}
