package com.zalnera.android.data.search;

/** A searched word and when it was searched (milliseconds). */
public class SearchKeywordItem {

    private final String keyword;
    private final long time;

    public SearchKeywordItem(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getTime() {
        return time;
    }
}
