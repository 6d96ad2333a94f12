package com.zalnera.android.data.model;

public class CategoryInfo {
    public String type;
    public String url;

}
