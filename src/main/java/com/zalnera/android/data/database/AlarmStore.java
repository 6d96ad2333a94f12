package com.zalnera.android.data.database;

import android.content.Context;

/**
 * The live reservations as the pad screens name them; see LiveAlarmDao.
 */
public class AlarmStore extends LiveAlarmDao {

    public AlarmStore(Context context) {
        super(context);
    }
}
