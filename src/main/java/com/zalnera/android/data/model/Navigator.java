package com.zalnera.android.data.model;

public class Navigator {
    private int id;
    private String name;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
