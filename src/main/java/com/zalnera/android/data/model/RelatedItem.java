package com.zalnera.android.data.model;

/** A programme related to the one in the detail page: its id, title and poster. */
public class RelatedItem {
    public String id;
    public String title;
    public String imageUrl;

}
