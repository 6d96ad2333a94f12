/*
 * Creates a reservation for a live preview item from its reservation button. It stores the vid,
 * title, formatted start and end times, current time, state 1 and item icon in the template
 * database. On success it schedules an alarm under the returned id, redraws the button through
 * bindReserveState and reports the event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class LivePreviewReserveListener implements View.OnClickListener {

    final LivePreviewAdapter adapter;

    final String vid;

    final Module$DlistItem item;

    final LivePreviewItemHolder holder;

    LivePreviewReserveListener(LivePreviewAdapter adapter, String vid, Module$DlistItem item, LivePreviewItemHolder holder) {
        this.adapter = adapter;
        this.vid = vid;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Start and end are starttime and endtime scaled by 1000 and formatted as yyyy-MM-dd
        // HH:mm:ss, which matches the key that the cancel listener and bindReserveState look up.
        long id = adapter.template.database.reserve(
                vid,
                item.title,
                DateUtils.dateToString(item.starttime + "000",
                        "yyyy-MM-dd HH:mm:ss"),
                DateUtils.dateToString(item.endtime + "000", "yyyy-MM-dd HH:mm:ss"),
                new Date().getTime(),
                1, item.icon, "");

        if (id > -1) {
            LiveAlarmReceiver.scheduleAlarm(adapter.template.context, vid, item.title,
                    DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"),
                    adapter.template.fromType, ParseUtil.parseInt("" + id));
            adapter.bindReserveState(holder, item);
            AccountManager.reportEvent(adapter.template.context, "live_alarm_click");
        }
    }

}
