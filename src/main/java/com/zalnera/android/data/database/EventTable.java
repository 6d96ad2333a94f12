/*
 * Defines the event table, a name and value with an integer time per row, and creates or drops it
 * on the database it is handed.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Events waiting to be reported. */
public class EventTable {

    static final String TABLE = "event";

    private EventTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "name TEXT, value TEXT, time INTEGER");
    }

    /**
     * Upgrades ignore both version numbers and just rerun onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
