/*
 * Books a live program when its button is clicked, storing an alarm row through LiveAlarmDao. Only
 * if that insert returns an id above -1 does it restyle the button as booked, schedule an alarm
 * through LiveAlarmReceiver, report live_alarm_click and refresh the pager so booking states are
 * bound again. The play event log at the end runs whether or not the insert succeeded.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.search.model.Competition;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class LiveBookingListener implements View.OnClickListener {
	
	final LiveViewAdapter liveAdapter;
	
	final long bookingId;
	final Competition competition;
	final String startTime;
	final String endTime;
	final SearchVideo video;
	final boolean isSports;
	final TextView button;
	
	LiveBookingListener(LiveViewAdapter liveAdapter, long bookingId, Competition competition,
			String startTime, String endTime, SearchVideo video, boolean isSports, TextView button) {
		this.liveAdapter = liveAdapter;
		this.bookingId = bookingId;
		this.competition = competition;
		this.startTime = startTime;
		this.endTime = endTime;
		this.video = video;
		this.isSports = isSports;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		// The row is keyed by the booking id as a string plus the start time, the same key the
		// cancel listener and the adapter's isBooked lookup use. The "100" marker is passed only
		// for sports bookings.
		long insertId = LiveAlarmDao.getInstance(liveAdapter.liveView.context).addAlarm(bookingId + "", 
				competition.name, startTime, endTime, new Date().getTime(), 
				1, video.tvIcon, isSports ? "100" : null);
		if (insertId > -1) {
			button.setText(R.string.live_booked);
			button.setTextColor(liveAdapter.liveView.context.getResources().getColor(R.color.white));
			button.setBackgroundColor(liveAdapter.liveView.context.getResources().getColor(R.color.default_bule_color));
			LiveAlarmReceiver.scheduleAlarm(liveAdapter.liveView.context, bookingId + "", competition.name, startTime, 0, 
					ParseUtil.parseInt(insertId + ""));
			AccountManager.reportEvent(liveAdapter.liveView.context, "live_alarm_click");
			liveAdapter.notifyDataSetChanged();
		}
		DetailEventLogger.logPlayEvent(liveAdapter.liveView.context, "bip—ad—zb—yud"); 
	}
	
}
