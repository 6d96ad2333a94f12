package com.zalnera.android.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalnera.android.commonclass.Storable;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.Favorite;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.VideoDetail;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * The videos kept as favourites on this device (pad players and details, TV detail and list), one
 * row a video id, newest first. A row is a Favorite: name, picture, three lines (actor, mark,
 * length) and the video id that opens it.
 */
public class FavoriteDao extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";
    private static final String[] COLUMNS = { "_id", "video_id", "name", "pic", "actor", "mark", "length" };

    private static FavoriteDao instance;

    private FavoriteDao(Context context) {
        super(context, "favorites.db", null, 1);
    }

    public static synchronized FavoriteDao getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " video_id TEXT UNIQUE, name TEXT, pic TEXT, actor TEXT, mark TEXT, length TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The key of a TV video: its channel, else its video id. */
    private static String keyOf(OnDemandVideo video) {
        return String.valueOf(video.getChannelId() != 0 ? video.getChannelId() : video.getVideoId());
    }

    private boolean has(String... keys) {
        for (String key : keys) {
            if (TextUtils.isEmpty(key) || "0".equals(key)) {
                continue;
            }
            Cursor c = null;
            try {
                c = getReadableDatabase().query(TABLE, new String[] { "_id" }, "video_id = ?", new String[] { key },
                        null, null, null);
                if (c.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return false;
    }

    public boolean isFavorite(OnDemandVideo video) {
        return video != null && has(keyOf(video));
    }

    /** Whether the video is kept, under any of its ids (video id, id, vid). */
    public boolean isFavorite(VideoInfo video) {
        return video != null && has(String.valueOf(video.getVideoId()), String.valueOf(video.getId()),
                String.valueOf(video.getVid()));
    }

    public boolean isFavorite(ChannelInfo2 channel) {
        return channel != null && has(String.valueOf(channel.getId()), String.valueOf(channel.getVid()));
    }

    /** Whether the pad's old detail page kept the video, under its vid. */
    public boolean isFavorite(VideoDetail video) {
        return video != null && has(video.getVid());
    }

    /** Keeps the row (a newer one of the same video replaces it). */
    public synchronized void add(Favorite favorite) {
        if (favorite == null || TextUtils.isEmpty(favorite.getVideoId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("video_id", favorite.getVideoId());
        values.put("name", favorite.getVideoName());
        values.put("pic", favorite.getVideoPicUrl());
        values.put("actor", favorite.getVideoActor());
        values.put("mark", favorite.getVideoMark());
        values.put("length", favorite.getVideoLength());
        values.put("time", System.currentTimeMillis());
        try {
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /** Keeps a TV video: its title, picture, director and score. */
    public void add(OnDemandVideo video) {
        if (video != null) {
            String picture = !TextUtils.isEmpty(video.getPosterUrl()) ? video.getPosterUrl() : video.getImageUrl();
            add(new Favorite(null, video.getTitle(), picture, video.getDirector(), String.valueOf(video.getScore()),
                    "", keyOf(video), false));
        }
    }

    private synchronized void deleteKey(String key) {
        try {
            getWritableDatabase().delete(TABLE, "video_id = ?", new String[] { key });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public void remove(OnDemandVideo video) {
        if (video != null) {
            deleteKey(keyOf(video));
        }
    }

    /** Forgets the row of that video. */
    public void remove(Favorite favorite) {
        if (favorite != null && favorite.getVideoId() != null) {
            deleteKey(favorite.getVideoId());
        }
    }

    /** Forgets the item, when it is a favourites row. */
    public void remove(Storable item) {
        if (item instanceof Favorite) {
            remove((Favorite) item);
        }
    }

    /** Forgets the row, when it is a favourites row. */
    public void delete(BaseModel item) {
        if (item instanceof Favorite) {
            remove((Favorite) item);
        }
    }

    public synchronized void deleteAll() {
        try {
            getWritableDatabase().delete(TABLE, null, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /** Up to count rows from the offset-th, newest first. */
    public ArrayList<FavoriteItem> query(Integer offset, Integer count) {
        ArrayList<FavoriteItem> items = new ArrayList<FavoriteItem>();
        Cursor c = null;
        try {
            c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "time DESC, _id DESC",
                    offset + "," + count);
            while (c.moveToNext()) {
                items.add(new FavoriteItem(c.getInt(0), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(1), false));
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
}
