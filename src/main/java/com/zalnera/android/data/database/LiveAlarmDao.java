/*
 * Keeps live-program reservations in the live_alarm table of the shared database. Each row is
 * found by its vid and start time together, and the many alias methods all funnel into insert,
 * updateAlarm, getAlarmId, getAlarmStatus and deleteAlarm, which in turn read through queryString
 * and queryInt. Every write that changes at least one row stamps a static lastModified, which
 * getLastModified exposes. Unlike the DAOs that create their table in the constructor, this table
 * exists only once the static onCreate has been run on the database.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * The live reservations. A row is one live program, keyed by its vid and its start time
 * ("yyyy-MM-dd HH:mm:ss"); its state is 1 while the reminder is pending and 0 once it has fired.
 * Callers use the row id as the id of the scheduled reminder.
 */
public class LiveAlarmDao {

    static final String TABLE = "live_alarm";

    /**
     * Column names shared by onCreate, the queries and WHERE_KEY; renaming one here changes the
     * schema too.
     */
    static final String VID = "vid";
    static final String TITLE = "title";
    static final String START_TIME = "start_time";
    static final String END_TIME = "end_time";
    static final String CREATED_TIME = "created_time";
    /**
     * The state column is stored under this name; 1 while pending, 0 once fired.
     */
    static final String STATE = "need_alarm";
    static final String IMAGE = "image";
    static final String CID = "cid";

    /**
     * Lookups, updates and deletes all match on this pair, and insert does not check for it, so
     * two rows with the same vid and start time are updated and deleted together, and lookups read
     * whichever row comes first.
     */
    private static final String WHERE_KEY = VID + "=? AND " + START_TIME + "=?";

    private static LiveAlarmDao instance;
    /**
     * Static, so it is shared by the singleton and by any instance built through the public
     * constructor, and it starts again at 0 in each new process.
     */
    private static long lastModified;

    private final PptvDatabaseHelper helper;

    /**
     * Public, so callers may build their own instances; they all reach the same helper and the
     * same lastModified.
     */
    public LiveAlarmDao(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized LiveAlarmDao getInstance(Context context) {
        if (instance == null) {
            instance = new LiveAlarmDao(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        // The _id column is an AUTOINCREMENT primary key, so SQLite does not hand a removed
        // reservation's id to a later one, which keeps reminder ids from colliding.
        PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + VID + " TEXT, " + TITLE + " TEXT, " + START_TIME + " TEXT, " + END_TIME + " TEXT, "
                + CREATED_TIME + " INTEGER, " + STATE + " INTEGER, " + IMAGE + " TEXT, " + CID + " TEXT)");
    }

    /**
     * Both versions are ignored; CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so
     * columns added to onCreate later would not reach it.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE);
    }

    /** When the table last changed, in milliseconds; 0 before any change in this process. */
    public static long getLastModified() {
        return lastModified;
    }

    /**
     * Called only after a write reports a change, so failed or empty writes leave the timestamp as
     * it was.
     */
    private static void touch() {
        lastModified = System.currentTimeMillis();
    }

    /**
     * Stores a reservation and returns its row id, or -1 when nothing was stored. The last value
     * is the channel code that getCid returns.
     */
    public long insert(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        ContentValues values = new ContentValues();
        values.put(VID, vid);
        values.put(TITLE, title);
        values.put(START_TIME, startTime);
        values.put(END_TIME, endTime);
        values.put(CREATED_TIME, createdTime);
        values.put(STATE, state);
        values.put(IMAGE, image);
        values.put(CID, cid);
        long id = helper.insert2(TABLE, values);
        // A result of -1 means nothing was stored, so the timestamp moves only for a real insert.
        if (id != -1) {
            touch();
        }
        return id;
    }

    /**
     * addAlarm, insertAlarm and the booking names below are plain aliases; keep behaviour in
     * insert so every name stays in step.
     */
    public long addAlarm(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        return insert(vid, title, startTime, endTime, createdTime, state, image, cid);
    }

    public long insertAlarm(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        return insert(vid, title, startTime, endTime, createdTime, state, image, cid);
    }

    /** Sets the time and the state of a reservation; returns the rows changed, -1 on error. */
    public int updateAlarm(String vid, String startTime, long time, int state) {
        ContentValues values = new ContentValues();
        // The time passed in replaces created_time, the value getAlarms reports as updateTime.
        values.put(CREATED_TIME, time);
        values.put(STATE, state);
        // Every row with this vid and start time is changed; if two share the pair, n is 2.
        int n = helper.update2(TABLE, values, WHERE_KEY, new String[] { vid, startTime });
        // n is 0 when no reservation matches and -1 on error; neither stamps lastModified.
        if (n > 0) {
            touch();
        }
        return n;
    }

    public int saveAlarm(String vid, String startTime, long time, int state) {
        return updateAlarm(vid, startTime, time, state);
    }

    public int update(String vid, String startTime, long time, int state) {
        return updateAlarm(vid, startTime, time, state);
    }

    /**
     * Reads one column from the first row matching the key as text; it returns null both for no
     * row and for a null cursor, so callers cannot tell a missing reservation from a failed query.
     */
    private String queryString(String column, String vid, String startTime) {
        Cursor c = helper.query3(TABLE, new String[] { column }, WHERE_KEY, new String[] { vid, startTime }, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private int queryInt(String column, String vid, String startTime) {
        String value = queryString(column, vid, startTime);
        if (value == null) {
            return -1;
        }
        // Integer columns come back as text from getString and are parsed here: an _id of 42 reads
        // as "42" and returns 42. A NULL column comes back as null and maps to -1 above.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtils.error(e.toString());
            return -1;
        }
    }

    /** The row id of the reservation, or -1 when there is none. */
    public int getAlarmId(String vid, String startTime) {
        // The id is parsed as an int, so a row id beyond Integer.MAX_VALUE would fail to parse and
        // report -1.
        return queryInt(BaseColumns._ID, vid, startTime);
    }

    public int queryAlarmId(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int getAlarmIndex(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    /** The state of the reservation (1 pending, 0 fired), or -1 when there is none. */
    public int getAlarmStatus(String vid, String startTime) {
        // A row whose state is NULL also reports -1, the same as no reservation.
        return queryInt(STATE, vid, startTime);
    }

    public int queryAlarmState(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    /**
     * Returns the state column, the same value as getAlarmStatus.
     */
    public int getAlarmType(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getNeedAlarm(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    /**
     * Returns the row id, or -1, not a row.
     */
    public int findAlarm(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    // The names the live, fans and template screens give the same calls.
    public long reserve(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        return insert(vid, title, startTime, endTime, createdTime, state, image, cid);
    }

    public long insertReservation(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        return insert(vid, title, startTime, endTime, createdTime, state, image, cid);
    }

    public long addBooking(String vid, String title, String startTime, String endTime, long createdTime,
            int state, String image, String cid) {
        return insert(vid, title, startTime, endTime, createdTime, state, image, cid);
    }

    public int setStatus(String vid, String startTime, long time, int state) {
        return updateAlarm(vid, startTime, time, state);
    }

    public int updateReservation(String vid, String startTime, long time, int state) {
        return updateAlarm(vid, startTime, time, state);
    }

    public int findIndex(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int findReserveId(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int findReservationIndex(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int getRecordId(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int getReservationId(String vid, String startTime) {
        return getAlarmId(vid, startTime);
    }

    public int getStatus(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getReserveState(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getReservationStatus(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getReservationState(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getAlarmState(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    public int getBookingStatus(String vid, String startTime) {
        return getAlarmStatus(vid, startTime);
    }

    /** The channel code stored with the reservation, or null. */
    public String getCid(String vid, String startTime) {
        return queryString(CID, vid, startTime);
    }

    public boolean isReserved(String vid, String startTime) {
        // AUTOINCREMENT ids start at 1, so a found row gives at least 1, and -1 means absent or
        // unreadable.
        return getAlarmId(vid, startTime) > -1;
    }

    public boolean hasAlarm(String vid, String startTime) {
        return isReserved(vid, startTime);
    }

    public boolean isAlarmExist(String vid, String startTime) {
        return isReserved(vid, startTime);
    }

    public boolean isAlarmSet(String vid, String startTime) {
        return isReserved(vid, startTime);
    }

    public boolean isBooked(String vid, String startTime) {
        return isReserved(vid, startTime);
    }

    /** Removes a reservation; returns the rows removed, -1 on error. */
    public int deleteAlarm(String vid, String startTime) {
        // Removes every row with this vid and start time, not only one.
        int n = helper.delete2(TABLE, WHERE_KEY, new String[] { vid, startTime });
        if (n > 0) {
            touch();
        }
        return n;
    }

    public int removeAlarm(String vid, String startTime) {
        return deleteAlarm(vid, startTime);
    }

    public int deleteAlarm(MtbuTVList.Live live) {
        // A null live removes nothing and returns 0 without reaching the database.
        return live == null ? 0 : deleteAlarm(live.getID(), live.getStartTime());
    }

    public int delete(MtbuTVList.Live live) {
        return deleteAlarm(live);
    }

    public int delete(AlarmItem alarm) {
        // Same key pair as deleteAlarm, taken from the AlarmItem; null gives 0.
        return alarm == null ? 0 : deleteAlarm(alarm.getVid(), alarm.getStartTime());
    }

    public int clearAll() {
        // A null where clause is passed on to remove every reservation.
        int n = helper.delete2(TABLE, null, null);
        if (n > 0) {
            touch();
        }
        return n;
    }

    /** All reservations, the earliest start first, as the pad's reservation list shows them. */
    public ArrayList<AlarmItem> getAlarmItems() {
        ArrayList<AlarmItem> list = new ArrayList<AlarmItem>();
        // The column order fixes the indexes below; cid fills the fifth AlarmItem argument and the
        // sixth is left null.
        Cursor c = helper.query3(TABLE, new String[] { VID, TITLE, START_TIME, END_TIME, CID },
                null, null, START_TIME + " ASC");
        // A null cursor yields an empty list rather than null.
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                list.add(new AlarmItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), null));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * All reservations, the earliest start first, as the lives the phone's user centre lists
     * (updateTime: when the reservation was made).
     */
    public ArrayList<MtbuTVList.Live> getAlarms() {
        ArrayList<MtbuTVList.Live> list = new ArrayList<MtbuTVList.Live>();
        // Indexes 0 to 6 below follow this array; created_time at index 6 is read as a long into
        // updateTime.
        Cursor c = helper.query3(TABLE, new String[] { VID, TITLE, START_TIME, END_TIME, CID, IMAGE, CREATED_TIME },
                null, null, START_TIME + " ASC");
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                MtbuTVList.Live live = new MtbuTVList.Live().setID(c.getString(0)).setTitle(c.getString(1))
                        .setStartTime(c.getString(2)).setEndTime(c.getString(3));
                live.setCid(c.getString(4));
                live.setImg(c.getString(5));
                live.setUpdateTime(c.getLong(6));
                list.add(live);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Removes the reservations whose program has ended before now; end times are compared as
     * text, which orders "yyyy-MM-dd HH:mm:ss" by time.
     */
    public int refresh() {
        // Locale.US gives ASCII digits matching the stored format; the time uses the device's
        // default zone, so stored times must be in that zone for the text comparison to hold.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date());
        // NULL and empty end times are kept, as they cannot be compared. Example: with now at
        // 21:00:00 on a day, a program ending 20:30:00 that day compares lower as text and is
        // removed, while one ending 22:00:00 stays.
        int n = helper.delete2(TABLE, END_TIME + " IS NOT NULL AND " + END_TIME + "<>'' AND " + END_TIME + "<?",
                new String[] { now });
        if (n > 0) {
            touch();
        }
        return n;
    }

    /** The helper is shared by all stores and stays open; a DAO holds nothing to release. */
    public void close() {
    }

    /**
     * Does nothing, like close.
     */
    public void closeDatabase() {
        close();
    }
}
