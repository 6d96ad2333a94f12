package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The subscribed programs, by vid. A program unsubscribed here stays with unsub 1 until the push
 * service has been told, then it goes. The sync time and version of the list are kept beside it.
 */
public class VideoDatabaseHelper {

    static final String TABLE = "subscription";
    static final String STATE_TABLE = "subscription_state";

    private static VideoDatabaseHelper instance;

    private final PptvDatabaseHelper helper;

    private VideoDatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized VideoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "vid INTEGER UNIQUE, unsub INTEGER DEFAULT 0, time INTEGER");
        Tables.create(db, STATE_TABLE, "sync_time INTEGER, version INTEGER");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
        Tables.drop(db, STATE_TABLE);
    }

    /** Counts the list as changed: the sync time is now and the version goes up. */
    private void touch() {
        SQLiteDatabase db = helper.getWritableDatabase();
        long version = getSyncVersion() + 1;
        db.delete(STATE_TABLE, null, null);
        ContentValues v = new ContentValues();
        v.put("sync_time", System.currentTimeMillis());
        v.put("version", version);
        db.insert(STATE_TABLE, null, v);
    }

    private long state(String column) {
        Cursor c = helper.query3(STATE_TABLE, new String[] { column }, null, null, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public long getLastSyncTime() {
        return state("sync_time");
    }

    public int getSyncVersion() {
        return (int) state("version");
    }

    private static String in(Collection<?> ids, String[] args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object id : ids) {
            sb.append(i == 0 ? "?" : ",?");
            args[i++] = String.valueOf(id);
        }
        return sb.toString();
    }

    /** Removes the programs for good. */
    public int deleteByIds(Set<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        String[] args = new String[ids.size()];
        int n = helper.delete2(TABLE, "vid IN (" + in(ids, args) + ")", args);
        if (n > 0) {
            touch();
        }
        return n;
    }

    /** Programs the service no longer has. */
    public int deleteInvalidIds(Set<Long> ids) {
        return deleteByIds(ids);
    }

    /** Unsubscribes the programs; they wait to be sent to the push service. */
    public int removeSubscriptions(Set<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        String[] args = new String[ids.size()];
        ContentValues v = new ContentValues();
        v.put("unsub", 1);
        int n = helper.update2(TABLE, v, "vid IN (" + in(ids, args) + ")", args);
        if (n > 0) {
            touch();
        }
        return n;
    }

    /** Unsubscribes every program. */
    public int clearSubscriptions() {
        ContentValues v = new ContentValues();
        v.put("unsub", 1);
        int n = helper.update2(TABLE, v, "unsub=0", null);
        if (n > 0) {
            touch();
        }
        return n;
    }

    /** Marks an unsubscribe as still to be sent (true) or sent (false). */
    public int updateUnsubStatus(boolean pending, long vid) {
        ContentValues v = new ContentValues();
        v.put("unsub", pending ? 1 : 2);
        return helper.update2(TABLE, v, "vid=?", new String[] { String.valueOf(vid) });
    }

    /** The unsubscribes still to be sent. */
    public Set<String> getUnsubIds() {
        Set<String> ids = new HashSet<String>();
        Cursor c = helper.query3(TABLE, new String[] { "vid" }, "unsub=1", null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
            } finally {
                c.close();
            }
        }
        return ids;
    }

    /** Forgets the unsubscribes that were sent. */
    public int clearUnsub() {
        return helper.delete2(TABLE, "unsub=2", null);
    }

    public int clearAll() {
        int n = helper.delete2(TABLE, null, null);
        helper.delete2(STATE_TABLE, null, null);
        return n;
    }

    /** The vids of the programs still subscribed, count from offset, the latest first. */
    public long[] queryIds(int offset, int count) {
        Cursor c = helper.query3(TABLE, new String[] { "vid" }, "unsub=0", null,
                "time DESC LIMIT " + Math.max(0, count) + " OFFSET " + Math.max(0, offset));
        if (c == null) {
            return new long[0];
        }
        try {
            long[] ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                ids[i] = c.getLong(0);
            }
            return ids;
        } finally {
            c.close();
        }
    }

    /** The subscribed vids joined by commas, "" when none. */
    public String getSubscriptionIdsString() {
        long[] ids = queryIds(0, Integer.MAX_VALUE);
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /** The subscribed programs, the latest first. */
    public Cursor queryCursor() {
        return helper.query3(TABLE, null, "unsub=0", null, "time DESC");
    }
}
