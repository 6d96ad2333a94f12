package com.zalnera.android.data.database;

import android.content.Context;

/** Opens the local stores at start, so their tables exist before the lists read them. */
public class LocalDataManager {

    private static LocalDataManager instance;

    private final Context context;

    private LocalDataManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        LocalVideoDatabaseHelper.getInstance(context);
        DatabaseManager.getInstance(context);
    }
}
