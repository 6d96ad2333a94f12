package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;

/**
 * Where the opening of a downloaded video ends and its ending starts, in seconds, by video id;
 * {0, 0} (no skipping) for a video not known.
 */
public class SkipTimeDao {

    static final String TABLE = "skip_time";

    private static SkipTimeDao instance;

    private final PptvDatabaseHelper helper;

    SkipTimeDao(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        Tables.create(helper.getWritableDatabase(), TABLE, "vid INTEGER UNIQUE, head INTEGER, tail INTEGER");
    }

    public static synchronized SkipTimeDao getInstance(Context context) {
        if (instance == null) {
            instance = new SkipTimeDao(context.getApplicationContext());
        }
        return instance;
    }

    public int[] getSkipTimes(long vid) {
        Cursor c = helper.query3(TABLE, new String[] { "head", "tail" }, "vid=?", new String[] { String.valueOf(vid) }, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return new int[] { c.getInt(0), c.getInt(1) };
                }
            } finally {
                c.close();
            }
        }
        return new int[] { 0, 0 };
    }
}
