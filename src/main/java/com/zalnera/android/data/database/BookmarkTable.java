/*
 * Creates and drops the bookmark table of video id, position and time through Tables.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Bookmarked play positions. */
public class BookmarkTable {

    static final String TABLE = "bookmark";

    private BookmarkTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "vid TEXT, position INTEGER, time INTEGER");
    }

    /**
     * Upgrading only repeats the create, whatever the versions are.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
