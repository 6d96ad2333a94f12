package com.zalnera.android.data.model.live;

public class ProgramItem {
    private String date;
    private String detail;
    private String time;
    public int payType;
    public int playType;
    public String startTime;
    public String title;

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }

}
