/*
 * Cancels one programme's reservation: removes the stored alarm and cancels the scheduled one,
 * both keyed by channel id and start time, then redraws the list.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.MtbuTvProgram;

/** Cancels the reservation of a TV programme and its alarm. */
class CancelClickListener implements View.OnClickListener {

	private final MtbuTVListAdapter adapter;
	private final MtbuTvProgram program;
	private final TextView button;

	CancelClickListener(MtbuTVListAdapter adapter, MtbuTvProgram program, TextView button) {
		this.adapter = adapter;
		this.program = program;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The start gets ":00" appended, so "20:30" becomes "20:30:00"; the request code is the
		// hash of channel id plus that string, so one programme always gives one code.
		String start = program.getStartTime() + ":00";
		MtbuTVListAdapter.alarmStore.removeAlarm(program.getChannelId(), start);
		LiveAlarmReceiver.cancelAlarm(v.getContext(), program.getChannelId(), program.getTitle(), start, 0,
				(program.getChannelId() + start).hashCode());
		adapter.notifyDataSetChanged();
	}
}
