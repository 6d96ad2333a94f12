/*
 * Reports a click on a match row through reportEvent. When the row's status text equals the fixed
 * label and a reservation exists for the match id and formatted start time, it also stamps that
 * reservation with the current time and status 1 and reports live_alarm_play.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.androidpad.R;

import java.util.Date;

class SportsLiveWatchClickListener implements View.OnClickListener {
	final SportsLiveTemplate template;
	final MatchInfoModel model;

	SportsLiveWatchClickListener(SportsLiveTemplate template, MatchInfoModel model) {
		this.template = template;
		this.model = model;
	}

	public void onClick(View view) {
		template.reportEvent(model);
		// The status is read from the clicked view's R.id.status child, so this listener must be
		// set on a view that contains that child.
		if ("直播中".equals(((TextView)view.findViewById(R.id.status)).getText().toString()) && template.database.findReservationIndex(model.id, BannerTemplate2.formatTime(model.startTime)) > -1) {
			template.database.updateReservation(model.id, BannerTemplate2.formatTime(model.startTime), new Date().getTime(), 1);
			AccountManager.reportEvent(template.context, "live_alarm_play");
		}
	}
}
