package com.zalnera.android.data.db;

import android.content.Context;

/** The downloads table as the game and transfer lists read it; see database.DownloadQueryManager. */
public class DownloadQueryManager extends com.zalnera.android.data.database.DownloadQueryManager {

    private static DownloadQueryManager instance;

    private DownloadQueryManager(Context context) {
        super(context);
    }

    public static synchronized DownloadQueryManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueryManager(context.getApplicationContext());
        }
        return instance;
    }
}
