package com.zalnera.android.data.masslibrary.model;

/** A video of the mass library's search: what its row shows and the address it plays from. */
public class VideoItem {

    private String title;
    private String url;
    private String imageUrl;
    private String hits;
    private String channelName;
    private String director;
    private String actor;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHits() {
        return hits;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDirector() {
        return director;
    }

    public String getActor() {
        return actor;
    }
}
