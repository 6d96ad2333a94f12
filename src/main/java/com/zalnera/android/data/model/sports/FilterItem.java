package com.zalnera.android.data.model.sports;

public class FilterItem {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
