package com.zalnera.android.data.model.program;

import java.util.Date;

public class ProgramItem {
    private Date endDate;
    private ReserveInfo reserveInfo;
    private Date startDate;
    public String displayTime;
    public String endTime;
    public String startTime;
    public String title;
    public int type;

    public Date getEndDate() {
        return endDate;
    }

    public ReserveInfo getReserveInfo() {
        return reserveInfo;
    }

    public Date getStartDate() {
        return startDate;
    }

}
