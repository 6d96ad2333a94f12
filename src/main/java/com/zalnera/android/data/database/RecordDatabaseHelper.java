/*
 * Reads device records from device_record, either all of them or one owner's, with the highest
 * time first, as RecordItems of row id, type and status. The table is created in the constructor,
 * so it exists once getInstance has built the single instance from the application context. Every
 * query goes through the shared PptvDatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import com.zalnera.android.data.model.RecordItem;

/** The records kept for the device, by owner (the SIM or device id), the latest first. */
public class RecordDatabaseHelper {

    static final String TABLE = "device_record";

    private static RecordDatabaseHelper instance;

    final PptvDatabaseHelper helper;

    RecordDatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        // getWritableDatabase may open or upgrade the database on the calling thread before the
        // table is made.
        Tables.create(helper.getWritableDatabase(), TABLE, "owner TEXT, type INTEGER, status INTEGER, time INTEGER");
    }

    public static synchronized RecordDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecordDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<RecordItem> getRecords() {
        return query(null, null);
    }

    public ArrayList<RecordItem> queryRecords(String owner) {
        return query("owner=?", new String[] { owner });
    }

    private ArrayList<RecordItem> query(String where, String[] args) {
        ArrayList<RecordItem> list = new ArrayList<RecordItem>();
        // The getters read _id, type and status by position 0 to 2. time is used only for
        // ordering.
        Cursor c = helper.query3(TABLE, new String[] { "_id", "type", "status" }, where, args, "time DESC");
        // A null cursor gives an empty list.
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(new RecordItem(c.getLong(0), c.getInt(1), c.getInt(2)));
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
