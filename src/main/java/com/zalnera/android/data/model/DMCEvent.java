package com.zalnera.android.data.model;

public class DMCEvent {
    private String id;
    private String title;
    private long vid;
    public String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getVid() {
        return vid;
    }


    public void setVid(long vid) {
        this.vid = vid;
    }

}
