/*
 * Describes a paged search with offset, page size, page number, keyword, sort order and a
 * SearchFilter.
 */
package com.zalnera.android.data.model;

public class PageQuery {

    /**
     * Defaults ask for page 1 of 100 items from offset 0 with an empty keyword and a fresh filter.
     */
    private int offset = 0;

    private int pageSize = 100;

    private String keyword = "";

    private String sortOrder = "";

    private int page = 1;

    private SearchFilter filter = new SearchFilter();

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
