/*
 * Cancels a stored reservation for a station program on tap: it resets the label, cancels the
 * scheduled alarm, deletes the database row and reports the event, then refreshes the list.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade.Parade;
import com.zalnera.androidpad.R;

class StationCancelReserveListener implements View.OnClickListener {
    final TVStationContentAdapter adapter;
    final Context context;
    final LiveVideo video;
    final String startTime;
    final TextView statusView;
    final Parade parade;

    StationCancelReserveListener(TVStationContentAdapter adapter, Context context, LiveVideo video, String startTime, TextView statusView, Parade parade) {
        this.adapter = adapter;
        this.context = context;
        this.video = video;
        this.startTime = startTime;
        this.statusView = statusView;
        this.parade = parade;
    }

    public void onClick(View v) {
        // The alarm is keyed by the vid as text plus the program start time; an id of -1 means no
        // row.
        int alarmId = LiveAlarmDao.getInstance(this.context).getAlarmId(video.getVid() + "", startTime);
        int status = LiveAlarmDao.getInstance(this.context).getAlarmStatus(video.getVid() + "", startTime);
        // Only a reserved alarm with status 1 is cancelled; for any other state the tap only
        // refreshes the list.
        if (alarmId > - 1 && status == 1) {
            this.statusView.setText("预订");
            this.statusView.setTextColor(this.context.getResources().getColor(R.color.tv_station_reserve_text));
            this.statusView.setBackgroundResource(R.drawable.bg_tv_station_not_reverse_dp_2);
            LiveAlarmReceiver.cancelAlarm(this.context, video.getVid() + "", parade.getTitle(), startTime, adapter.viewFrom, alarmId);
            LiveAlarmDao.getInstance(this.context).deleteAlarm(video.getVid() + "", startTime);
            AccountManager.reportEvent(this.context, "live_alarm_cancel");
        }
        // Runs on every tap so all rows are rebound from current data.
        adapter.notifyDataSetChanged();
    }
}
