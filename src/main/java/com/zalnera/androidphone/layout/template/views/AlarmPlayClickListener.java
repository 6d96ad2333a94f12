/*
 * On click, reports the match through the banner template, then looks up a reservation by live id
 * and formatted start time. If one is found, it sets that reservation's status to 1 with the
 * current time and reports a "live_alarm_play" event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;

import java.util.Date;

class AlarmPlayClickListener implements View.OnClickListener {
	
	BannerTemplate2 template;
	MatchInfoModel match;
	String liveId;

	protected AlarmPlayClickListener(BannerTemplate2 template, MatchInfoModel match, String liveId) {
		this.template = template;
		this.match = match;
		this.liveId = liveId;
	}

	@Override
	public void onClick(View v) {
		template.reportEvent(match);
		// Any index of zero or more counts as found; otherwise the click ends after the first
		// report.
		int alarmIndex = template.reservationDb.findIndex(liveId , BannerTemplate2.formatTime(match.startTime));
		if(alarmIndex > -1){
        	template.reservationDb.setStatus(liveId, BannerTemplate2.formatTime(match.startTime), (new   Date()).getTime(), 1);
        	AccountManager.reportEvent(template.context, "live_alarm_play");
        }
	}
	
}
