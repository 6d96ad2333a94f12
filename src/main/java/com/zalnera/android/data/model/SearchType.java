package com.zalnera.android.data.model;

public class SearchType {
    public static String SEARCH_TYPE_FIRSTCHRACTOR;

}
