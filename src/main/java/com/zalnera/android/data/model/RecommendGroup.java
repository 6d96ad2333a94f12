/*
 * A recommendation row: layout type, title, link and link type, and its ChannelInfo2 items as a
 * public list. Items is the only field that can be changed directly.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class RecommendGroup {
    private int layoutType;
    private String linkType;
    private String link;
    private String title;
    public ArrayList<ChannelInfo2> items;

    public int getLayoutType() {
        return layoutType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
