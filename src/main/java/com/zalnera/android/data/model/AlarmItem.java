package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.util.Date;

/**
 * One live reservation as the alarm store keeps it: the program's vid and title, its start and end
 * ("yyyy-MM-dd HH:mm:ss"), its channel and its type. Alarms sort by start time, the earliest first.
 */
public class AlarmItem implements Comparable<AlarmItem> {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_SHORT = "yyyy-MM-dd HH:mm";

    private String cid;
    private Date endDate;
    private String endTime;
    private Date startDate;
    private String startTime;
    private String title;
    private String type;
    private String vid;

    public AlarmItem(String vid, String title, String startTime, String endTime, String cid, String type) {
        this.vid = vid;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cid = cid;
        this.type = type;
        this.startDate = parse(startTime);
        this.endDate = parse(endTime);
    }

    private static Date parse(String time) {
        Date date = ParseUtil.parseDate(time, FORMAT);
        return date != null ? date : ParseUtil.parseDate(time, FORMAT_SHORT);
    }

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

    /** By start time; an alarm whose start does not parse goes last. */
    @Override
    public int compareTo(AlarmItem other) {
        if (startDate == null || other.startDate == null) {
            return startDate == null ? (other.startDate == null ? 0 : 1) : -1;
        }
        return startDate.compareTo(other.startDate);
    }

}
