package com.zalnera.android.data.model;

public class VideoProperty {
    public String name;
    public String value;

}
