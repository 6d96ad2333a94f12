/*
 * Sets an alarm for an unreserved live item's book button. It stores a row with the title, the
 * formatted start and end times, the current time in milliseconds and the icon. If the insert
 * returns an id of zero or more, it schedules the alarm under that id, rebinds the button through
 * bindReserve so it shows the booked state, and reports a click event.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class LiveAlarmSetListener implements View.OnClickListener {

    final LiveSlidePagerAdapter adapter;
    final String vid;
    final Module$DlistItem item;
    final LiveSlideHolder holder;

    LiveAlarmSetListener(LiveSlidePagerAdapter adapter, String vid,
                         Module$DlistItem item, LiveSlideHolder holder) {
        this.adapter = adapter;
        this.vid = vid;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Start and end are seconds, so "000" is appended to make millisecond strings before
        // formatting as yyyy-MM-dd HH:mm:ss, the form bindReserve and the cancel listener query
        // by.
        long aid = adapter.alarmDb.insertAlarm(vid,
                item.title,
                DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"),
                DateUtils.dateToString(item.endtime + "000", "yyyy-MM-dd HH:mm:ss"),
                new Date().getTime(), 1, item.icon, "");

        if (aid > -1) {
            LiveAlarmReceiver.scheduleAlarm(adapter.context, vid, item.title,
                    DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"),
                    adapter.pageType, ParseUtil.parseInt(aid + ""));
            adapter.bindReserve(holder, item);
            AccountManager.reportEvent(adapter.context, "live_alarm_click");
        }
    }

}
