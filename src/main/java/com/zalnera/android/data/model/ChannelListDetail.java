/*
 * Collects ChannelDetailInfo entries in the order they are added, with a count stored separately.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * 按 vid 批量取回的节目详情，顺序同接口返回
 */
public class ChannelListDetail {
    /**
     * getList() returns this list itself, so callers' changes land here. count is not kept in step
     * with the list's size.
     */
    private final ArrayList<ChannelDetailInfo> list = new ArrayList<ChannelDetailInfo>();
    private int count;

    public ArrayList<ChannelDetailInfo> getList() {
        return list;
    }

    /** 接口给出的节目总数 */
    public void setCount(int count) {
        this.count = count;
    }

    public void addChannel(ChannelDetailInfo channel) {
        list.add(channel);
    }

}
