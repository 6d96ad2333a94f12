/*
 * A live programme's title, with its start and end as Date objects and its start time again as
 * text. The text startTime and startDate are separate fields, and nothing here keeps them in step.
 */
package com.zalnera.android.data.model;

import java.util.Date;

public class LiveItem {
    private Date endDate;
    private Date startDate;
    private String startTime;
    private String title;

    public Date getEndDate() {
        return endDate;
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

}
