package com.zalnera.android.data.model;

public class Episode {
    private String record;
    private String title;
    public String date;

    public String getRecord() {
        return record;
    }

    public String getTitle() {
        return title;
    }

}
