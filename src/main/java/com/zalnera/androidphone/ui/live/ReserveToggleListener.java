/*
 * Toggles a match reminder from a schedule row whose view tag holds the row's CompetitionSchedule.
 * It builds a match key and formatted start and end times. If the match is not yet booked, it
 * inserts a booking and schedules an alarm; if it is, it looks up the alarm id and state, cancels
 * the alarm and deletes the booking. Every click ends by refreshing the builder's list, reporting
 * "competition_reserve" and storing a new toast in the builder's shared toast field.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

import java.util.Date;

class ReserveToggleListener implements View.OnClickListener {
    final LiveTabListBuilder builder;

    ReserveToggleListener(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Any toast still showing from an earlier tap is cancelled before a new one replaces it in
        // builder.toast.
        if (builder.toast != null) {
            builder.toast.cancel();
        }
        // The clicked view's tag must be a CompetitionSchedule. Any other tag type fails this
        // cast.
        CompetitionSchedule schedule = (CompetitionSchedule) v.getTag();
        // The start and end values are millisecond strings turned into Date objects and formatted
        // by TimeUtil.dateToStrLong. Every database lookup below uses the formatted start time.
        String startTime = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(schedule.startTime)));
        String endTime = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(schedule.endTime)));
        String matchId;
        // On channel "1" the key joins the first id and the schedule id. For example, first id
        // "12" and id "345" give "12_345". Other channels use the schedule id alone.
        if ("1".equals(builder.channel.id)) {
            matchId = schedule.getFirstId() + "_" + schedule.id;
        } else {
            matchId = schedule.id;
        }
        // A booking is identified by the match key plus the formatted start time, so the same key
        // with a different start counts as a separate booking.
        if (!builder.database.isReserved(matchId, startTime)) {
            long platform = builder.database.insert(matchId, schedule.stage, startTime, endTime, new Date().getTime(), 1, schedule.liveUrl, "100");
            if (platform > -1) {
                // The inserted row id, parsed to an int, becomes the alarm id that getAlarmId
                // returns when this booking is cancelled.
                LiveAlarmReceiver.scheduleAlarm(builder.context, matchId, schedule.stage, startTime, 32, ParseUtil.parseInt("" + platform));
                AccountManager.reportEvent(builder.context, "live_alarm_click");
                builder.toast = ToastHelper.makeToastWithLength("预订成功", builder.context, true);
            } else {
                builder.toast = ToastHelper.makeToastWithLength("预订失败", builder.context, true);
            }
        } else {
            int id = builder.database.getAlarmId(matchId, startTime);
            int state = builder.database.getAlarmStatus(matchId, startTime);
            // A cancel needs both a found alarm id and status 1. Otherwise nothing is removed and
            // the failure toast is shown.
            if (id > -1 && state == 1) {
                LiveAlarmReceiver.cancelAlarm(builder.context, matchId, schedule.stage, startTime, 32, id);
                builder.database.deleteAlarm(matchId, startTime);
                builder.refreshList();
                AccountManager.reportEvent(builder.context, "live_alarm_cancel");
                builder.toast = ToastHelper.makeToastWithLength("取消预订", builder.context, true);
            } else {
                builder.toast = ToastHelper.makeToastWithLength("取消预订失败", builder.context, true);
            }
        }
        // This runs on every path, including failed bookings and failed cancels.
        builder.refreshList();
        AccountManager.reportEvent(builder.context, "competition_reserve");
    }
}
