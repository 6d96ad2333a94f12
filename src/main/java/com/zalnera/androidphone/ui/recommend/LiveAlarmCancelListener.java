/*
 * Cancels the alarm behind a reserved live item's book button. The alarm id is read before the row
 * is deleted, because cancelling the scheduled alarm needs that id. Only when an id was found and
 * exactly one row was deleted does it cancel the alarm, rebind the button through bindReserve
 * (which re-reads the store), and report a cancel event.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class LiveAlarmCancelListener implements View.OnClickListener {
    final LiveSlidePagerAdapter adapter;
    final String vid;
    final Module$DlistItem item;
    final LiveSlideHolder holder;

    LiveAlarmCancelListener(LiveSlidePagerAdapter adapter, String vid,
                            Module$DlistItem item, LiveSlideHolder holder) {
        this.adapter = adapter;
        this.vid = vid;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // starttime is in seconds; appending "000" gives the millisecond value as text, e.g.
        // 1500000000 becomes 1500000000000, before it is formatted into the key the alarm rows
        // use.
        int aid = adapter.alarmDb.getAlarmId(vid,
                DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"));

        int n = adapter.alarmDb.deleteAlarm(vid,
                DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"));

        if (aid > -1 && n == 1) {
            LiveAlarmReceiver.cancelAlarm(adapter.context, vid, item.title,
                    DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"),
                    adapter.pageType, aid);
            adapter.bindReserve(holder, item);
            AccountManager.reportEvent(adapter.context, "live_alarm_cancel");
        }
    }
}
