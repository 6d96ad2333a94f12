/*
 * Defines local_cache, reply data with an integer time under a UNIQUE url, and creates or drops it
 * on a given database.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Replies kept by the address they came from. */
public class LocalCacheTable {

    static final String TABLE = "local_cache";

    private LocalCacheTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "url TEXT UNIQUE, data TEXT, time INTEGER");
    }

    /**
     * Upgrades ignore the version numbers and only rerun onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
