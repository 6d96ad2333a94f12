package com.zalnera.android.data.game;

/**
 * The game lists of the game store: all games (then filtered by their category on the device),
 * the games with new servers, the games newly online and the hot games. Each is a nav of the
 * game service, by its key; the order is the type the detail page is opened with (0 to 3).
 */
public enum GameCategory {

    ALL_GAME("allgame"),
    NEW_SERVER("newserver"),
    NEW_ONLINE("newonline"),
    HOT_GAME("hotgame");

    /** The nav key the game service lists the games under. */
    public final String key;

    GameCategory(String key) {
        this.key = key;
    }
}
