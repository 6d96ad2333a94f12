package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class SportsLiveAlarmCancelListener implements View.OnClickListener {
	final SportsLiveTemplate template;
	final String matchId;
	final MatchInfoModel model;
	final SportsLiveViewHolder holder;
	
	SportsLiveAlarmCancelListener(SportsLiveTemplate template, String matchId, MatchInfoModel model, SportsLiveViewHolder holder) {
		this.template = template;
		this.matchId = matchId;
		this.model = model;
		this.holder = holder;
	}

	/**
	 * Acts only when a reservation exists with status 1, the status the set listener stores;
	 * otherwise the click does nothing. The alarm is cancelled under the row id it was set with
	 * (findReservationIndex gives that id), and the reservation is removed so the row shows
	 * bookable again.
	 */
	public void onClick(View view) {
		int index = template.database.findReservationIndex(matchId, BannerTemplate2.formatTime(model.startTime));
		int status = template.database.getReservationStatus(matchId, BannerTemplate2.formatTime(model.startTime));
		if(index > -1 && status == 1 ) {
			LiveAlarmReceiver.cancelAlarm(template.context, matchId, model.title, 
					BannerTemplate2.formatTime(model.startTime), template.fromType, index);
			template.database.deleteAlarm(matchId, BannerTemplate2.formatTime(model.startTime));
			template.bindItem(holder, model);
			AccountManager.reportEvent(template.context, "live_alarm_cancel");
		}
	}
}
