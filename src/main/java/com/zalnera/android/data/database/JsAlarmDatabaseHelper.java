/*
 * Stores the reminders web pages schedule in a js_alarm table that the singleton creates when
 * first built. An alarm is matched by its id, time and type together: findAlarm and deleteAlarm
 * use that triple, while getAlarmsByType and deleteAlarmsByType act on a whole type. Every read
 * goes through the private query, which maps rows to JsAlarm objects sorted by time.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.model.js.JsAlarm;

import java.util.ArrayList;

/** The reminders web pages set: each is an id of its type at a time, with what to show and open. */
public class JsAlarmDatabaseHelper {

    static final String TABLE = "js_alarm";

    private static JsAlarmDatabaseHelper instance;

    private final PptvDatabaseHelper helper;

    private JsAlarmDatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        // Created here rather than in a schema callback, so the table is in place once getInstance
        // has returned.
        Tables.create(helper.getWritableDatabase(), TABLE,
                "alarm_id INTEGER, type INTEGER, time INTEGER, title TEXT, content TEXT, link TEXT, target TEXT");
    }

    public static synchronized JsAlarmDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JsAlarmDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public long insertAlarm(JsAlarm alarm) {
        ContentValues v = new ContentValues();
        // The alarm's own id goes into alarm_id, not the row id, so the same id can be stored
        // again under another time or type.
        v.put("alarm_id", alarm.id);
        v.put("type", alarm.type);
        v.put("time", alarm.time);
        v.put("title", alarm.title);
        v.put("content", alarm.content);
        v.put("link", alarm.link);
        v.put("target", alarm.target);
        return helper.insert2(TABLE, v);
    }

    /** The stored alarm with the same id, time and type, or null. */
    public JsAlarm findAlarm(JsAlarm alarm) {
        // When several rows match, only the first in time order is returned.
        ArrayList<JsAlarm> list = query("alarm_id=? AND time=? AND type=?", new String[] { String.valueOf(alarm.id),
                String.valueOf(alarm.time), String.valueOf(alarm.type) });
        return list.isEmpty() ? null : list.get(0);
    }

    /** The alarms of a type, the soonest first. */
    public ArrayList<JsAlarm> getAlarmsByType(int type) {
        return query("type=?", new String[] { String.valueOf(type) });
    }

    public int deleteAlarmsByType(int type) {
        // Returns the number of rows removed for that type.
        return helper.delete2(TABLE, "type=?", new String[] { String.valueOf(type) });
    }

    public int deleteAlarm(int id, long time, int type) {
        return helper.delete2(TABLE, "alarm_id=? AND time=? AND type=?",
                new String[] { String.valueOf(id), String.valueOf(time), String.valueOf(type) });
    }

    private ArrayList<JsAlarm> query(String where, String[] args) {
        ArrayList<JsAlarm> list = new ArrayList<JsAlarm>();
        // The column order here fixes the indexes read below, 0 for alarm_id through 6 for target;
        // changing one means changing the other.
        Cursor c = helper.query3(TABLE, new String[] { "alarm_id", "type", "time", "title", "content", "link", "target" },
                where, args, "time ASC");
        // A null cursor gives an empty list, so callers get a list rather than null.
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    JsAlarm a = new JsAlarm();
                    a.id = c.getInt(0);
                    a.type = c.getInt(1);
                    a.time = c.getLong(2);
                    a.title = c.getString(3);
                    a.content = c.getString(4);
                    a.link = c.getString(5);
                    a.target = c.getString(6);
                    list.add(a);
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
