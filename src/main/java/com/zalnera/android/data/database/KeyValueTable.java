/*
 * Defines key_value, text values under a UNIQUE text key, and creates or drops it on the database
 * passed in.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Plain values, by key. */
public class KeyValueTable {

    static final String TABLE = "key_value";

    private KeyValueTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "key TEXT UNIQUE, value TEXT");
    }

    /**
     * The versions are not looked at; upgrading reruns onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
