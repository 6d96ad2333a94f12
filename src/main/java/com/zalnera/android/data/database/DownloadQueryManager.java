package com.zalnera.android.data.database;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

/**
 * Reads the downloads table of pptv.db for the download lists, and tells observers when it
 * changes. A query returns null when it fails; the caller closes the cursor.
 */
public class DownloadQueryManager {

    static final String TABLE = "downloads";

    private static DownloadQueryManager instance;

    protected final PptvDatabaseHelper helper;

    protected DownloadQueryManager(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized DownloadQueryManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueryManager(context.getApplicationContext());
        }
        return instance;
    }

    public Cursor query(String[] projection, String selection, String[] args, String orderBy) {
        return helper.query3(TABLE, projection, selection, args, orderBy);
    }

    /** Grouped rows, for example one a channel with the count of its videos. */
    public Cursor query(String[] projection, String selection, String[] args, String groupBy, String having,
            String orderBy) {
        return helper.query2(TABLE, projection, selection, args, groupBy, having, orderBy);
    }

    public Cursor queryGrouped(String[] projection, String selection, String[] args, String groupBy, String having,
            String orderBy) {
        return query(projection, selection, args, groupBy, having, orderBy);
    }

    public void registerObserver(ContentObserver observer) {
        helper.registerObserver(TABLE, observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        helper.unregisterObserver(observer);
    }
}
