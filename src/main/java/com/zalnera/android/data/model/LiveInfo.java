package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * The live programme being played: its day (date), start, end and title, and the channel's schedule
 * by day, from which the player moves on to the next programme.
 */
public class LiveInfo {
    public String date;
    public String startTime;
    public String title;
    public ArrayList<LiveDaySchedule> schedules;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
