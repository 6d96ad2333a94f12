package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** The local video files the app knows: path, title, size and duration (MediaStore video column names, as the local lists read them) and when they were added. */
public class LocalVideoDatabaseHelper {

    static final String TABLE = "local_video";

    private static LocalVideoDatabaseHelper instance;

    private final PptvDatabaseHelper helper;

    private LocalVideoDatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        Tables.create(helper.getWritableDatabase(), TABLE, "_data TEXT UNIQUE, title TEXT, _size INTEGER, duration INTEGER, date_added INTEGER");
    }

    public static synchronized LocalVideoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalVideoDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public long add(String path, String title, long size) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", title);
        v.put("_size", size);
        v.put("date_added", System.currentTimeMillis());
        return helper.insert2(TABLE, v);
    }

    /** All the videos, the latest first; null on error. */
    public Cursor queryAll() {
        return helper.query3(TABLE, null, null, null, "date_added DESC");
    }

    public int deleteByPath(String path) {
        return helper.delete2(TABLE, "_data=?", new String[] { path });
    }
}
