package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

/**
 * Reserves a recommended live program when its status view is tapped. It saves the program's id,
 * title, start and end times, the current time, state 1, icon and vtype in the template database.
 * On success it marks the status view reserved, schedules an alarm under the new id, rebinds the
 * reserve view and reports the event.
 */
class LiveRecomReserveListener implements View.OnClickListener {

    final LiveRecomTemplate template;

    final MtbuTVList.Live live;

    final TextView statusView;

    final View reserveView;

    LiveRecomReserveListener(LiveRecomTemplate template, MtbuTVList.Live live, TextView statusView, View reserveView) {
        this.template = template;
        this.live = live;
        this.statusView = statusView;
        this.reserveView = reserveView;
    }

    @Override
    public void onClick(View v) {
        // ":00" is appended to the start and end times, so a value like 20:30 is stored as
        // 20:30:00; the alarm below uses the same start string.
        long id = template.database.reserve(
                live.getID(),
                live.getTitle(),
                live.getStartTime() + ":00",
                live.getEndTime() + ":00",
                new Date().getTime(),
                1, live.getIconUrl(),
                live.getVtype());

        // A negative id leaves the status view unchanged and schedules nothing.
        if (id > -1) {
            statusView.setText("已预订");
            statusView.setTextColor(template.mContext.getResources().getColor(
                    R.color.category_tv_reserved_text));
            statusView.setBackgroundColor(template.mContext.getResources().getColor(
                    R.color.default_bule_color));
            LiveAlarmReceiver.scheduleAlarm(template.mContext, live.getID(), live.getTitle(),
                    live.getStartTime() + ":00", template.fromType,
                    ParseUtil.parseInt("" + id));
            template.bindReserveState(reserveView, live);
            AccountManager.reportEvent(template.mContext, "live_alarm_click");
        }
    }

}
