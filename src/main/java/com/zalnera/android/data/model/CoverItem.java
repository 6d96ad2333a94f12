package com.zalnera.android.data.model;

public class CoverItem {
    private long id;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
