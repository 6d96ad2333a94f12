package com.zalnera.android.data.model.live;

/**
 * 赛事直播节目单的一项：日期（yyyy-MM-dd）、时间（HH:mm）、标题和播放它的频道。
 * 按开播的日期和时间排序，早的在前。
 */
public class ProgramItem implements Comparable<ProgramItem> {
    private String date;
    private ProgramDetail detail;
    private String time;
    public int payType;
    public int playType;
    public String startTime;
    public String title;

    public String getDate() {
        return date;
    }

    public ProgramDetail getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }

    private String when() {
        return (date == null ? "" : date.trim()) + " " + (time == null ? "" : time.trim());
    }

    @Override
    public int compareTo(ProgramItem another) {
        return when().compareTo(another.when());
    }

}
