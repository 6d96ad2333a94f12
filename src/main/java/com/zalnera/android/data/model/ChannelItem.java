package com.zalnera.android.data.model;

public class ChannelItem {
    private String coverUrl;
    private String episodeInfo;
    private long id;
    private String imageUrl;
    private String posterUrl;
    private int score;
    private String thumbnailUrl;
    private String title;
    public String type;
    private long vid;
    public String episodeNo;
    public String updateDate;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEpisodeInfo() {
        return episodeInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public int getScore() {
        return score;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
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

    public long getVid() {
        return vid;
    }

}
