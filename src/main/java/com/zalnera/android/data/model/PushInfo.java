package com.zalnera.android.data.model;

public class PushInfo {
    private Integer channelId;
    private String title;
    private String type;
    private String url;
    private Integer videoId;
    public static String TYPE_CATEGORY;
    public static String TYPE_CHANNEL;
    public static String TYPE_DOWNLOAD;
    public static String TYPE_SUBCATEGORY;
    public static String TYPE_VIDEO;

    public Integer getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVideoId() {
        return videoId;
    }

}
