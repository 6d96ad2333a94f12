/*
 * Keeps WAY data in two tables. way_info holds a single row (_id 1) whose JSON text saveWayInfo
 * replaces and getWayInfo parses back into a UserInfo. way_record holds one row of counters per
 * user name. The two save methods pick counter columns from the hour on the device clock and, for
 * night and holiday counts, from the stored info, and add makes sure the current user's row exists
 * and then adds to it with one UPDATE. getRecords reads every row and clearRecords deletes them
 * all. The instance methods that touch the tables run under the instance lock, either directly or
 * through a synchronized caller.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.way.UserInfo;
import com.zalnera.android.data.way.WayRecord;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The WAY session: what the WAY service said of the user (kept as JSON in way_info) and the
 * user's viewing since the last upload (way_record, one row a user name), which WayApiClient
 * uploads and then clears.
 */
public class SessionManager {

    static final String INFO_TABLE = "way_info";
    static final String RECORD_TABLE = "way_record";

    /**
     * These are the column names of way_record. The save methods build names such as "dtime",
     * "datime" and "dvv" from a period letter, so every letter and suffix combination must be in
     * this list.
     */
    private static final String[] COUNTERS = { "mtime", "dtime", "ctime", "stime", "matime", "datime",
            "catime", "satime", "mvv", "dvv", "cvv", "svv", "nightvv", "holidayvv", "sharenum",
            "feedbacknum", "maxlivetime", "livebacknum", "seeknum" };

    private static SessionManager instance;

    /**
     * Holds the application context from getInstance, which AccountPreferences reads for the
     * current user.
     */
    private final Context context;
    private final PptvDatabaseHelper helper;

    private SessionManager(Context context) {
        this.context = context;
        this.helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + INFO_TABLE
                + " (_id INTEGER PRIMARY KEY, info TEXT)");
        // Builds, for example, "(username TEXT PRIMARY KEY, mtime INTEGER DEFAULT 0, ..., seeknum
        // INTEGER DEFAULT 0)". The default of 0 lets add's UPDATE add to a freshly inserted row.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + RECORD_TABLE
                + " (username TEXT PRIMARY KEY");
        for (String c : COUNTERS) {
            sql.append(", ").append(c).append(" INTEGER DEFAULT 0");
        }
        PptvDatabaseHelper.execSql(db, sql.append(")").toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS leaves an existing table untouched, so a name added to COUNTERS does not
        // reach a way_record created earlier.
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + INFO_TABLE);
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + RECORD_TABLE);
    }

    /** Keeps the WAY information, replacing the one before. */
    public synchronized void saveWayInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("username", info.username);
            o.put("iscool", info.isCool);
            o.put("areacode", info.areaCode);
            o.put("localcode", info.localCode);
            o.put("time", info.time);
            o.put("localtime", info.localTimeAtFetch);
            o.put("daytype", info.dayType);
            o.put("nightbeg", info.nightBegin);
            o.put("nightend", info.nightEnd);
            o.put("dctime", info.dcTime);
            o.put("usertype", info.userType);
            o.put("level", info.level);
            o.put("fb", info.fb);
            o.put("pptvmode", info.pptvMode);
            ContentValues values = new ContentValues();
            // The fixed _id of 1 together with CONFLICT_REPLACE keeps way_info at one row.
            values.put("_id", 1);
            values.put("info", o.toString());
            helper.getWritableDatabase().insertWithOnConflict(INFO_TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /** The WAY information, or null before the service answered. */
    public synchronized UserInfo getWayInfo() {
        Cursor c = helper.query3(INFO_TABLE, new String[] { "info" }, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            // An empty table means no info has been saved yet.
            if (!c.moveToFirst()) {
                return null;
            }
            JSONObject o = new JSONObject(c.getString(0));
            UserInfo info = new UserInfo();
            // A missing username stays null. usertype and pptvmode default to -1 so that an absent
            // value differs from 0, while the other fields default to 0 or "".
            info.username = o.optString("username", null);
            info.isCool = o.optInt("iscool");
            info.areaCode = o.optString("areacode");
            info.localCode = o.optString("localcode");
            info.time = o.optLong("time");
            info.localTimeAtFetch = o.optLong("localtime");
            info.dayType = o.optInt("daytype");
            info.nightBegin = o.optInt("nightbeg");
            info.nightEnd = o.optInt("nightend");
            info.dcTime = o.optLong("dctime");
            info.userType = o.optInt("usertype", -1);
            info.level = o.optInt("level");
            info.fb = o.optInt("fb");
            info.pptvMode = o.optInt("pptvmode", -1);
            return info;
        } catch (Exception e) {
            // Stored text that is not valid JSON is logged and read as no info.
            LogUtils.error(e.toString(), e);
            return null;
        } finally {
            c.close();
        }
    }

    public UserInfo getUserInfo() {
        return getWayInfo();
    }

    /**
     * A logged-out user counts under the name "", so all logged-out plays share one row.
     */
    private String currentUser() {
        return AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : "";
    }

    /** m, d, c or s: the part of the day the hour falls in. */
    static String period(int hour) {
        // Worked: hour 5 gives "s", 6 gives "m", 12 gives "d", 18 to 23 give "c", and 0 to 5 give
        // "s".
        if (hour >= 6 && hour < 12) {
            return "m";
        } else if (hour >= 12 && hour < 18) {
            return "d";
        } else if (hour >= 18) {
            return "c";
        }
        return "s";
    }

    /**
     * Equal bounds mean there is no night. With bounds 1 and 5, night is hours 1 to 4. With 22 and
     * 6 it wraps past midnight: 23 and 3 are night, and 6 is not.
     */
    private static boolean inNight(UserInfo way, int hour) {
        if (way == null || way.nightBegin == way.nightEnd) {
            return false;
        }
        return way.nightBegin < way.nightEnd ? hour >= way.nightBegin && hour < way.nightEnd
                : hour >= way.nightBegin || hour < way.nightEnd;
    }

    /** Adds a play of an on-demand channel that lasted the given seconds. */
    public synchronized void saveChannelWatchTime(String vid, int seconds, int fromPlatform) {
        // The hour comes from the device's local calendar, not from the WAY service time.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String p = period(hour);
        // The stored info is read again on every play, so a newer saveWayInfo takes effect at
        // once.
        UserInfo way = getWayInfo();
        // With p "d", this builds "dtime=dtime+?, dvv=dvv+1": the seconds are added, and the play
        // count rises by one.
        StringBuilder set = new StringBuilder(p + "time=" + p + "time+?, " + p + "vv=" + p + "vv+1");
        if (inNight(way, hour)) {
            set.append(", nightvv=nightvv+1");
        }
        // Any non-zero dayType counts the play as a holiday play.
        if (way != null && way.dayType != 0) {
            set.append(", holidayvv=holidayvv+1");
        }
        // Negative seconds are clamped to 0.
        add(set.toString(), new Object[] { Math.max(0, seconds) });
    }

    /** Adds the watching of a live program, and keeps the longest one. */
    public synchronized void saveLiveWatchTime(String vid, int seconds) {
        String p = period(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        long s = Math.max(0, seconds);
        // With p "m", s is bound twice: once added to matime, and once compared by SQLite's
        // two-argument MAX, so maxlivetime keeps the larger value.
        add(p + "atime=" + p + "atime+?, maxlivetime=MAX(maxlivetime, ?)", new Object[] { s, s });
    }

    /**
     * Callers place the SET placeholders first, and the user name is appended as the last argument
     * for the WHERE clause.
     */
    private void add(String set, Object[] args) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String user = currentUser();
            // username is the primary key, so this insert does nothing once the row exists. It
            // guarantees that the UPDATE has a row to change.
            db.execSQL("INSERT OR IGNORE INTO " + RECORD_TABLE + " (username) VALUES (?)", new Object[] { user });
            Object[] all = new Object[args.length + 1];
            System.arraycopy(args, 0, all, 0, args.length);
            all[args.length] = user;
            // The SET text is made only from period letters and fixed column names, while the
            // values are bound. The insert and the update are separate statements, not one
            // transaction.
            db.execSQL("UPDATE " + RECORD_TABLE + " SET " + set + " WHERE username=?", all);
        } catch (Exception e) {
            // On failure the play is logged and lost.
            LogUtils.error(e.toString(), e);
        }
    }

    /** The viewing kept since the last upload, one record a user name. */
    public synchronized ArrayList<WayRecord> getRecords() {
        ArrayList<WayRecord> list = new ArrayList<WayRecord>();
        // A null projection reads every column. The values are looked up by name, so the column
        // order does not matter.
        Cursor c = helper.query3(RECORD_TABLE, null, null, null, null);
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                WayRecord r = new WayRecord();
                r.username = c.getString(c.getColumnIndex("username"));
                r.mTime = c.getLong(c.getColumnIndex("mtime"));
                r.dTime = c.getLong(c.getColumnIndex("dtime"));
                r.cTime = c.getLong(c.getColumnIndex("ctime"));
                r.sTime = c.getLong(c.getColumnIndex("stime"));
                r.maTime = c.getLong(c.getColumnIndex("matime"));
                r.daTime = c.getLong(c.getColumnIndex("datime"));
                r.caTime = c.getLong(c.getColumnIndex("catime"));
                r.saTime = c.getLong(c.getColumnIndex("satime"));
                r.mvv = c.getInt(c.getColumnIndex("mvv"));
                r.dvv = c.getInt(c.getColumnIndex("dvv"));
                r.cvv = c.getInt(c.getColumnIndex("cvv"));
                r.svv = c.getInt(c.getColumnIndex("svv"));
                r.nightVv = c.getInt(c.getColumnIndex("nightvv"));
                r.holidayVv = c.getInt(c.getColumnIndex("holidayvv"));
                r.shareNum = c.getInt(c.getColumnIndex("sharenum"));
                r.feedbackNum = c.getInt(c.getColumnIndex("feedbacknum"));
                r.maxLiveTime = c.getLong(c.getColumnIndex("maxlivetime"));
                r.liveBackNum = c.getInt(c.getColumnIndex("livebacknum"));
                r.seekNum = c.getInt(c.getColumnIndex("seeknum"));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void clearRecords() {
        // Clears the rows of every user, not just the current one.
        helper.delete2(RECORD_TABLE, null, null);
    }
}
