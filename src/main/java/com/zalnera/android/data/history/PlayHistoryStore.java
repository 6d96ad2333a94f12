package com.zalnera.android.data.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoSubset;
import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The videos played on this device (pad and TV players), one row per episode played: the video
 * (album), the episode (event), how far it was watched and when. The history lists show the
 * latest episode of each video, newest first; the detail pages mark the episodes played and the
 * one played last. A video played from an address (urlPlay) is keyed by that address.
 */
public class PlayHistoryStore {

    static final String TABLE = "play_history";
    private static final String[] COLUMNS = { "_id", "vid", "event_vid", "event_id", "event_title", "title", "type",
            "image_url", "slot_url", "number", "position", "duration", "url", "url_play", "modify_time" };

    /** The one database of the process, shared by every store object. */
    private static class Database extends SQLiteOpenHelper {
        private static Database instance;
        private final Context context;

        private Database(Context context) {
            super(context, "play_history.db", null, 1);
            this.context = context;
        }

        /** The database of the application the context belongs to (a new application opens its own). */
        static synchronized Database get(Context context) {
            if (instance == null || instance.context != context.getApplicationContext()) {
                instance = new Database(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER,"
                    + " event_vid INTEGER, event_id TEXT, event_title TEXT, title TEXT, type TEXT, image_url TEXT,"
                    + " slot_url TEXT, number TEXT, position INTEGER, duration INTEGER, url TEXT, url_play INTEGER,"
                    + " modify_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private final Database database;

    public PlayHistoryStore(Context context) {
        database = Database.get(context);
    }

    private SQLiteDatabase getWritableDatabase() {
        return database.getWritableDatabase();
    }

    private SQLiteDatabase getReadableDatabase() {
        return database.getReadableDatabase();
    }

    /** The key of a video: its vid, else its id, else its video id. */
    static long keyOf(VideoInfo video) {
        if (video.getVid() != 0) {
            return video.getVid();
        }
        return video.getId() != 0 ? video.getId() : video.getVideoId();
    }

    /**
     * Keeps that the episode (event) of the video was watched up to position (ms) now. An address
     * play (urlPlay) replaces the row of that address, any other the row of that episode.
     */
    public void save(VideoInfo video, DMCEvent event, long position, String url, int duration,
            boolean urlPlay) {
        long key = keyOf(video);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            replaceRow(db, key, video, event, position, url, duration, urlPlay);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void replaceRow(SQLiteDatabase db, long key, VideoInfo video, DMCEvent event, long position,
            String url, int duration, boolean urlPlay) {
        if (urlPlay && !TextUtils.isEmpty(url)) {
            db.delete(TABLE, "url_play = 1 AND url = ?", new String[] { url });
        } else {
            db.delete(TABLE, "vid = ? AND event_vid = ?",
                    new String[] { String.valueOf(key), String.valueOf(event.getVid()) });
        }
        ContentValues values = new ContentValues();
        values.put("vid", key);
        values.put("event_vid", event.getVid());
        values.put("event_id", event.getId());
        values.put("event_title", event.getTitle());
        values.put("title", video.getTitle());
        values.put("type", video.getType());
        values.put("image_url", video.getImageUrl());
        values.put("slot_url", video.getSlotUrl());
        values.put("number", video.getNumber());
        values.put("position", position);
        values.put("duration", duration);
        values.put("url", url);
        values.put("url_play", urlPlay ? 1 : 0);
        values.put("modify_time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
    }

    private ArrayList<WatchHistoryItem> query(String selection, String[] args, boolean latestOfVideo) {
        ArrayList<WatchHistoryItem> items = new ArrayList<WatchHistoryItem>();
        HashSet<Long> seen = new HashSet<Long>();
        Cursor c = null;
        try {
            c = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "modify_time DESC, _id DESC");
            while (c.moveToNext()) {
                if (latestOfVideo && !seen.add(c.getLong(1))) {
                    continue;
                }
                items.add(toItem(c));
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return items;
    }

    private static WatchHistoryItem toItem(Cursor c) {
        VideoInfo video = new VideoInfo();
        video.setVid(c.getLong(1));
        video.setId(c.getLong(1));
        video.setTitle(c.getString(5));
        video.setType(c.getString(6));
        video.setImageUrl(c.getString(7));
        video.setSlotUrl(c.getString(8));
        video.setNumber(c.getString(9));

        DMCEvent event = new DMCEvent();
        event.setVid(c.getLong(2));
        event.setId(c.getString(3));
        event.setTitle(c.getString(4));
        event.setChannelId(c.getLong(1));
        event.url = c.getString(12);

        Episode episode = new Episode();
        episode.setTitle(c.getString(4));
        episode.setVideoId(String.valueOf(c.getLong(2)));
        episode.setChannelId(String.valueOf(c.getLong(1)));

        VideoInfo lastVideo = new VideoInfo();
        lastVideo.setVid(c.getLong(2));
        lastVideo.setId(c.getLong(2));
        lastVideo.setTitle(c.getString(4));
        lastVideo.setNumber(c.getString(9));

        ChannelItem channel = new ChannelItem();
        channel.setId(c.getLong(1));
        channel.setTitle(c.getString(5));
        channel.setImageUrl(c.getString(7));
        channel.setSlotUrl(c.getString(8));
        channel.type = c.getString(6);

        WatchHistoryItem item = new WatchHistoryItem();
        item.setVideo(video);
        item.setVideoInfo(video);
        item.setEvent(event);
        item.setEpisode(episode);
        item.setLastVideo(lastVideo);
        item.setChannel(channel);
        item.setPosition((int) c.getLong(10));
        item.setPlayPosition((int) c.getLong(10));
        item.setModifyTime(String.valueOf(c.getLong(14)));
        return item;
    }

    /** The latest episode watched of each video, newest first. */
    public ArrayList<WatchHistoryItem> getAll() {
        return query(null, null, true);
    }

    /** The same as getAll (the TV widget's name for it). */
    public ArrayList<WatchHistoryItem> getAllHistory() {
        return getAll();
    }

    /** The rows of the video (all its episodes watched), newest first. */
    ArrayList<WatchHistoryItem> getEpisodesOf(long videoKey) {
        return query("vid = ?", new String[] { String.valueOf(videoKey) }, false);
    }

    /** Every row, newest first (address plays too). */
    ArrayList<WatchHistoryItem> getRows() {
        return query(null, null, false);
    }

    /** Forgets the video of the item, all its episodes. */
    public void delete(WatchHistoryItem item) {
        if (item == null || item.getVideoInfo() == null) {
            return;
        }
        item.deleted = true;
        try {
            getWritableDatabase().delete(TABLE, "vid = ?", new String[] { String.valueOf(keyOf(item.getVideoInfo())) });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /** Forgets everything; false when the store could not be written. */
    public boolean clear() {
        try {
            getWritableDatabase().delete(TABLE, null, null);
            return true;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return false;
        }
    }

    /** The latest row of the episode with that video id, or null. */
    public WatchHistoryItem findByVid(Integer vid) {
        if (vid == null) {
            return null;
        }
        ArrayList<WatchHistoryItem> items = query("event_vid = ?", new String[] { String.valueOf(vid.longValue()) },
                false);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The same as findByVid (the TV history's name for it). */
    public WatchHistoryItem findById(Integer vid) {
        return findByVid(vid);
    }

    /** The row of a video played from that address, or null. */
    public WatchHistoryItem findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ArrayList<WatchHistoryItem> items = query("url = ?", new String[] { url }, false);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The episodes of an album (pad detail and player), each marked played when the history has
     * it, and the one watched last marked last played.
     */
    public static ArrayList<VideoSubset> getSubsets(Context context, OnDemandVideo album) {
        ArrayList<VideoSubset> subsets = new ArrayList<VideoSubset>();
        if (album == null || album.getEpisodes() == null) {
            return subsets;
        }
        ArrayList<WatchHistoryItem> rows = new PlayHistoryStore(context).getEpisodesOf(keyOf(album));
        long last = rows.isEmpty() ? 0 : rows.get(0).getEvent().getVid();
        HashSet<Long> played = new HashSet<Long>();
        for (WatchHistoryItem row : rows) {
            played.add(row.getEvent().getVid());
        }
        for (Object o : album.getEpisodes()) {
            VideoSubset subset;
            if (o instanceof VideoSubset) {
                subset = (VideoSubset) o;
            } else if (o instanceof DMCEvent) {
                DMCEvent event = (DMCEvent) o;
                subset = new VideoSubset();
                subset.setId(event.getId());
                subset.setTitle(event.getTitle());
                subset.setVid(event.getVid());
                subset.setChannelId(event.getChannelId());
                subset.url = event.url;
            } else {
                continue;
            }
            subset.getHistory().setPlayed(played.contains(subset.getVid()));
            subset.getHistory().setLastPlayed(!rows.isEmpty() && subset.getVid() == last);
            subsets.add(subset);
        }
        return subsets;
    }

    /**
     * What the history knows of a TV video: its episodes, each with how far it was watched, and the
     * episode watched last (program), or null when the video was never played.
     */
    public static PlayHistoryEntry find(Context context, com.zalnera.android.data.i.OnDemandVideo video) {
        if (video == null) {
            return null;
        }
        ArrayList<WatchHistoryItem> rows = new PlayHistoryStore(context).getEpisodesOf(video.getVideoId());
        if (rows.isEmpty()) {
            return null;
        }
        ArrayList<com.zalnera.android.data.i.VideoSubset> episodes = new ArrayList<com.zalnera.android.data.i.VideoSubset>();
        com.zalnera.android.data.i.VideoSubset program = null;
        long last = rows.get(0).getEvent().getVid();
        for (com.zalnera.android.data.i.DMCEvent episode : video.getEpisodes()) {
            com.zalnera.android.data.i.VideoInfo info = new com.zalnera.android.data.i.VideoInfo();
            info.setVideoId(episode.getVid());
            for (WatchHistoryItem row : rows) {
                if (row.getEvent().getVid() == episode.getVid()) {
                    info.setPlayedDuration(row.getPosition());
                    break;
                }
            }
            episode.setVideoInfo(info);
            episodes.add(episode);
            if (episode.getVid() == last) {
                program = episode;
            }
        }
        return new PlayHistoryEntry(episodes, program);
    }
}
