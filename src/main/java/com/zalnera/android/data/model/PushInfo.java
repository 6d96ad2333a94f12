package com.zalnera.android.data.model;

/**
 * A recommendation pushed to the pad's home screen: its type (one of the TYPE_ values), title, the
 * url of a category or download, and the ids of a video or channel to open.
 */
public class PushInfo {
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_CHANNEL = "channel";
    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_SUBCATEGORY = "subcategory";
    public static final String TYPE_VIDEO = "video";

    private Integer channelId;
    private String title;
    private String type;
    private String url;
    private Integer videoId;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

}
