/*
 * Keeps the SQLite downloads table of a download manager. Static hooks build and migrate its
 * schema on whatever SQLiteDatabase they are handed. A process-wide instance wraps a
 * PptvDatabaseHelper and forwards update2, delete2, insert2 and query2 calls to it with the table
 * name fixed. The static readers pick finished video rows: control equal to CONTROL_STOP, and
 * mimetype null or one of the three video types, newest lastmod first. createTable and onUpgrade
 * must agree on the column set, because a fresh install gets only the former and an old install
 * gets only the ALTER steps of the latter.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

/**
 * Static schema methods use only the db passed to them, while the static readers and all instance
 * methods reach the database through the single instance from getInstance.
 */
public class DownloadDatabaseHelper {
    /**
     * Set lazily by getInstance under the class lock and kept for the life of the process.
     */
    private static DownloadDatabaseHelper instance;

    private Context              context;
    /**
     * Shared database owner; every instance read and write goes through it.
     */
    private PptvDatabaseHelper   dbHelper;

    /**
     * Private, so getInstance is the only way in, and the context it receives is already the
     * application context.
     */
    private DownloadDatabaseHelper(Context context) {
        this.context = context;
        this.dbHelper = PptvDatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create one helper. The
     * application context is kept instead of the caller's, so a short-lived component passed here
     * is not held. Later calls ignore their context argument.
     */
    public synchronized static DownloadDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A fresh database gets every column at once here, so none of the ALTER steps in onUpgrade
     * apply to it.
     */
    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Applies schema steps in ascending order, and each block raises oldVersion to its own target
     * so the next test sees the new floor. For example, a database at 612 skips the blocks for
     * 604, 606 and 612, then runs those for 614, 617, 619, 620, 626, 637, 638 and 643 in turn.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks up to 626 have no try, so if execSql lets an exception through, it leaves
        // onUpgrade and every later step is skipped.
        if (oldVersion < 604) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_TOTAL_TIME + " INTEGER");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_CHANNEL_TYPE + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_CHANNEL_NAME + " TEXT");
            // Raising the floor here is what lets the 606 test below see 604 for a database that
            // started lower; each block through 638 ends the same way.
            oldVersion = 604;
        }

        if (oldVersion < 606) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIDEO_ID + " INTEGER");
            oldVersion = 606;
        }

        if (oldVersion < 612) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_FT + " INTEGER");
            oldVersion = 612;
        }

        if (oldVersion < 614) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIDEO_TITLE + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIDEO_SLOTURL + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_CHANNEL_VT + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIDEO_BITRATE + " TEXT");
            oldVersion = 614;
        }

        if (oldVersion < 617) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_SID + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_ICON + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_LINK + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_PACKAGE + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_START_REPORT + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_FINISH_REPORT + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_ALLOW_3G + " INTEGER");
            oldVersion = 617;
        }
        if (oldVersion < 619) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIRTUAL_WEBURL + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIRTUAL_SITEID + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIRTUAL_EXTID + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_VIRTUAL_CONTENTTYPE + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_INSTALL + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_APP_INSTALLSUC + " TEXT");
            oldVersion = 619;
        }
        if (oldVersion < 620) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_UUID + " TEXT");
            oldVersion = 620;
        }
        if (oldVersion < 626) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads"
                                         + " ADD COLUMN " + Downloads.COLUMN_LOCATION_CODE + " TEXT");
            oldVersion = 626;
        }
        // From here each statement has its own catch of Throwable that only logs. An ALTER that
        // fails, for instance on a column that already exists, does not stop the backfill or the
        // later steps. These column names are literals that must keep matching
        // Downloads.COLUMN_READ, COLUMN_VIDEO_DATE, COLUMN_VIDEO_DURATION and createTable.
        if(oldVersion < 637){
            try {
                PptvDatabaseHelper.execSql(db,
                        "ALTER TABLE downloads ADD COLUMN read integer");
            } catch (Throwable e) {
                LogUtils.error(e + "", e);
            }
            try {
                // Marks every row present before the upgrade as read. Later rows get only what
                // their inserter sets, which is null if nothing, since the column has no default.
                PptvDatabaseHelper.execSql(db,
                        "update downloads set read = 1");
            } catch (Throwable e) {
                LogUtils.error(e + "", e);
            }
            oldVersion = 637;
        }
        if(oldVersion < 638){
            try {
                PptvDatabaseHelper.execSql(db,
                        "ALTER TABLE downloads ADD COLUMN video_date text");
            } catch (Throwable e) {
                LogUtils.error(e + "", e);
            }
            oldVersion = 638;
        }

        // Last step, so it leaves oldVersion as it is because no later block tests it.
        if(oldVersion < 643){
            try {
                PptvDatabaseHelper.execSql(db,
                        "ALTER TABLE downloads ADD COLUMN video_duration integer");
            } catch (Throwable e) {
                LogUtils.error(e + "", e);
            }
        }
    }

    /**
     * Sums total_bytes over the finished video rows of one vid, using the same control and
     * mimetype filter as queryVideoByVid. Returns 0 for a null context, a null or empty vid, no
     * matching rows or any exception, so 0 does not tell an error from an empty result.
     */
    public static long getTotalSizeByVid(Context context, String vid) {
        long ret = 0;
        if (context == null) {
            return ret;
        }
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the query.
        if (!TextUtils.isEmpty(vid)) {
            try {
                DownloadDatabaseHelper helper = DownloadDatabaseHelper.getInstance(context);
                // The static method goes through the shared instance's dbHelper, so it opens the
                // same database the instance methods use.
                SQLiteDatabase db = helper.dbHelper.getReadableDatabase();

                // vid is bound through the ? mark, but the control value and the three mime types
                // are concatenated in as quoted literals. With CONTROL_STOP equal to 3 the filter
                // reads control == '3', and SQLite converts that text to a number because the
                // column has INTEGER affinity. The bound vid text is converted the same way
                // against channel_vid.
                String sql = "SELECT SUM(" + Downloads.COLUMN_TOTAL_BYTES + ") AS TotalSize FROM downloads WHERE "
                        + Downloads.COLUMN_CHANNEL_VID + " == ? AND " + Downloads.COLUMN_CONTROL + " == '"
                        + Downloads.CONTROL_STOP + "'" + " AND (" + Downloads.COLUMN_MIME_TYPE + " is null OR "
                        + Downloads.COLUMN_MIME_TYPE + " in ('" + Downloads.MIMETYPE_VIDEO + "','" + Downloads.MIMETYPE_VIDEO_LOCAL
                        + "','" + Downloads.MIMETYPE_VIRTUAL + "'" + ")" + " )";

                Cursor c = db.rawQuery(sql, new String[] { vid });
                // An aggregate without GROUP BY always returns one row, so this test passes even
                // with no matches. SUM then yields NULL, which the SQLite-backed cursor reads as
                // 0.
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    ret = c.getLong(c.getColumnIndexOrThrow("TotalSize"));
                }
                c.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Returns every finished video download, newest first, as a cursor the caller must close. The
     * three mime types bind to the three ? marks in the order listed. The class lock is the same
     * monitor getInstance takes, and Java lets the thread take it again.
     */
    public static Cursor queryAllVideos(Context context) {
        synchronized(DownloadDatabaseHelper.class) {
            DownloadDatabaseHelper dbReader = getInstance(context);
            // "*" selects every column; the four-argument query passes null for groupBy and
            // having.
            return dbReader.query(new String[] { "*" }, Downloads.COLUMN_CONTROL + " == '" + Downloads.CONTROL_STOP + "'" + " AND ("
                            + Downloads.COLUMN_MIME_TYPE + " is null OR " + Downloads.COLUMN_MIME_TYPE + " in (" + "?,?,?" + ")" + "  )",
                            new String[] { Downloads.MIMETYPE_VIDEO, Downloads.MIMETYPE_VIDEO_LOCAL, Downloads.MIMETYPE_VIRTUAL },
                            Downloads.COLUMN_LAST_MODIFICATION + " DESC");
        }
    }

    /**
     * Same filter as queryAllVideos narrowed to one channel_vid. The arguments bind in order as
     * vid and then the three mime types, matching the four ? marks. Because of vid + "", a null
     * vid is bound as the text null rather than SQL NULL.
     */
    public static Cursor queryVideoByVid(Context context, String vid) {
        synchronized(DownloadDatabaseHelper.class) {
            DownloadDatabaseHelper dbReader = getInstance(context);
            return dbReader.query(new String[] { "*" }, Downloads.COLUMN_CHANNEL_VID + " == ? AND " + Downloads.COLUMN_CONTROL + " == '"
                        + Downloads.CONTROL_STOP + "'" + " AND (" + Downloads.COLUMN_MIME_TYPE + " is null OR "
                        + Downloads.COLUMN_MIME_TYPE + " in (" + "?,?,?" + ")" + "  )", new String[] { vid + "", Downloads.MIMETYPE_VIDEO,
                        Downloads.MIMETYPE_VIDEO_LOCAL, Downloads.MIMETYPE_VIRTUAL }, Downloads.COLUMN_LAST_MODIFICATION + " DESC");
        }
    }

    /**
     * Removes the table together with its rows; IF EXISTS makes this a no-op on a database without
     * it.
     */
    public static void dropTable(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS downloads");
    }

    /**
     * Rewrites _data for waiting rows to destFilename followed by the row's hint, and always
     * returns 0 rather than a row count. No separator is added: destFilename "/mnt/dl/" with hint
     * "a.mp4" gives "/mnt/dl/a.mp4". Under SQL rules a NULL hint makes the whole concatenation,
     * and so _data, NULL.
     */
    public static int updateDataPath(Context context, String destFilename) {
        SQLiteDatabase db = DownloadDatabaseHelper.getInstance(context).dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Downloads.DATA, destFilename + "");
        // Selects rows that have written no bytes yet and whose control is not 1, which is
        // CONTROL_RUN, so a download in progress keeps its path.
        String filterSMSStr = "current_bytes = 0 and control != 1";
        // the new path is prefixed to each file name hint
        db.execSQL("update downloads set " + Downloads.DATA + "= ? || " + Downloads.COLUMN_FILE_NAME_HINT + "  where " + filterSMSStr,
                new Object[] { destFilename + "" });
        return 0;
    }

    /**
     * Called from onCreate. IF NOT EXISTS leaves an existing table untouched, so this never adds
     * columns to an old table; that is the job of the ALTER steps. A row inserted without control
     * or status starts at 0, which for control is CONTROL_WAIT, and no_integrity defaults to 1.
     * Every column onUpgrade adds is also listed here, with video_duration placed next to
     * channel_duration.
     */
    private static void createTable(SQLiteDatabase db) {
        // notificationpackage is the only column name written as a literal instead of a Downloads
        // constant. The trailing comments give each constant's stored name; for instance,
        // RETRY_AFTER_X_REDIRECT_COUNT is the column method.
        PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS downloads"
                    + "("
                    + Downloads._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + Downloads.COLUMN_URI
                    + " TEXT, " // uri
                    + Downloads.RETRY_AFTER_X_REDIRECT_COUNT
                    + " INTEGER, " // method
                    + Downloads.COLUMN_APP_DATA
                    + " TEXT, " // appData
                    + Downloads.COLUMN_NO_INTEGRITY
                    + " BOOLEAN default 1, " // no_integrity
                    + Downloads.COLUMN_FILE_NAME_HINT
                    + " TEXT, " // hint
                    + Downloads.OTA_UPDATE
                    + " BOOLEAN, "
                    + // otaupdate
                    Downloads.DATA
                    + " TEXT, " // _data
                    + Downloads.COLUMN_MIME_TYPE
                    + " TEXT, " // mimetype
                    + Downloads.COLUMN_DESTINATION
                    + " INTEGER, " // destination
                    + Downloads.NO_SYSTEM_FILES
                    + " BOOLEAN, "
                    + // no_system
                    Downloads.COLUMN_VISIBILITY
                    + " INTEGER, "
                    + // visibility
                    Downloads.COLUMN_CONTROL
                    + " INTEGER default 0, "
                    + // control
                    Downloads.COLUMN_LAST_CONTROL
                    + " INTEGER default 0,"
                    + Downloads.COLUMN_STATUS
                    + " INTEGER default 0, "
                    + // status
                    Downloads.FAILED_CONNECTIONS
                    + " INTEGER, "
                    + // numfailed
                    Downloads.COLUMN_LAST_MODIFICATION
                    + " BIGINT, "
                    + // lastmod
                    "notificationpackage"
                    + " TEXT, "
                    + // notificationpackage
                    Downloads.COLUMN_NOTIFICATION_CLASS
                    + " TEXT, "
                    + // notificationclass
                    Downloads.COLUMN_NOTIFICATION_EXTRAS
                    + " TEXT, "
                    + // notificationextras
                    Downloads.COLUMN_COOKIE_DATA
                    + " TEXT, "
                    + // cookiedata
                    Downloads.COLUMN_USER_AGENT
                    + " TEXT, "
                    + // useragent
                    Downloads.COLUMN_REFERER
                    + " TEXT, "
                    + // referer
                    Downloads.COLUMN_TOTAL_BYTES
                    + " INTEGER, "
                    + // total_bytes
                    Downloads.COLUMN_CURRENT_BYTES
                    + " INTEGER, "
                    + // current_bytes
                    Downloads.ETAG
                    + " TEXT, "
                    + // etag
                    Downloads.UID
                    + " INTEGER, "
                    + // uid
                    Downloads.COLUMN_OTHER_UID
                    + " INTEGER, "
                    + // otheruid
                    Downloads.COLUMN_TITLE
                    + " TEXT, "
                    + // title
                    Downloads.COLUMN_DESCRIPTION
                    + " TEXT, "
                    + // description
                    Downloads.MEDIA_SCANNED
                    + " BOOLEAN, "
                    + // scanned
                    Downloads.COLUMN_DOWNLOAD_SPEED
                    + " INTEGER, "
                    + // download_speed
                    Downloads.COLUMN_CHANNEL_VID
                    + " INTEGER, "
                    + // channel_vid
                    Downloads.COLUMN_CHANNEL_IMGURL
                    + " TEXT, "
                    + // channel_imgurl
                    Downloads.COLUMN_CHANNEL_ACT
                    + " TEXT, "
                    + // channel_act
                    Downloads.COLUMN_CHANNEL_MARK
                    + " INTEGER, "
                    + // channel_mark
                    Downloads.COLUMN_CHANNEL_DURATION
                    + " INTEGER, "
                    + Downloads.COLUMN_VIDEO_DURATION
                    + " INTEGER, "
                    + // video_duration
                    Downloads.COLUMN_CHANNEL_PLAYCODE
                    + " TEXT, "
                    + // channel_playcode
                    Downloads.COLUMN_TOTAL_TIME
                    + " INTEGER, "
                    + // total_time
                    Downloads.COLUMN_CHANNEL_TYPE
                    + " TEXT, "
                    + // channel_type
                    Downloads.COLUMN_CHANNEL_NAME
                    + " TEXT, "
                    + // channel_name
                    Downloads.COLUMN_VIDEO_ID
                    + " INTEGER, "
                    + // playlink_id
                    Downloads.COLUMN_FT
                    + " INTEGER, "
                    + // ft

                    Downloads.COLUMN_VIDEO_TITLE
                    + " TEXT,"
                    + // video_title
                    Downloads.COLUMN_VIDEO_SLOTURL
                    + " TEXT,"
                    + // video_sloturl
                    Downloads.COLUMN_CHANNEL_VT
                    + " TEXT,"
                    + // channel_vt
                    Downloads.COLUMN_VIDEO_BITRATE
                    + " TEXT,"
                    + // video_bitrate
                    Downloads.COLUMN_APP_SID
                    + " TEXT, "
                    + // app_sid
                    Downloads.COLUMN_APP_ICON
                    + " TEXT, "
                    + // app_icon
                    Downloads.COLUMN_APP_LINK
                    + " TEXT, "
                    + // app_link
                    Downloads.COLUMN_APP_FINISH_REPORT
                    + " TEXT, "
                    + // app_finish_report
                    Downloads.COLUMN_APP_START_REPORT
                    + " TEXT, "
                    + // app_start_report
                    Downloads.COLUMN_APP_PACKAGE
                    + " TEXT, "
                    + // app_package
                    Downloads.COLUMN_ALLOW_3G
                    + " INTEGER, "
                    + // allow_3g

                    Downloads.COLUMN_VIRTUAL_WEBURL
                    + " TEXT, "
                    + // virtual_weburl
                    Downloads.COLUMN_VIRTUAL_SITEID
                    + " TEXT, "
                    + // virtual_siteid
                    Downloads.COLUMN_VIRTUAL_EXTID
                    + " TEXT, "
                    + // virtual_extid
                    Downloads.COLUMN_VIRTUAL_CONTENTTYPE
                    + " TEXT, "
                    + // virtual_contenttype
                    Downloads.COLUMN_APP_INSTALL
                    + " TEXT, "
                    + // app_install
                    Downloads.COLUMN_APP_INSTALLSUC
                    + " TEXT, " + // app_installsuc
                    Downloads.COLUMN_UUID + " TEXT, " + // uuid
                    Downloads.COLUMN_LOCATION_CODE + " TEXT," + // location_code
                    Downloads.COLUMN_READ
                    + " integer," +
                    Downloads.COLUMN_VIDEO_DATE
                    + " text" +
                    ");"
        );
    }

    /**
     * Updates downloads rows matching where, binding whereArgs to its ? marks, and returns
     * whatever update2 reports.
     */
    public int update(ContentValues values, String where, String[] whereArgs) {
        return dbHelper.update2("downloads", values, where, whereArgs);
    }

    /**
     * Deletes matching downloads rows and returns whatever delete2 reports.
     */
    public int delete(String where, String[] whereArgs) {
        return dbHelper.delete2("downloads", where, whereArgs);
    }

    /**
     * Inserts one row into downloads and returns whatever insert2 reports.
     */
    public long insert(ContentValues values) {
        return dbHelper.insert2("downloads", values);
    }

    /**
     * Overload for reads without grouping.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        return query(columns, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Every instance read goes through query2 with the table name fixed to downloads.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return dbHelper.query2("downloads", columns, selection, selectionArgs, groupBy, having, sortOrder);
    }

    /**
     * id is bound as a decimal string, and the integer affinity of _ID converts it for the
     * comparison. Any exception from delete is swallowed, so the caller gets no signal whether a
     * row was removed.
     */
    public void deleteById(int id) {
        try {
            delete(Downloads._ID + " == ?", new String[] { id + "" });
        } catch (Exception e) {
        }
    }
}
