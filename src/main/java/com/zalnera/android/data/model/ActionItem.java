package com.zalnera.android.data.model;

public class ActionItem {
    private String url;

    public String getUrl() {
        return url;
    }

}
