/*
 * Owns the search_record table of a unique channel id, a title and a time. Creation, upgrade and
 * drop are static steps run on a database that is passed in. removeRecord deletes one channel's
 * row through the PptvDatabaseHelper singleton, which getInstance builds once from the application
 * context.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The channels opened from search, by channel id; a channel removed elsewhere is removed here. */
public class SearchHistoryDao {

    static final String TABLE = "search_record";

    private static SearchHistoryDao instance;

    private final PptvDatabaseHelper helper;

    private SearchHistoryDao(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDao(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        // Because channel_id is UNIQUE, each channel has at most one row, and removeRecord deletes
        // at most one.
        Tables.create(db, TABLE, "channel_id TEXT UNIQUE, title TEXT, time INTEGER");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both versions are ignored, and upgrading only runs the creation again.
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }

    public int removeRecord(String channelId) {
        return helper.delete2(TABLE, "channel_id=?", new String[] { channelId });
    }
}
