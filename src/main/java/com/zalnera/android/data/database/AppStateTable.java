/*
 * Creates and drops the app_state table, which holds one state number per package name. UNIQUE
 * keeps a package from appearing twice.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** The state of the recommended apps, by package. */
public class AppStateTable {

    static final String TABLE = "app_state";

    private AppStateTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "package_name TEXT UNIQUE, state INTEGER");
    }

    /**
     * The versions are ignored; an upgrade repeats the create.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
