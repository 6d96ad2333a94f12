package com.zalnera.android.data.model;

public class LiveInfo {
    public String date;
    public String startTime;

}
