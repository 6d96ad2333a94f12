package com.zalnera.android.data.model;

public class CategoryItem implements java.io.Serializable {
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

    public CategoryItem() {
    }

    /** A category as kept on the device: shown (1) or hidden (0) is both its status and its recommend mark. */
    public CategoryItem(String id, String title, String imageUrl, int editable, int shown) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.editable = editable;
        this.status = shown;
        this.recommend = shown;
    }

    /** A live, radio or sports channel of the category list, named by its title, with the url of its guide. */
    public CategoryItem(String id, String title, String type, String url) {
        this.id = id;
        this.title = title;
        this.channelName = title;
        this.type = type;
        this.url = url;
    }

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
