/*
 * Creates and drops the activity_callbacks table, which holds an activity, its event and a time,
 * through the shared Tables helper.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** The lifecycle events of the screens. */
public class ActivityCallbacks {

    static final String TABLE = "activity_callbacks";

    private ActivityCallbacks() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "activity TEXT, event TEXT, time INTEGER");
    }

    /**
     * An upgrade only runs the create again; the versions are not read.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
