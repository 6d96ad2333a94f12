package com.zalnera.android.data.game.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * A message of the game center: a notice or a game's news, with its cover (coverType "game": a
 * picture, "notice": a text), what its button does (actionType 0 open the link, 1 the game's
 * detail, 2 download it) and the game it is about. Whether it was read is kept on the device.
 */
public class MessageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String READ_PREFS = "game_messages_read";

    private String id;
    private String title;
    private String time;
    private String coverType;
    private String imageUrl;
    private int actionType;
    private String link;
    private String gameId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCoverType() {
        return coverType;
    }

    /** The cover's picture; for a "notice" cover, its text. */
    public String getImageUrl() {
        return imageUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public String getLink() {
        return link;
    }

    public String getGameId() {
        return gameId;
    }

    /** The key the read state is kept under: the id, or the title and time of a message without one. */
    private String key() {
        return id != null ? id : title + "@" + time;
    }

    public boolean isRead(Context context) {
        return prefs(context).getBoolean(key(), false);
    }

    public void markRead(Context context) {
        prefs(context).edit().putBoolean(key(), true).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE);
    }
}
