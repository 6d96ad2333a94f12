package com.zalnera.android.data.qsp.model;

/** A result of the outside video search: its title and the address the outside player plays. */
public class VideoItem {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
