package com.zalnera.android.data.search;

/** How the words are matched: as typed (smart) or by the first letters of the names. */
public class SearchType {

    public static final int SEARCH_TYPE_SMART = 0;
    public static final int SEARCH_TYPE_FIRSTCHRACTOR = 1;

    private SearchType() {
    }
}
