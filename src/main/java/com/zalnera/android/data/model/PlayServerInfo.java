package com.zalnera.android.data.model;

public class PlayServerInfo {
    public String host;
    public String streamName;
    public long time;

}
