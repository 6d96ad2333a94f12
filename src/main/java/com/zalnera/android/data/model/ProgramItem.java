/*
 * One programme entry of a channel column: ids, titles, description, cover and thumbnail urls, a
 * url, a display type, what it opens (ItemKind) and where it plays (PlayKind).
 */
package com.zalnera.android.data.model;

public class ProgramItem {
    private String channelId;
    private String coverUrl;
    private String description;
    private int displayType;
    /**
     * Kind and playKind have no setters, so they stay null unless filled by other means than this
     * class's methods.
     */
    private ItemKind kind;
    private PlayKind playKind;
    private String thumbUrl;
    private String title;
    private String url;
    private String videoId;
    private String videoTitle;

    public String getChannelId() {
        return channelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayType() {
        return displayType;
    }

    public ItemKind getKind() {
        return kind;
    }

    public PlayKind getPlayKind() {
        return playKind;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Only title, videoId and channelId can be changed after creation; every other field has a
     * getter alone.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
