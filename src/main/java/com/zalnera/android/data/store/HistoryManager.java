package com.zalnera.android.data.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.data.model.ChannelRecord;
import com.zalnera.android.util.LogUtils;

/**
 * The pushed updates of the followed entertainment channels, kept on the device with whether the
 * channel was opened since: save on a push, markRead when the channel's page opens.
 */
public class HistoryManager extends SQLiteOpenHelper {

    static final String DB_NAME = "channel_records.db";
    static final String TABLE = "channel_records";

    private static HistoryManager instance;

    private HistoryManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    static synchronized HistoryManager get(Context context) {
        if (instance == null) {
            instance = new HistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " channel_id TEXT NOT NULL, content TEXT, time INTEGER, read INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Keeps a pushed update of a channel, not read yet. */
    public static void save(Context context, ChannelRecord record) {
        if (record == null || record.channelId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("channel_id", record.channelId);
        values.put("content", record.getContent());
        values.put("time", record.time);
        try {
            get(context).getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            LogUtils.error("channel update not kept: " + e);
        }
    }

    /** The channel's page was opened: its updates are read. */
    public static void markRead(Context context, String channelId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        try {
            get(context).getWritableDatabase().update(TABLE, values, "channel_id=?", new String[] { channelId });
        } catch (Exception e) {
            LogUtils.error("channel updates not marked read: " + e);
        }
    }
}
