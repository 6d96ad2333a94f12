/*
 * Makes and drops the user_data table of username, key and value columns. onUpgrade only reruns
 * CREATE TABLE IF NOT EXISTS, so an existing table keeps its rows.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** Values kept for a user, by key. */
public class UserDataTable {

    static final String TABLE = "user_data";

    private UserDataTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "username TEXT, key TEXT, value TEXT");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }
}
