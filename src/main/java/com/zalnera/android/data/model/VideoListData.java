package com.zalnera.android.data.model;

import java.util.ArrayList;

public class VideoListData {
    private ArrayList items;

    public ArrayList getItems() {
        return items;
    }

}
