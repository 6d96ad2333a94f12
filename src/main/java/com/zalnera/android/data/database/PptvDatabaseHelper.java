/*
 * Opens the app's single shared SQLite file and coordinates the table classes of this package.
 * onCreate and onUpgrade call each table's static create, upgrade or drop hook in turn, so each
 * class owns its own schema and version checks. The instance methods wrap insert, update, delete
 * and query with logging instead of exceptions. After a write that changed something, they notify
 * the ContentObservers registered for that table, which are held through weak references in a map
 * keyed by table name.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.upload.UploadRecordStore;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 此为基类数据库，版本升高时逐个升级各表，否则删除所有表后重新创建。
 */

public class PptvDatabaseHelper extends SQLiteOpenHelper {

    /**
     * A process-wide singleton created lazily by getInstance, through which every table wrapper
     * reaches the database.
     */
    private static PptvDatabaseHelper instance;
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a new file triggers
     * onCreate and a lower stored version triggers onUpgrade. Table classes compare oldVersion
     * with their own thresholds, such as 628 and 629 in CloudTipDatabaseHelper, so raising this
     * number is what lets a new migration step run.
     */
    private static final int DB_VERSION = 643;
    /**
     * WeakReference does not override equals, so registering the same observer twice stores two
     * entries and it is notified twice for each change.
     */
    private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers = new HashMap<String, HashSet<WeakReference<ContentObserver>>>();

    /**
     * Synchronized so that concurrent first calls create only one instance; it keeps the
     * application context so the long-lived singleton does not hold an activity.
     */
    public static synchronized PptvDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PptvDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private PptvDatabaseHelper(Context context) {
        super(context, "pptv.db", null, DB_VERSION);
    }

    /**
     * Catches and logs every exception, so a failed statement never aborts the create or upgrade
     * sequence that called it, and the caller cannot tell that it failed.
     */
    public static void execSql(SQLiteDatabase db, String str){
    	try {
    		db.execSQL(str);
    	}catch (Exception e) {
			LogUtils.error(e.toString());
		}
    }

    /**
     * Binds args to the ? placeholders, so values go in as parameters rather than as SQL text.
     */
    public static void execSql(SQLiteDatabase db, String str, Object[] args){
    	try {
    		db.execSQL(str, args);
    	}catch (Exception e) {
			LogUtils.error(e.toString());
		}
    }

    /**
     * A new table class must be added here and in both branches of onUpgrade, or its table will be
     * missing from fresh or reset databases.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	DacFailedDatabaseHelper.onCreate(db);
        ChannelDatabaseHelper.onCreate(db);
    	SearchHistoryDb.onCreate(db);
        GCSearchDatabaseHelper.onCreate(db);
        UUIDDatabaseHelper.onCreate(db);
        DatabaseManager.onCreate(db);
        DownloadDatabaseHelper.onCreate(db);
        SearchHistoryDao.onCreate(db);
        AppStateTable.onCreate(db);
        UserDataTable.onCreate(db);
        SyncStore.createTables(db);
        SessionManager.onCreate(db);
        RecommendCache.createTables(db);
        VideoDatabaseHelper.onCreate(db);
        LocalCacheTable.onCreate(db);
        LiveAlarmDao.onCreate(db);
        SportLiveReserveTable.onCreate(db);
        MessageTable.onCreate(db);
        CloudUploadDatabaseHelper.createTable(db);
        ConfigTable.onCreate(db);
        CloudTipDatabaseHelper.onCreate(db);
        ReserveTable.onCreate(db);
        BookmarkTable.onCreate(db);
        ActivityCallbacks.onCreate(db);
        UploadRecordStore.onCreate(db);
        UploadRecordStore.onCreate(db);
        EventTable.onCreate(db);
        VoteDao.onCreate(db);
        KeyValueTable.onCreate(db);
        RecordTable.onCreate(db);
        StatusTable.onCreate(db);
        RemovedTopicStore.onCreate(db);
    }

    /**
     * Every upgrade hook gets the same oldVersion and newVersion and decides for itself which
     * steps apply. When oldVersion is not below newVersion, the else branch drops each table and
     * calls onCreate, which discards all stored data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
        	DacFailedDatabaseHelper.onUpgrade(db, oldVersion,newVersion);
            ChannelDatabaseHelper.onUpgrade(db, oldVersion,newVersion);
            SearchHistoryDb.onUpgrade(db,oldVersion,newVersion);
            GCSearchDatabaseHelper.onUpgrade(db,oldVersion,newVersion);
            UUIDDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            DatabaseManager.onUpgrade(db, oldVersion, newVersion);
            DownloadDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            SearchHistoryDao.onUpgrade(db, oldVersion, newVersion);
            AppStateTable.onUpgrade(db, oldVersion, newVersion);
            UserDataTable.onUpgrade(db, oldVersion, newVersion);
            SyncStore.upgradeTables(db, oldVersion, newVersion);
            SessionManager.onUpgrade(db, oldVersion, newVersion);
            RecommendCache.upgradeDatabase(db, oldVersion,newVersion);
            VideoDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            LocalCacheTable.onUpgrade(db, oldVersion, newVersion);
            LiveAlarmDao.onUpgrade(db, oldVersion, newVersion);
            SportLiveReserveTable.onUpgrade(db, oldVersion, newVersion);
            MessageTable.onUpgrade(db, oldVersion, newVersion);
            CloudUploadDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            ConfigTable.onUpgrade(db, oldVersion, newVersion);
            CloudTipDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            BookmarkTable.onUpgrade(db, oldVersion, newVersion);
            ActivityCallbacks.onUpgrade(db, oldVersion, newVersion);
            UploadRecordStore.onUpgrade(db, oldVersion, newVersion);
            UploadRecordStore.onUpgrade(db, oldVersion, newVersion);
            EventTable.onUpgrade(db, oldVersion, newVersion);
            VoteDao.onUpgrade(db, oldVersion, newVersion);
            ReserveTable.onUpgrade(db, oldVersion, newVersion);
            KeyValueTable.onUpgrade(db, oldVersion, newVersion);
            RecordTable.onUpgrade(db, oldVersion, newVersion);
            StatusTable.onUpgrade(db, oldVersion, newVersion);
            RemovedTopicStore.onUpgrade(db, oldVersion, newVersion);
        }else{
        	DacFailedDatabaseHelper.dropTable(db);
            ChannelDatabaseHelper.dropTable(db);
        	SearchHistoryDb.dropTable(db);
            GCSearchDatabaseHelper.dropTable(db);
            UUIDDatabaseHelper.dropTable(db);
            DatabaseManager.dropTable(db);
            DownloadDatabaseHelper.dropTable(db);
            SearchHistoryDao.dropTable(db);
            AppStateTable.dropTable(db);
            UserDataTable.dropTable(db);
            SyncStore.dropTable(db);
            ReserveTable.dropTable(db);
            SessionManager.dropTable(db);
            RecommendCache.dropTables(db);
            VideoDatabaseHelper.dropTable(db);
            LocalCacheTable.dropTable(db);
            LiveAlarmDao.dropTable(db);
            SportLiveReserveTable.dropTable(db);
            MessageTable.dropTable(db);
            CloudUploadDatabaseHelper.dropTable(db);
            ConfigTable.dropTable(db);
            CloudTipDatabaseHelper.dropTable(db);
            BookmarkTable.dropTable(db);
            ActivityCallbacks.dropTable(db);
            UploadRecordStore.dropTable(db);
            UploadRecordStore.dropTable(db);
            EventTable.dropTable(db);
            VoteDao.dropTable(db);
            KeyValueTable.dropTable(db);
            RecordTable.dropTable(db);
            StatusTable.dropTable(db);
            RemovedTopicStore.dropTable(db);
            onCreate(db);
        }
    }

    /**
     * Dispatches a change to each live observer. Cleared references are collected in delSet and
     * removed after the loop, because removing from a HashSet while iterating over it throws
     * ConcurrentModificationException.
     */
    private void notifyObservers(String table) {
        HashSet<WeakReference<ContentObserver>> obss;
        try {
            obss = observers.get(table);
            if (obss != null) {
                HashSet<WeakReference<ContentObserver>> delSet = new HashSet<WeakReference<ContentObserver>>();
                for (WeakReference<ContentObserver> obs : obss) {

                    if (obs.get() != null) {
                        obs.get().dispatchChange(true);
                    } else {
                        delSet.add(obs);
                    }

                }

                for (WeakReference<ContentObserver> obs : delSet) {
                    obss.remove(obs);
                }
                delSet.clear();
            }
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Returns the number of rows changed, or -1 if the update threw; observers hear only about a
     * positive count, so an update that matches no rows stays silent.
     */
    public int update2(String table,
                      ContentValues values,
                      String where,
                      String[] whereArgs) {
        int count = -1;
        try {
            SQLiteDatabase dB = getWritableDatabase();
            count = dB.update(table, values, where, whereArgs);
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (count > 0) {
            notifyObservers(table);
        }
        return count;
    }

    /**
     * Works as update2 does: it returns -1 on error and 0 when nothing matched, and it notifies
     * only when a row was removed.
     */
    public int delete2(String table, String where, String[] whereArgs) {
        int count = -1;
        try {
            SQLiteDatabase dB = getWritableDatabase();
            count = dB.delete(table, where, whereArgs);
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (count > 0) {
            notifyObservers(table);
        }
        return count;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure, so a caught exception and a
     * failed insert both skip notification. The null column hack is null, so an empty
     * ContentValues produces no row.
     */
    public long insert2(String table, ContentValues values) {
        long result = -1;
        try {
            SQLiteDatabase dB = getWritableDatabase();
            result = dB.insert(table, null, values);
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (result != -1) {
            notifyObservers(table);
        }
        return result;
    }

    public Cursor query3(String table,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String orderBy) {
        return query2(table, projection, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns null when opening the database or the query throws, so callers must check for null
     * and close any cursor they get.
     */
    public Cursor query2(String table,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String groupBy,
                        String having,
                        String orderBy) {
        Cursor cursor = null;
        try {
            SQLiteDatabase dB = getWritableDatabase();
            cursor = dB.query(table, projection, selection, selectionArgs, groupBy, having, orderBy);
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return cursor;
    }

    /**
     * Removes the observer by identity from every table's set and prunes cleared references along
     * the way; delSet is reused for each set and emptied after it.
     */
    public void unregisterObserver(ContentObserver obs) {
        try {
            HashSet<WeakReference<ContentObserver>> delSet = new HashSet<WeakReference<ContentObserver>>();
            for (HashSet<WeakReference<ContentObserver>> oser : observers.values()) {
                for (WeakReference<ContentObserver> osa : oser) {
                    if (osa.get() != null) {
                        if (osa.get() == obs) {
                            delSet.add(osa);
                        }
                    } else {
                        delSet.add(osa);
                    }
                }

                for (WeakReference<ContentObserver> del : delSet) {
                    oser.remove(del);
                }
                delSet.clear();
            }
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Creates the table's set on first use. Only a weak reference is kept, so the caller must hold
     * its own reference to the observer, or it may be collected and stop getting changes. The
     * table name must match the one later passed to update2, delete2 or insert2.
     */
    public void registerObserver(String table, ContentObserver obs) {
        HashSet<WeakReference<ContentObserver>> set;
        try {
            set = observers.get(table);
            if (set == null) {
                set = new HashSet<WeakReference<ContentObserver>>();
                observers.put(table, set);
            }
            set.add(new WeakReference<ContentObserver>(obs));
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
}
