package com.zalnera.android.data.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's votes on the videos (1 up, 2 down), by video and user ("" signed out), so a video
 * shows the vote given and takes no second one.
 */
public class VoteDatabase {

    static final String PREFS = "video_votes";

    private static VoteDatabase instance;

    private final SharedPreferences prefs;

    private VoteDatabase(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized VoteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new VoteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(long vid, String user) {
        return (user == null ? "" : user) + "|" + vid;
    }

    public void insertVote(long vid, int type, String user) {
        prefs.edit().putInt(key(vid, user), type).apply();
    }

    /** The user's vote on the video, 0 when none. */
    public int getVoteType(long vid, String user) {
        return prefs.getInt(key(vid, user), 0);
    }
}
