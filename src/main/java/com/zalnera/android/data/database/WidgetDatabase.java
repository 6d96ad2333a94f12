package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WidgetItem;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos the home-screen widget pages through, in order: the channels the widget's load
 * brought last (see WidgetDataLoader). Each row keeps its video (as JSON, the channel's update info
 * its play info) and, where one was kept, its thumbnail.
 */
public class WidgetDatabase extends SQLiteOpenHelper {

    static final String DB_NAME = "widget.db";
    static final int DB_VERSION = 1;
    static final String TABLE = "widget_items";

    private static WidgetDatabase instance;

    private final Gson gson = new Gson();

    private WidgetDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized WidgetDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (position INTEGER PRIMARY KEY, video TEXT NOT NULL, thumbnail BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** How many videos there are. */
    public synchronized int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Opens the database, making its table where there is none. */
    public void init() {
        try {
            getWritableDatabase();
        } catch (Exception e) {
            LogUtils.error("widget database not opened: " + e);
        }
    }

    /** Keeps the channels as the widget's videos, in place of those kept before. */
    public synchronized void saveChannels(List<ChannelInfo2> channels) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            int position = 0;
            for (ChannelInfo2 channel : channels) {
                if (channel == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("position", position++);
                JsonObject video = gson.toJsonTree(channel).getAsJsonObject();
                video.addProperty("playInfo", channel.updateInfo);
                values.put("video", video.toString());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The videos of a page (1 the first) of count videos; empty past the last. */
    public synchronized ArrayList<WidgetItem> getItems(int page, int count) {
        ArrayList<WidgetItem> items = new ArrayList<WidgetItem>();
        Cursor c = null;
        try {
            c = getReadableDatabase().query(TABLE, new String[] { "video", "thumbnail" }, null, null, null, null,
                    "position", (Math.max(1, page) - 1) * count + "," + count);
            while (c.moveToNext()) {
                WidgetItem item = new WidgetItem();
                item.video = gson.fromJson(c.getString(0), VideoInfo.class);
                item.thumbnail = c.isNull(1) ? null : c.getBlob(1);
                items.add(item);
            }
        } catch (Exception e) {
            LogUtils.error("widget videos not read: " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return items;
    }
}
