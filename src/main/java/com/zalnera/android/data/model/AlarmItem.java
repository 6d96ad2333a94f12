package com.zalnera.android.data.model;

import java.util.Date;

public class AlarmItem {
    private String cid;
    private Date endDate;
    private String endTime;
    private Date startDate;
    private String startTime;
    private String title;
    private String type;
    private String vid;

    public String getCid() {
        return cid;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

}
