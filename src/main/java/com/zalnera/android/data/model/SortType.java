package com.zalnera.android.data.model;

public class SortType {
    public static SortType SORT_DATE;
    public static SortType SORT_RANK_LONG;
    public static SortType SORT_RANK_SHORT;
    public static SortType SORT_RATE;

}
