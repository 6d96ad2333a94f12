package com.zalnera.android.data.model;

public class SortRank {
    public static String SORT_DATE;
    public static SortRank SORT_RANK_LONG;
    public static SortRank SORT_RANK_SHORT;
    public static String SORT_RATE;

}
