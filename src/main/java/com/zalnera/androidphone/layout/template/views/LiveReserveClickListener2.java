/*
 * Toggles a live match reservation when its status button is clicked. The listener looks the match
 * up in the template's reservation store by key and formatted start time. A stored entry with
 * status 1 is cancelled, and anything else is reserved. Both paths restyle the status text, cancel
 * or schedule the alarm through LiveAlarmReceiver, rebind the match view and report an event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class LiveReserveClickListener2 implements View.OnClickListener {
	
	final BannerTemplate2 template;
	final String reserveKey;
	final MatchInfoModel match;
	final TextView statusView;
	final View rootView;
	
	LiveReserveClickListener2(BannerTemplate2 template, String reserveKey, MatchInfoModel match, TextView statusView, View rootView) {
		super();
		this.template = template;
		this.reserveKey = reserveKey;
		this.match = match;
		this.statusView = statusView;
		this.rootView = rootView;
	}

	@Override
	public void onClick(View view) {
		// findIndex and getStatus take the same key and formatted start time, so both describe one
		// stored entry; only an index above -1 counts as found.
		int alarmIndex = template.reservationDb.findIndex(reserveKey, BannerTemplate2.formatTime(match.startTime));
		int alarmStatus = template.reservationDb.getStatus(reserveKey, BannerTemplate2.formatTime(match.startTime));
		// A reservation that is found with status 1 is cancelled; otherwise the match is reserved.
		if (alarmIndex > -1 && alarmStatus == 1) {
			statusView.setText("预订");
			statusView.setTextColor(template.context.getResources().getColor(R.color.category_tv_reserve_text));
			statusView.setBackgroundColor(template.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
			// The alarm is cancelled with the index found above before the stored entry is
			// deleted.
			LiveAlarmReceiver.cancelAlarm(template.context, reserveKey, match.title, BannerTemplate2.formatTime(match.startTime), template.fromType, alarmIndex);
			template.reservationDb.deleteAlarm(reserveKey, BannerTemplate2.formatTime(match.startTime));
			template.bindMatchView(rootView, match);
			AccountManager.reportEvent(template.context, "live_alarm_cancel");
			return;
		}
		// do reserve
		long reserveId = template.reservationDb.reserve(reserveKey, match.title, BannerTemplate2.formatTime(match.startTime), BannerTemplate2.formatTime(match.endTime), new Date().getTime(), 1, "", "100");
		// reserve returns a long id; only a non-negative id leads to the view update and to an
		// alarm scheduled with that id, cut to int through its string form.
		if (reserveId > -1) {
			statusView.setText("已预订");
			statusView.setTextColor(template.context.getResources().getColor(R.color.category_tv_reserved_text));
			statusView.setBackgroundColor(template.context.getResources().getColor(R.color.default_bule_color));
			LiveAlarmReceiver.scheduleAlarm(template.context, reserveKey, match.title, BannerTemplate2.formatTime(match.startTime), template.fromType, ParseUtil.parseInt(reserveId + ""));
			//预定成功，更新状态
			template.bindMatchView(rootView, match);
			AccountManager.reportEvent(template.context, "live_alarm_click");
		}
	}
}
