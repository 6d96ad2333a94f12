/*
 * Declares the message table: a unique message id, a title, content, a time and a read flag that
 * starts at 0. The table is created, upgraded and dropped through Tables.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

/** The messages sent to the user. */
public class MessageTable {

    static final String TABLE = "message";

    private MessageTable() {
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "msgid TEXT UNIQUE, title TEXT, content TEXT, time INTEGER, is_read INTEGER DEFAULT 0");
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
