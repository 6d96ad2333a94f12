package com.zalnera.android.data.database;

import android.content.Context;

/** The opening and ending of downloaded videos as the players read them; see SkipTimeDao. */
public class SkipTimeDatabase extends SkipTimeDao {

    private static SkipTimeDatabase instance;

    private SkipTimeDatabase(Context context) {
        super(context);
    }

    public static synchronized SkipTimeDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SkipTimeDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** {end of the opening, start of the ending} in seconds. */
    public int[] getSkipPeriod(long vid) {
        return getSkipTimes(vid);
    }
}
