package com.zalnera.android.data.model;

public class NavItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
