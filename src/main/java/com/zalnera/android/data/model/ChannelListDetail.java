package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelListDetail {
    private ArrayList list;

    public ArrayList getList() {
        return list;
    }

}
