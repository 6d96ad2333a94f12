/*
 * On click, stores a LiveCenterAdapter2 match in that adapter's static alarm store and schedules
 * its start alarm with LiveAlarmReceiver. It then switches the button to the cancel text and
 * redraws the list.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;
import com.zalnera.androidpad.R;

/** Reserves an upcoming match: stored in the alarm store, with an alarm at its start. */
class SportReserveClickListener implements View.OnClickListener {

	private final LiveCenterAdapter2 adapter;
	private final ReserveInfo reserve;
	private final ProgramItem item;
	private final TextView button;

	SportReserveClickListener(LiveCenterAdapter2 adapter, ReserveInfo reserve, ProgramItem item, TextView button) {
		this.adapter = adapter;
		this.reserve = reserve;
		this.item = item;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Without reserve info there is no vid to key the alarm, so the click does nothing.
		if (reserve == null) {
			return;
		}
		LiveCenterAdapter2.alarmStore.addAlarm(reserve.vid, item.title, item.startTime, item.endTime,
				System.currentTimeMillis(), 1, null, reserve.vid);
		// The request code is the hash of the vid plus the start time. SportWatchClickListener
		// rebuilds the same value to cancel this alarm.
		LiveAlarmReceiver.scheduleAlarm(v.getContext(), reserve.vid, item.title, item.startTime, 0,
				(reserve.vid + item.startTime).hashCode());
		button.setText(R.string.live_cancel_reserve);
		adapter.notifyDataSetChanged();
	}
}
