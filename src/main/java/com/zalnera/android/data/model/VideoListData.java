package com.zalnera.android.data.model;

import java.util.ArrayList;

public class VideoListData {
    private ArrayList items;
    private int total;

    /** 列表的总条数（可多于已取回的 items） */
    public int getTotal() {
        return total;
    }

    public ArrayList getItems() {
        return items;
    }

}
