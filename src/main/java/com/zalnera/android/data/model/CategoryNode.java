package com.zalnera.android.data.model;

import java.util.ArrayList;

public class CategoryNode {
    private String id;
    private String title;
    public ArrayList children;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
