/*
 * Declares the record table of a video id, a title and a time, which is created, upgraded and
 * dropped through Tables.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Records of what was played. */
public class RecordTable {

    static final String TABLE = "record";

    private RecordTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "vid TEXT, title TEXT, time INTEGER");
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
