package com.zalnera.android.data.model;

public class ChannelRecord {
    public String channelId;
    public long time;

}
