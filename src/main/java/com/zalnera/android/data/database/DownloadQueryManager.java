package com.zalnera.android.data.database;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.zalnera.android.data.model.AppDetail;

/**
 * Reads the downloads table of pptv.db for the download lists, and tells observers when it
 * changes, with the game center's queries of the game downloads by package. A query returns null
 * when it fails; the caller closes the cursor.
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

    // ---- the game downloads, by package ----

    static final String APK = "application/vnd.android.package-archive";

    /** The app of a download row. */
    public static AppDetail getAppDetail(Cursor cursor) {
        AppDetail app = new AppDetail();
        app.setId(string(cursor, Downloads.COLUMN_APP_SID));
        app.setName(string(cursor, Downloads.COLUMN_TITLE));
        app.setPackageName(string(cursor, Downloads.COLUMN_APP_PACKAGE));
        app.setIconUrl(string(cursor, Downloads.COLUMN_APP_ICON));
        app.setUrl(string(cursor, Downloads.COLUMN_APP_LINK));
        app.setApkPath(string(cursor, Downloads.DATA));
        return app;
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    /** The game downloads that finished, the latest first. */
    public static Cursor queryDownloadedGameCursor(Context context) {
        return getInstance(context).query(null, Downloads.COLUMN_MIME_TYPE + "=? AND " + Downloads.COLUMN_STATUS + "=?",
                new String[] { APK, String.valueOf(Downloads.STATUS_SUCCESS) }, Downloads.COLUMN_LAST_MODIFICATION + " DESC");
    }

    /** The game downloads not finished yet, the latest first. */
    public static Cursor queryDownloadingCursor(Context context) {
        return getInstance(context).query(null, Downloads.COLUMN_MIME_TYPE + "=? AND " + Downloads.COLUMN_CONTROL + "!=?",
                new String[] { APK, String.valueOf(Downloads.CONTROL_STOP) }, Downloads.COLUMN_LAST_MODIFICATION + " DESC");
    }

    public static Cursor queryCursorByPackage(Context context, String packageName) {
        return getInstance(context).query(null, Downloads.COLUMN_APP_PACKAGE + "=?", new String[] { packageName },
                Downloads.COLUMN_LAST_MODIFICATION + " DESC");
    }

    /** The control state of the package's download, or -1 when there is none. */
    public static int getStatus(Context context, String packageName) {
        Cursor c = queryCursorByPackage(context, packageName);
        if (c == null) {
            return -1;
        }
        try {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex(Downloads.COLUMN_CONTROL)) : -1;
        } finally {
            c.close();
        }
    }

    /** How many downloads are not finished yet (the count on the pad's download tab). */
    public static int getDownloadCount(Context context) {
        Cursor c = getInstance(context).query(new String[] { "COUNT(*)" }, Downloads.COLUMN_STATUS + "!=?",
                new String[] { String.valueOf(Downloads.STATUS_SUCCESS) }, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
