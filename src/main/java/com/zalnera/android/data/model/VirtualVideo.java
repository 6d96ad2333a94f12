/*
 * Read-only record of one virtual video: id, title and short title, each with a getter and no
 * setter.
 */
package com.zalnera.android.data.model;

public class VirtualVideo {
    private String id;
    private String shortTitle;
    private String title;

    public String getId() {
        return id;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

}
