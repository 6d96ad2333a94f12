/*
 * Opens the station detail screen for a tapped live list entry and, if a reservation alarm exists
 * for the program now playing, marks it as played and reports the event.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.util.LogUtils;

import java.util.Date;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
    final TVListFragment fragment;

    LiveItemClickListener(TVListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LiveVideo liveVideo = (LiveVideo) fragment.listView.getAdapter().getItem(position);
            Intent intent = new Intent(fragment.context, TVStationDetailActivity.class);
            intent.putExtra("video", liveVideo);
            intent.putExtra("view_from", 2);
            intent.putExtra("cid", fragment.tag.id);
            fragment.startActivity(intent);
            // The alarm is keyed by the vid as text plus the current program's begin time; this
            // lookup runs after the screen is launched, so a database error here does not undo the
            // launch.
            int i = fragment.database.getAlarmId(liveVideo.getVid() + "", liveVideo.getNowPlayBeginTime());
            if (i > -1) {
                fragment.database.updateAlarm(liveVideo.getVid() + "", liveVideo.getNowPlayBeginTime(), new Date().getTime(), 1);
                AccountManager.reportEvent(fragment.context, "live_alarm_play");
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
