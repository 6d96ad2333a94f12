package com.zalnera.android.data.model;

public class CategoryPage {
    public String url;

}
