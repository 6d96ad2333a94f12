/*
 * Remembers which episodes each user has been shown the dubbing hint for, in a dubi_record table
 * with (vid, username) unique. The constructor creates the table when the singleton is first
 * built; insert records a showing and exists checks for one.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The episodes a user has been shown the dubbing hint for, so it is shown once. */
public class DubiRecordDao {

    static final String TABLE = "dubi_record";

    private static DubiRecordDao instance;

    private final PptvDatabaseHelper helper;

    private DubiRecordDao(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        // The table is set up here rather than in a schema callback, so it is in place as soon as
        // getInstance returns.
        Tables.create(helper.getWritableDatabase(), TABLE, "cid TEXT, vid TEXT, username TEXT, UNIQUE (vid, username)");
    }

    public static synchronized DubiRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new DubiRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    public long insert(String cid, String vid, String username) {
        ContentValues v = new ContentValues();
        v.put("cid", cid);
        v.put("vid", vid);
        // A null username is stored as the empty string, and exists maps null the same way, so
        // rows of a signed-out user can be found again.
        v.put("username", username == null ? "" : username);
        // With the UNIQUE (vid, username) constraint and CONFLICT_IGNORE, a repeat insert for the
        // same pair is skipped and returns -1 instead of throwing.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean exists(String vid, String username) {
        Cursor c = helper.query3(TABLE, new String[] { "_id" }, "vid=? AND username=?",
                new String[] { vid, username == null ? "" : username }, null);
        // A null cursor counts as the hint not yet shown.
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
