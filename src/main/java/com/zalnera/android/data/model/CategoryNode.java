package com.zalnera.android.data.model;

import java.util.ArrayList;

/** One node of the short-video and VIP category trees: its id, title and child nodes. */
public class CategoryNode {
    private int id;
    private String title;
    public ArrayList children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
