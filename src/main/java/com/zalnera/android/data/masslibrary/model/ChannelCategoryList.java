package com.zalnera.android.data.masslibrary.model;

import java.util.ArrayList;

/**
 * The mass library's videos for a keyword as far as loaded, and how many there are in all; a
 * video of several episodes is a MultiPartVideoItem.
 */
public class ChannelCategoryList {

    private final ArrayList<VideoItem> items = new ArrayList<VideoItem>();
    private int total;

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
