package com.zalnera.android.data.model.sports;

public class FilterItem {
    private int id;

    public void setId(int id) {
        this.id = id;
    }

}
