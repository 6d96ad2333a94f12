package com.zalnera.android.data.model;

/**
 * The order of the TV category and sports lists. toString() gives the server's sort code, as
 * SortType: n by date, h most watched overall, t most watched lately, g by rating.
 */
public enum SortRank {
    SORT_DATE("n"),
    SORT_RANK_LONG("h"),
    SORT_RANK_SHORT("t"),
    SORT_RATE("g");

    private final String code;

    SortRank(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
