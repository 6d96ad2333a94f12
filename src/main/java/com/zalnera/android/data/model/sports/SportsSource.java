/*
 * Wraps one type string that is fixed at construction. forSports and forGames use the two
 * constants, while the constructor takes any string as given.
 */
package com.zalnera.android.data.model.sports;

/**
 * 直播页的数据来源：体育赛事或游戏直播
 */
public class SportsSource {
    public static final String TYPE_SPORTS = "sports";
    public static final String TYPE_GAME = "game";

    public final String type;

    public SportsSource(String type) {
        this.type = type;
    }

    public static SportsSource forSports() {
        return new SportsSource(TYPE_SPORTS);
    }

    public static SportsSource forGames() {
        return new SportsSource(TYPE_GAME);
    }
}
