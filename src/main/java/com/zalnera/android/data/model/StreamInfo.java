package com.zalnera.android.data.model;

public class StreamInfo {
    public String bitrate;
    public int ft;
    public String id;
    public int index;
    public String name;

}
