/*
 * Books a reminder for a live match on click. It inserts a reservation with status 1, keyed by
 * match id and formatted start time. Only when the insert returns a non-negative row id does it
 * schedule the alarm under that id, rebind the row from the updated database and report
 * live_alarm_click.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class SportsLiveAlarmSetListener implements View.OnClickListener {
	final SportsLiveTemplate template;
	final String matchId;
	final MatchInfoModel model;
	final SportsLiveViewHolder holder;
	
	SportsLiveAlarmSetListener(SportsLiveTemplate template, String matchId, MatchInfoModel model, SportsLiveViewHolder holder) {
		this.template = template;
		this.matchId = matchId;
		this.model = model;
		this.holder = holder;
	}

	public void onClick(View view) {
		long id = template.database.insertReservation(matchId, 
				model.title, BannerTemplate2.formatTime(model.startTime), BannerTemplate2.formatTime(model.endTime), new Date().getTime(), 1, "","100");
		if(id > -1) {
			LiveAlarmReceiver.scheduleAlarm(template.context, matchId, model.title, 
					BannerTemplate2.formatTime(model.startTime), template.fromType, ParseUtil.parseInt(id+""));
			template.bindItem(holder, model);
			AccountManager.reportEvent(template.context, "live_alarm_click");
		}
	}
}
