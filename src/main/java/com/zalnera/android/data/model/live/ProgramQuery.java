/*
 * An immutable query whose type is one of two string constants. The two factories build each one,
 * and the public constructor takes any string as given.
 */
package com.zalnera.android.data.model.live;

/**
 * 直播节目列表的查询条件：查体育赛事还是游戏直播
 */
public class ProgramQuery {
    public static final String TYPE_SPORTS = "sports";
    public static final String TYPE_GAME = "game";

    public final String type;

    public ProgramQuery(String type) {
        this.type = type;
    }

    public static ProgramQuery sportsQuery() {
        return new ProgramQuery(TYPE_SPORTS);
    }

    public static ProgramQuery gameQuery() {
        return new ProgramQuery(TYPE_GAME);
    }
}
