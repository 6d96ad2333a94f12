package com.zalnera.android.data.model;

/**
 * The order of a category list, as the pad and TV list screens ask for it. toString() gives the
 * server's sort code, the same codes as ChannelInfo.CHANNEL_SORT: n by date, h most watched
 * overall, t most watched lately, g by rating.
 */
public enum SortType {
    SORT_DATE("n"),
    SORT_RANK_LONG("h"),
    SORT_RANK_SHORT("t"),
    SORT_RATE("g");

    private final String code;

    SortType(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
