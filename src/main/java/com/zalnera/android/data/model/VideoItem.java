package com.zalnera.android.data.model;

public class VideoItem {
    private int channelId;
    private String duration;
    public String endTime;
    private int headTime;
    private int id;
    private String imageUrl;
    private String image;
    private String imgUrl;
    private String largeImage;
    private String liveDate;
    public String startTime;
    private String subtitle;
    private int tailTime;
    private String title;
    private String url;
    private String verticalImage;
    public String channel;
    public String date;
    public String errorInfo;
    public String playStat;
    public String requestElapsedTime;

    public int getChannelId() {
        return channelId;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTailTime() {
        return tailTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public String d() {
        return null;
    }

    public String getPlayUrl(int arg0) {
        return null;
    }

    public PlayServerInfo getServer(int arg0) {
        return null;
    }

    public StreamInfo getStream(int arg0) {
        return null;
    }

    public String i() {
        return null;
    }

}
