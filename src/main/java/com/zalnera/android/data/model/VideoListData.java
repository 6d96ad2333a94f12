package com.zalnera.android.data.model;

import java.util.ArrayList;

/** One page of a category's video list and the list's total count over all pages. */
public class VideoListData {
    private ArrayList items;
    private int total;

    /** 列表的总条数（可多于已取回的 items） */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

}
