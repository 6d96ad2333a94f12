package com.zalnera.android.data.search;

/** A page of search results: which page it is and how many there are. */
public class SearchResult {

    private int pageIndex;
    private int pageCount;

    public SearchResult(int pageIndex, int pageCount) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }
}
