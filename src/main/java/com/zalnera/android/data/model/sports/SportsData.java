/*
 * A page container whose three parts are final and created with it. Each getter returns the same
 * non-null object, and callers fill it in place.
 */
package com.zalnera.android.data.model.sports;

import com.zalnera.android.data.model.VideoInfo;

import java.util.ArrayList;

/**
 * 赛事列表的一页：本页的节目、可选的筛选组，和整个列表的分页信息（总条数）
 */
public class SportsData {
    private final Paging paging = new Paging();
    private final ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
    private final ArrayList<FilterGroup> filterGroups = new ArrayList<FilterGroup>();

    public Paging getPaging() {
        return paging;
    }

    public ArrayList<VideoInfo> getItems() {
        return items;
    }

    public ArrayList<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    /** 列表的分页信息 */
    public static class Paging {
        /**
         * Starts at 0, so a page that has not been filled reports no items in the whole list.
         */
        private int totalCount;

        /** 整个列表的条数（各页合计） */
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
