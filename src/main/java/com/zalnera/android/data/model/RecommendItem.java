/*
 * One recommended entry: title, name and subtitle, picture, link with its type and video type, an
 * int vid, and public app id and package.
 */
package com.zalnera.android.data.model;

public class RecommendItem {
    private String imageUrl;
    private String link;
    private String name;
    private String subtitle;
    private String title;
    private String type;
    private String videoType;
    /**
     * An int, so an unset vid reads as 0, not null.
     */
    private int vid;
    /**
     * The app id and package are public and writable; the other fields are only read through
     * getters.
     */
    public String appId;
    public String appPackage;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getVid() {
        return vid;
    }

}
