/*
 * Turns a program's begin and end strings into a status label by comparing them with the server
 * clock, and also stores the status code in the shared static liveStatus.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class LiveStatusHelper {
    // 0 reservable, 2 live now, 3 unknown, 4 ended
    public static int liveStatus = 0;

    public static String getLiveStatus(String begin, String end, String format) {
        Date beginDate = ParseUtil.parseDate(begin, format);
        Date endDate = ParseUtil.parseDate(end, format);
        long millis = ServerClock.getTimeSeconds();
        Date time = new Date(1000L * millis);
        ParseUtil.parseDate(begin, "yyyy-MM-dd");
        ParseUtil.parseDate(end, "yyyy-MM-dd");
        String desc = null;
        if (beginDate == null || endDate == null) {
            liveStatus = 3;
            desc = "不确定";
        } else if (endDate.compareTo(time) < 0 && beginDate.compareTo(endDate) < 0) {
            liveStatus = 4;
            desc = "已结束";
        } else if (endDate.compareTo(time) < 0 && beginDate.compareTo(time) < 0) {
            if (DateUtils.isToday(beginDate.getTime())) {
                liveStatus = 2;
                desc = "直播中";
            } else {
                liveStatus = 4;
                desc = "已结束";
            }
        } else if (beginDate.compareTo(time) > 0) {
            liveStatus = 0;
            desc = "预订";
        } else {
            liveStatus = 2;
            desc = "直播中";
        }
        return desc;
    }
}
