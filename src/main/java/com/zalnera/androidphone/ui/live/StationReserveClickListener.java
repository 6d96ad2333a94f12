/*
 * Reserves a station program on tap: it stores an alarm row, marks the label as reserved,
 * schedules the alarm with the new row id and reports the event, then refreshes the list.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade.Parade;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;

import java.util.Date;

class StationReserveClickListener implements View.OnClickListener {
    final TVStationContentAdapter adapter;
    final Context context;
    final LiveVideo video;
    final Parade parade;
    final String channelName;
    final String startTime;
    final String endTime;
    final String channelCode;
    final TextView statusView;

    StationReserveClickListener(TVStationContentAdapter adapter, Context context, LiveVideo video, Parade parade, String channelName,
                                String startTime, String endTime, String channelCode, TextView statusView) {
        this.adapter = adapter;
        this.context = context;
        this.video = video;
        this.parade = parade;
        this.channelName = channelName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelCode = channelCode;
        this.statusView = statusView;
    }

    public void onClick(View v) {
        // The row stores the vid as text, program title, channel name, start and end times, the
        // current time, status 1 and the channel code.
        long id = LiveAlarmDao.getInstance(this.context).addAlarm(video.getVid() + "", parade.getTitle(),
                this.channelName, this.startTime, new Date().getTime(), 1, endTime, channelCode);
        // A returned id of -1 means the insert failed, so the label and alarm stay unchanged.
        if (id > -1L) {
            this.statusView.setText("已预订");
            this.statusView.setTextColor(this.context.getResources().getColor(R.color.white));
            this.statusView.setBackgroundResource(R.drawable.bg_tv_station_reverse_dp_2);
            LiveAlarmReceiver.scheduleAlarm(this.context, video.getVid() + "", parade.getTitle(),
                    this.channelName, adapter.viewFrom, ParseUtil.parseInt(id + ""));
            AccountManager.reportEvent(this.context, "live_alarm_click");
        }
        // The play event is logged on every tap, whether or not the insert succeeded.
        DetailEventLogger.logPlayEvent(context, "bip—ad—zb—yud");
        adapter.notifyDataSetChanged();
    }
}
