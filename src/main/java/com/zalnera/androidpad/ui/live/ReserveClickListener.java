/*
 * Serves two kinds of list, and the constructor used decides which branch onClick takes. One is a
 * LiveCenterAdapter row with a ReserveInfo and a ProgramItem; the other is an MtbuTVListAdapter
 * row with an MtbuTvProgram. Either way the programme goes into that adapter's static alarm store
 * and LiveAlarmReceiver schedules an alarm for its start. The button then switches to the cancel
 * text and the list is redrawn.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.MtbuTvProgram;
import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;
import com.zalnera.androidpad.R;

/**
 * Reserves an upcoming programme: it is stored in the alarm store and an alarm is set for its
 * start, which LiveAlarmReceiver turns into a reminder.
 */
class ReserveClickListener implements View.OnClickListener {

	private final LiveCenterAdapter centerAdapter;
	private final ReserveInfo reserve;
	private final ProgramItem item;
	private final MtbuTVListAdapter tvAdapter;
	private final MtbuTvProgram program;
	private final TextView button;

	ReserveClickListener(LiveCenterAdapter adapter, ReserveInfo reserve, ProgramItem item, TextView button) {
		this.centerAdapter = adapter;
		this.reserve = reserve;
		this.item = item;
		this.tvAdapter = null;
		this.program = null;
		this.button = button;
	}

	ReserveClickListener(MtbuTVListAdapter adapter, MtbuTvProgram program, TextView button) {
		this.centerAdapter = null;
		this.reserve = null;
		this.item = null;
		this.tvAdapter = adapter;
		this.program = program;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// centerAdapter is non-null only when the first constructor was used.
		if (centerAdapter != null) {
			if (reserve == null) {
				// Without reserve info there is no vid to key the alarm, so the click does
				// nothing.
				return;
			}
			LiveCenterAdapter.alarmStore.addAlarm(reserve.vid, item.title, item.startTime, item.endTime,
					System.currentTimeMillis(), 1, null, reserve.vid);
			// The request code is the hash of the vid joined to the start time. A cancel must
			// build the same value to match this alarm.
			LiveAlarmReceiver.scheduleAlarm(v.getContext(), reserve.vid, item.title, item.startTime, 0,
					(reserve.vid + item.startTime).hashCode());
			button.setText(R.string.live_cancel_reserve);
			centerAdapter.notifyDataSetChanged();
		} else {
			// The start and end get ':00' appended, so a start of '20:30' is stored and scheduled
			// as '20:30:00'.
			String start = program.getStartTime() + ":00";
			MtbuTVListAdapter.alarmStore.addAlarm(program.getChannelId(), program.getTitle(), start, program.getEndTime() + ":00",
					System.currentTimeMillis(), 1, null, program.getChannelId());
			// The channel id takes the vid's place, both in the alarm key and in the hashed
			// request code.
			LiveAlarmReceiver.scheduleAlarm(v.getContext(), program.getChannelId(), program.getTitle(), start, 0,
					(program.getChannelId() + start).hashCode());
			button.setText(R.string.live_cancel_reserve);
			tvAdapter.notifyDataSetChanged();
		}
	}
}
