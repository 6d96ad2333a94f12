package com.zalnera.android.data.model.program;

import com.zalnera.android.data.model.live.ProgramDetail;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

/**
 * One row of a live or sports programme list: its title, start and end ("yyyy-MM-dd HH:mm:ss"),
 * the day (yyyy-MM-dd) and time (HH:mm) it ends (the sports list drops a row once they pass), the
 * channel that plays it (detail) and the reservation it can take. Rows sort by day then time, the
 * earliest first.
 */
public class ProgramItem implements Comparable<ProgramItem> {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_SHORT = "yyyy-MM-dd HH:mm";

    private String date;
    private ProgramDetail detail;
    private ReserveInfo reserveInfo;
    private String time;
    public String displayTime;
    public String endTime;
    public int payType;
    public int playType;
    public String startTime;
    public String title;
    public int type;

    private static Date parse(String time) {
        Date date = ParseUtil.parseDate(time, FORMAT);
        return date != null ? date : ParseUtil.parseDate(time, FORMAT_SHORT);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ProgramDetail getDetail() {
        return detail;
    }

    public void setDetail(ProgramDetail detail) {
        this.detail = detail;
    }

    public ReserveInfo getReserveInfo() {
        return reserveInfo;
    }

    public void setReserveInfo(ReserveInfo reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    /** The start parsed from startTime, or null when it does not parse. */
    public Date getStartDate() {
        return parse(startTime);
    }

    /** The end parsed from endTime, or null when it does not parse. */
    public Date getEndDate() {
        return parse(endTime);
    }

    private String when() {
        return (date == null ? "" : date.trim()) + " " + (time == null ? "" : time.trim());
    }

    @Override
    public int compareTo(ProgramItem another) {
        return when().compareTo(another.when());
    }

}
