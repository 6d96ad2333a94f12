package com.zalnera.android.data.model;

public class DMCEvent {
    private String id;
    private String title;
    private long vid;
    private long channelId;
    public String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** 这一集所属节目的 id */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getVid() {
        return vid;
    }


    public void setVid(long vid) {
        this.vid = vid;
    }

}
