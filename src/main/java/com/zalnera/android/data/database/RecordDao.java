/*
 * Keeps one play record per channel in play_record, with the lookup keys as plain columns and the
 * channel and episode objects as Java-serialized blobs. add builds the row from a PlaybackItem and
 * replaces any row with the same channel vid, and update and delete address that row by channel
 * vid. Every finder goes through find, which reads matching rows by time, highest first, and
 * rebuilds PlaybackItems from the blobs and columns. All reads and writes go through the
 * PptvDatabaseHelper passed to the constructor.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The play history: one row a channel (its vid), with the episode played, the position, the play
 * key and when it was played. The channel and the episode are kept whole (serialized); the keys
 * the lookups use are columns.
 */
public class RecordDao {

    static final String TABLE = "play_record";

    private final PptvDatabaseHelper helper;

    RecordDao(PptvDatabaseHelper helper) {
        this.helper = helper;
    }

    static void onCreate(SQLiteDatabase db) {
        // channel_vid is UNIQUE, and that is what lets add replace a channel's earlier record
        // instead of adding a second row.
        Tables.create(db, TABLE, "channel_vid INTEGER UNIQUE, video_vid INTEGER, cata_id TEXT, play_key TEXT, "
                + "position INTEGER, duration INTEGER, drag INTEGER, online INTEGER, active INTEGER, location INTEGER, "
                + "time INTEGER, channel BLOB, video BLOB");
    }

    static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }

    /**
     * Java-serializes the object. A null input, or a failure such as a field that is not
     * Serializable, gives null, so the blob column is stored as NULL.
     */
    private static byte[] toBytes(Object o) {
        if (o == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            // Closing before toByteArray flushes the ObjectOutputStream's buffered data. Reading
            // the bytes first could give a truncated stream.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /**
     * Reverses toBytes. Null or unreadable bytes, for instance from a class that changed after it
     * was stored, give null, so a found item may carry a null channel or video.
     */
    private static Object fromBytes(byte[] b) {
        if (b == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /**
     * Keeps a play, replacing the earlier one of the same channel. The item's duration is the
     * time of the play when given, now otherwise.
     */
    public long add(PlaybackItem item, boolean active, int location) {
        // Without a channel there is no channel_vid to key the row by, so nothing is written.
        if (item == null || item.channel == null) {
            return -1;
        }
        ContentValues v = new ContentValues();
        v.put("channel_vid", item.channel.getVid());
        // A play with no episode is stored as video_vid 0.
        v.put("video_vid", item.video == null ? 0 : item.video.getVid());
        v.put("cata_id", item.channel.cataId);
        v.put("play_key", item.tag);
        v.put("position", item.position);
        v.put("duration", item.duration);
        v.put("drag", item.index);
        v.put("online", item.favorite ? 1 : 0);
        v.put("active", active ? 1 : 0);
        v.put("location", location);
        v.put("time", item.duration > 0 ? item.duration : System.currentTimeMillis());
        v.put("channel", toBytes(item.channel));
        v.put("video", toBytes(item.video));
        try {
            // CONFLICT_REPLACE deletes the row that holds the same channel_vid and inserts this
            // one, returning the new row id. An exception is logged and reported as -1.
            return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return -1;
        }
    }

    /** Sets the play key of the channel's record. */
    public int update(long channelVid, String key) {
        ContentValues v = new ContentValues();
        // Only play_key changes. time and the other columns stay as they are, so the record keeps
        // its place in find's order.
        v.put("play_key", key);
        return helper.update2(TABLE, v, "channel_vid=?", new String[] { String.valueOf(channelVid) });
    }

    /** Removes the channel's record. */
    public int delete(long channelVid) {
        return helper.delete2(TABLE, "channel_vid=?", new String[] { String.valueOf(channelVid) });
    }

    public boolean contains(long channelVid) {
        // Builds and deserializes the matching items only to test for emptiness. Because
        // channel_vid is unique, at most one row matches.
        return !find("channel_vid=?", new String[] { String.valueOf(channelVid) }).isEmpty();
    }

    /** The record of the episode with this vid (its callers pass an episode's or download's video id). */
    public PlaybackItem findById(Integer id) {
        ArrayList<PlaybackItem> list = find("video_vid=?", new String[] { String.valueOf(id) });
        // video_vid is not unique, so several channels can match, and the first one is the one
        // with the highest time.
        return list.isEmpty() ? null : list.get(0);
    }

    public PlaybackItem findByKey(String key) {
        ArrayList<PlaybackItem> list = find("play_key=?", new String[] { key });
        return list.isEmpty() ? null : list.get(0);
    }

    /** The records of a channel or of an episode with this vid. */
    public ArrayList<PlaybackItem> findByVid(long vid) {
        String v = String.valueOf(vid);
        // A vid that is one row's channel and another row's episode returns both rows.
        return find("channel_vid=? OR video_vid=?", new String[] { v, v });
    }

    public ArrayList<PlaybackItem> findByVids(ArrayList<Long> vids) {
        ArrayList<PlaybackItem> list = new ArrayList<PlaybackItem>();
        // Empty or null input returns an empty list without querying.
        if (vids == null || vids.isEmpty()) {
            return list;
        }
        StringBuilder in = new StringBuilder();
        // Each vid is bound twice. For vids [5, 9], in is "?,?" and args is ["5", "9", "5", "9"]:
        // the first half serves channel_vid IN and the second half serves video_vid IN.
        String[] args = new String[vids.size() * 2];
        for (int i = 0; i < vids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(vids.get(i));
            args[vids.size() + i] = args[i];
        }
        return find("channel_vid IN (" + in + ") OR video_vid IN (" + in + ")", args);
    }

    public ArrayList<PlaybackItem> findByCataId(String cataId) {
        return find("cata_id=?", new String[] { cataId });
    }

    public ArrayList<PlaybackItem> findAll() {
        // A null selection with null args reads every row.
        return find(null, null);
    }

    /** The records that match, the latest play first. */
    private ArrayList<PlaybackItem> find(String where, String[] args) {
        ArrayList<PlaybackItem> list = new ArrayList<PlaybackItem>();
        // The loop reads these columns by position, 0 to 6, so this array and the getters must
        // change together.
        Cursor c = helper.query3(TABLE, new String[] { "channel", "video", "position", "play_key", "drag", "online", "time" },
                where, args, "time DESC");
        // A null cursor gives an empty list rather than null.
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                ChannelInfo channel = (ChannelInfo) fromBytes(c.getBlob(0));
                Video video = (Video) fromBytes(c.getBlob(1));
                // online holds 1 or 0 from add's favorite flag, and any value other than 1 reads
                // as false.
                list.add(new PlaybackItem(channel, video, c.getLong(2), c.getString(3), c.getInt(4), c.getInt(5) == 1,
                        c.getLong(6)));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
