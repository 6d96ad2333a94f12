package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

/**
 * Cancels an existing reservation for one match. It does nothing unless a reservation is found and
 * its status is 1.
 */
class LiveReserveClickListener2 implements View.OnClickListener {
	
	BannerTemplate2 template;
	String reserveKey;
	MatchInfoModel match;
	TextView statusView;
	View rootView;

	protected LiveReserveClickListener2(BannerTemplate2 template, String reserveKey, MatchInfoModel match, TextView textView, View root) {
		this.template = template;
		this.reserveKey = reserveKey;
		this.match = match;
		this.statusView = textView;
		this.rootView = root;
	}

	@Override
	public void onClick(View v) {
		// Index and status are both looked up by reserve key plus the formatted start time, so
		// every call here must format the time the same way.
		int alarmIndex = template.reservationDb.findIndex(reserveKey, BannerTemplate2.formatTime(match.startTime));
		int alarmStatus = template.reservationDb.getStatus(reserveKey, BannerTemplate2.formatTime(match.startTime));
        if (alarmIndex > -1 && alarmStatus == 1) {
        	statusView.setText("预订");
            statusView.setTextColor(template.context.getResources().getColor(R.color.category_tv_reserve_text));
            statusView.setBackgroundColor(template.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
            // cancelAlarm takes the index from findIndex, so the lookup has to run before
            // cancelling.
            LiveAlarmReceiver.cancelAlarm(template.context, reserveKey, match.title, BannerTemplate2.formatTime(match.startTime), template.fromType, alarmIndex);
            // Rebinding refreshes the match view after the cancel.
            template.bindMatchView(rootView, match);
            AccountManager.reportEvent(template.context, "live_alarm_cancel");
        }
	}
	
}
