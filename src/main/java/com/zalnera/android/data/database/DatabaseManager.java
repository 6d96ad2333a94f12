/*
 * Bundles the stores the play history and download lists reach through one singleton: a RecordDao
 * built once on the shared PptvDatabaseHelper, plus getters for the SyncStore and
 * LocalVideoDatabaseHelper singletons. The static onCreate, onUpgrade and dropTable pass schema
 * work to RecordDao.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The stores of pptv.db that the play history and the download lists use. */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final Context context;
    private final RecordDao recordDao;

    private DatabaseManager(Context context) {
        this.context = context;
        // Built once, so every getRecordDao call returns this same object.
        this.recordDao = new RecordDao(PptvDatabaseHelper.getInstance(context));
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        RecordDao.onCreate(db);
    }

    /**
     * The versions are not looked at; an upgrade reruns RecordDao.onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RecordDao.onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        RecordDao.dropTable(db);
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public SyncStore getSyncStore() {
        return SyncStore.getInstance(context);
    }

    /** The local videos. */
    public LocalVideoDatabaseHelper getDao() {
        return LocalVideoDatabaseHelper.getInstance(context);
    }

    /**
     * Returns the same singleton as getDao.
     */
    public LocalVideoDatabaseHelper getLocalVideoDao() {
        return getDao();
    }
}
