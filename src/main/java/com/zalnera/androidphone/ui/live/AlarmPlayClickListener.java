/*
 * Opens the detail screen that matches an alarm's channel cid when play is tapped, then marks that
 * alarm in the database and closes the dialog.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.Date;

class AlarmPlayClickListener implements View.OnClickListener {
    final LiveAlarmDialogActivity activity;
    final String cid;
    final String title;
    final String vid;
    final String liveName;

    AlarmPlayClickListener(LiveAlarmDialogActivity activity, String vid, String title, String cid, String liveName) {
        this.activity = activity;
        this.vid = vid;
        this.title = title;
        this.cid = cid;
        this.liveName = liveName;
    }

    @Override
    public void onClick(View v) {
        // The LiveVideo is built for every cid, but only the TV-station branch passes it on.
        LiveVideo live = new LiveVideo();
        live.setVid(ParseUtil.parseInt(vid));
        live.setTitle(title);
        // Sports ("100") and fans ("105") screens take the raw vid, the fans one parsed as a long;
        // any other cid goes to the TV-station screen with the cid passed along.
        if ("100".equals(cid)) {
        	activity.startSportsDetail(activity, vid, 32);
        } else if ("105".equals(cid)){
        	activity.startFansDetail(activity, ParseUtil.parseLong(vid), 32);
        } else {
        	activity.startTvStationDetail(activity, live, 32, cid);
        }
        // Records the alarm by vid and liveName with the current time and flag 1 before finish()
        // closes the dialog.
        activity.database.updateAlarm(vid, liveName, new Date().getTime(), 1);
        activity.finish();
        LogUtils.error("broadcast:finish");
    }
}
