/*
 * Keeps the ids of removed topics per user in removed_topic, one row per user and topic pair.
 * insert adds a pair, getRemovedTopicIds joins a user's ids into one comma-separated string, and
 * onRemovedTopicIdsSent deletes all of that user's rows. The expected order is therefore read,
 * send, then clear. Every call goes through the shared PptvDatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The recommended topics a user removed, until the recommendation service has been told: then
 * they are forgotten.
 */
public class RemovedTopicStore {

    static final String TABLE = "removed_topic";

    private static RemovedTopicStore instance;

    private final PptvDatabaseHelper helper;

    private RemovedTopicStore(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized RemovedTopicStore getInstance(Context context) {
        if (instance == null) {
            instance = new RemovedTopicStore(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        // The pair constraint keeps one row per user and topic, however often the topic is
        // removed.
        Tables.create(db, TABLE, "user_id TEXT, topic_id TEXT, UNIQUE (user_id, topic_id)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }

    public long insert(String userId, String topicId) {
        ContentValues v = new ContentValues();
        v.put("user_id", userId);
        v.put("topic_id", topicId);
        // CONFLICT_IGNORE leaves an existing pair as it is, and the call then returns -1, as it
        // also does on an error.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The user's removed topics joined by commas, "" when none. */
    public String getRemovedTopicIds(String userId) {
        StringBuilder sb = new StringBuilder();
        // No order is requested, so the ids come in whatever order SQLite returns them.
        Cursor c = helper.query3(TABLE, new String[] { "topic_id" }, "user_id=?", new String[] { userId }, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // A comma goes only between ids: rows "a" and "b" give "a,b", and a single row
                    // gives "a".
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(c.getString(0));
                }
            } finally {
                c.close();
            }
        }
        return sb.toString();
    }

    /** The service has the user's removed topics. */
    public int onRemovedTopicIdsSent(String userId) {
        // Deletes all of the user's rows, including any inserted after the ids were read.
        return helper.delete2(TABLE, "user_id=?", new String[] { userId });
    }
}
