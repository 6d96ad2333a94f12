package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Creates and drops the plain tables of pptv.db; each has an _id key and its own columns. */
final class Tables {

    private Tables() {
    }

    static void create(SQLiteDatabase db, String table, String columns) {
        PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
    }

    static void drop(SQLiteDatabase db, String table) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + table);
    }
}
