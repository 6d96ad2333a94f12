package com.zalnera.android.data.model;

public class FeatureItem {
    public String ParseUtil;
    public String imageUrl;
    public String title;

}
