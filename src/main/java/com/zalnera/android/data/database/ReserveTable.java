/*
 * Declares the reserve table of a video id, a title and a start time kept as text, which is
 * created, upgraded and dropped through Tables.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Reserved programs. */
public class ReserveTable {

    static final String TABLE = "reserve";

    private ReserveTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "vid TEXT, title TEXT, start_time TEXT");
    }

    /**
     * Both versions are ignored, and upgrading only runs the creation again.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
