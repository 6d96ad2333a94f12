/*
 * One programme of a channel's guide: channel id, title, and start and end, each both as a Date
 * and as text. All fields are read-only through getters.
 */
package com.zalnera.android.data.model;

import java.util.Date;

public class MtbuTvProgram {
    private String channelId;
    /**
     * The Date and text forms of each time are separate fields, and nothing here keeps them
     * consistent.
     */
    private Date endDate;
    private String endTime;
    private Date startDate;
    private String startTime;
    private String title;

    public String getChannelId() {
        return channelId;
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

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

}
