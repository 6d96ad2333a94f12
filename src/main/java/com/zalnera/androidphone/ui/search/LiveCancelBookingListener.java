/*
 * Cancels a booked live program by first reading the stored alarm id and need-alarm flag by
 * booking id and start time. Only when an alarm exists and the flag is 1 does it restyle the
 * button as bookable, cancel the scheduled alarm, delete the row, report live_alarm_cancel and
 * refresh the pager.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.search.model.Competition;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class LiveCancelBookingListener implements View.OnClickListener {
	
	final LiveViewAdapter liveAdapter;
	final long bookingId;
	final String startTime;
	final TextView button;
	final Competition competition;
	
	LiveCancelBookingListener(LiveViewAdapter liveAdapter, long bookingId, String startTime,
			final TextView button, final Competition competition) {
		this.liveAdapter = liveAdapter;
		this.bookingId = bookingId;
		this.startTime = startTime;
		this.button = button;
		this.competition = competition;
	}
	
	@Override
	public void onClick(View v) {
		int alarmId = LiveAlarmDao.getInstance(liveAdapter.liveView.context).getAlarmId(bookingId + "", startTime);
		int needAlarm = LiveAlarmDao.getInstance(liveAdapter.liveView.context).getNeedAlarm(bookingId + "", startTime);
		// In any other case the button and stored data are left unchanged.
		if (alarmId > -1 && needAlarm == 1) {
			button.setText(R.string.live_booking);
			button.setTextColor(liveAdapter.liveView.context.getResources().getColor(R.color.tv_station_reserve_text));
			button.setBackgroundColor(liveAdapter.liveView.context.getResources().getColor(R.color.tv_station_reserve));
			// Cancels with the alarm id read before the delete, which matches the insert id
			// LiveBookingListener scheduled with.
			LiveAlarmReceiver.cancelAlarm(liveAdapter.liveView.context, bookingId + "", competition.name, startTime, 0, alarmId);
			LiveAlarmDao.getInstance(liveAdapter.liveView.context).deleteAlarm(bookingId + "", startTime);
			AccountManager.reportEvent(liveAdapter.liveView.context, "live_alarm_cancel");
			liveAdapter.notifyDataSetChanged();
		}
	}
	
}
