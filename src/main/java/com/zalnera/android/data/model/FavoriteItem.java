package com.zalnera.android.data.model;

public class FavoriteItem {
    private String imageUrl;
    private String link;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
