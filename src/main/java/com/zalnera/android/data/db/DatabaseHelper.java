/*
 * Wraps the shared pptv.db helper for the pad's channel table. Its single instance creates
 * entertainment_channel on first use and passes queries and observer calls straight through.
 * saveFollowedChannels replaces a user's followed channels as a batch: it deletes that uid's type
 * 300 rows, then inserts the new list with falling times, so ordering by time DESC gives back the
 * list order.
 */
package com.zalnera.android.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.follow.ChannelFollowItem;

import java.util.List;

/**
 * The pad's channel tables in pptv.db (see PptvDatabaseHelper, whose observers hear their changes):
 * entertainment_channel holds the channels a user follows (type 300 rows, by uid), newest first.
 */
public class DatabaseHelper {

    static final String CHANNELS = "entertainment_channel";

    private static DatabaseHelper instance;

    private final PptvDatabaseHelper helper;

    private DatabaseHelper(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
        // The table is created here rather than in an onCreate, so it exists once getInstance has
        // first run; IF NOT EXISTS lets this run on a database that already has it.
        PptvDatabaseHelper.execSql(helper.getWritableDatabase(), "CREATE TABLE IF NOT EXISTS " + CHANNELS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, chid TEXT, name TEXT, isf INTEGER,"
                + " isunfollow INTEGER, uid TEXT, time INTEGER)");
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The rows of table; null when the query failed. */
    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy,
            String having, String orderBy) {
        return helper.query2(table, columns, selection, args, groupBy, having, orderBy);
    }

    public void registerObserver(String table, ContentObserver observer) {
        helper.registerObserver(table, observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        helper.unregisterObserver(observer);
    }

    /** The user's followed channels become these (type 300 rows, in the given order, first newest). */
    public synchronized void saveFollowedChannels(String uid, List<ChannelFollowItem> channels) {
        // Removes only this uid's type 300 rows before the new list is written; rows of other
        // types and other users stay.
        helper.delete2(CHANNELS, "type = ? AND uid = ?", new String[] { "300", uid });
        long time = System.currentTimeMillis();
        for (int i = 0; i < channels.size(); i++) {
            ChannelFollowItem channel = channels.get(i);
            ContentValues values = new ContentValues();
            values.put("type", 300);
            values.put("chid", channel.channelId);
            values.put("name", channel.name);
            values.put("isf", channel.isf);
            values.put("isunfollow", channel.isUnfollow);
            values.put("uid", uid);
            // Each row is stamped one millisecond earlier than the one before it. For three
            // channels and a start time T, the rows get T, T-1 and T-2, so the first channel sorts
            // newest.
            values.put("time", time - i);
            helper.insert2(CHANNELS, values);
        }
    }
}
