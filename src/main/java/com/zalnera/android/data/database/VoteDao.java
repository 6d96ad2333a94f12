/*
 * Keeps one vote per topic in the vote table through the app's one shared database helper.
 * saveVote writes the chosen option, replacing any earlier row for the topic because topic_id is
 * UNIQUE. getVotedOptionId reads that option back.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The option the user voted for in each topic. */
public class VoteDao {

    static final String TABLE = "vote";

    private static VoteDao instance;

    private final PptvDatabaseHelper helper;

    private VoteDao(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized VoteDao getInstance(Context context) {
        if (instance == null) {
            instance = new VoteDao(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "topic_id INTEGER UNIQUE, option_id INTEGER");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }

    public void saveVote(long topicId, long optionId) {
        ContentValues v = new ContentValues();
        v.put("topic_id", topicId);
        v.put("option_id", optionId);
        // CONFLICT_REPLACE removes the old row with the same topic_id and inserts the new one, so
        // a changed vote overwrites the old one rather than failing, and the row gets a new _id.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The option voted for in the topic, or -1 when the user has not voted. */
    public long getVotedOptionId(long topicId) {
        Cursor c = helper.query3(TABLE, new String[] { "option_id" }, "topic_id=?", new String[] { String.valueOf(topicId) }, null);
        // A null cursor is treated like no vote and gives -1.
        if (c == null) {
            return -1;
        }
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }
}
