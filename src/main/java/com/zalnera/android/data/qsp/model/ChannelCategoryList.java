package com.zalnera.android.data.qsp.model;

import java.util.ArrayList;

/** A page of the outside video search's results; a result with parts is a MultiPartVideoItem. */
public class ChannelCategoryList {

    private final ArrayList<VideoItem> items = new ArrayList<VideoItem>();

    public ArrayList<VideoItem> getItems() {
        return items;
    }
}
