/*
 * Holds the schema of the gc_search table, a keyword with an integer time per row, and static
 * calls that create or drop it on a given database.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** The game center's searched words. */
public class GCSearchDatabaseHelper {

    static final String TABLE = "gc_search";

    private GCSearchDatabaseHelper() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "keyword TEXT, time INTEGER");
    }

    /**
     * Both version numbers are ignored; an upgrade reruns onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
