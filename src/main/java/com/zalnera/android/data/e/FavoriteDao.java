package com.zalnera.android.data.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.data.i.OnDemandVideo;

/** The TV's favorite channels, by channel id. */
public class FavoriteDao {

    private static FavoriteDao instance;

    private final SharedPreferences prefs;

    private FavoriteDao(Context context) {
        prefs = context.getSharedPreferences("tv_favorites", Context.MODE_PRIVATE);
    }

    public static synchronized FavoriteDao getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDao(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isFavorite(OnDemandVideo video) {
        return video != null && prefs.contains(String.valueOf(video.getChannelId() != 0 ? video.getChannelId() : video.getVideoId()));
    }
}
