package com.zalnera.android.data.db;

import android.content.Context;

import com.zalnera.android.data.database.LiveAlarmDao;

/**
 * The live reservations as the pad screens name them; see LiveAlarmDao.
 */
public class AlarmStore extends LiveAlarmDao {

    public AlarmStore(Context context) {
        super(context);
    }
}
