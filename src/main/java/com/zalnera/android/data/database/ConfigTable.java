/*
 * Defines the config table, a key declared UNIQUE with a text value, and creates or drops it on
 * whatever database is passed in.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Configuration values, by key. */
public class ConfigTable {

    static final String TABLE = "config";

    private ConfigTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "key TEXT UNIQUE, value TEXT");
    }

    /**
     * Both version numbers are ignored; an upgrade only reruns onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
