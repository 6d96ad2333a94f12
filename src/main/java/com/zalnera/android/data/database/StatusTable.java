/*
 * Declares the status table, which holds an integer status per unique text key and is created,
 * upgraded and dropped through Tables.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** States, by key. */
public class StatusTable {

    static final String TABLE = "status";

    private StatusTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "key TEXT UNIQUE, status INTEGER");
    }

    /**
     * Both versions are ignored.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
