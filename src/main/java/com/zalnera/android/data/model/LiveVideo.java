package com.zalnera.android.data.model;

public class LiveVideo {
    private String imageUrl;
    private String title;
    private int id;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

}
