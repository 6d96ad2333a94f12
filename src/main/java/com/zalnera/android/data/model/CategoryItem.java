package com.zalnera.android.data.model;

public class CategoryItem {
    private String channelListId;
    private String channelName;
    private int editable;
    private String id;
    private String imageUrl;
    private int recommend;
    private String showPlayer;
    private int status;
    private String title;
    private String type;
    private String url;

    public String getChannelListId() {
        return channelListId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getEditable() {
        return editable;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getShowPlayer() {
        return showPlayer;
    }

    public int getStatus() {
        return status;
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

}
