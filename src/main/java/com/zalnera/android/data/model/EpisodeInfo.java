package com.zalnera.android.data.model;

public class EpisodeInfo {
    public int id;
    public String index;
    public String pay;
    public String playType;
    public String title;

}
