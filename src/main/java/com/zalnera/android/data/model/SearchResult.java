/*
 * Holds one search response: lists of categories, hot words, filters, items, programs and videos,
 * paging values, totals, and a table of totals keyed by page. Several values look alike
 * (currentPage and page, totalCount and total, pageCount, displayCount, pageSize), but each is its
 * own field, so setting one never changes another. Most lists are raw ArrayLists, so readers cast
 * their elements.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SearchResult {
    /**
     * Keyed by page number. A second setTotalOfType for the same page replaces the earlier total.
     */
    private final java.util.HashMap<Integer, Integer> totalOfType = new java.util.HashMap<Integer, Integer>();
    private ArrayList<SearchCategory> categories;
    private int currentPage;
    private int displayCount;
    private ArrayList filters;
    private ArrayList<SearchHotWord> hotWords;
    private ArrayList items;
    private int pageCount;
    /**
     * Page has a getter but no setter, unlike currentPage, so the two can differ.
     */
    private int page;
    private ArrayList programs;
    private int totalCount;
    private int total;
    private ArrayList videos;
    private int pageSize;

    public ArrayList<SearchCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<SearchCategory> categories) {
        this.categories = categories;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public ArrayList getFilters() {
        return filters;
    }

    public ArrayList<SearchHotWord> getHotWords() {
        return hotWords;
    }

    public void setHotWords(ArrayList<SearchHotWord> hotWords) {
        this.hotWords = hotWords;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPage() {
        return page;
    }

    public ArrayList getPrograms() {
        return programs;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList getVideos() {
        return videos;
    }

    public void setVideos(ArrayList videos) {
        this.videos = videos;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** 第 page 页所属类型的结果总数；没有该页时为 0 */
    public int getTotalOfType(int page) {
        // The int page is autoboxed to the Integer key. A missing key yields null, which is mapped
        // to 0 so unboxing cannot throw. For example, after setTotalOfType(2, 40), page 2 gives 40
        // and page 3 gives 0.
        Integer n = totalOfType.get(page);
        return n == null ? 0 : n;
    }

    public void setTotalOfType(int page, int total) {
        // Stores through autoboxing, with no check on the page number or total; negative values
        // are kept as given.
        totalOfType.put(page, total);
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFilters(ArrayList filters) {
        this.filters = filters;
    }

}
