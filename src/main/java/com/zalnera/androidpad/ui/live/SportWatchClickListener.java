/*
 * On click, undoes the match's reservation if the alarm store holds one for its vid and start
 * time, cancelling the alarm with the same hashed request code. Otherwise it asks the adapter's
 * activity to play the match.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;

/** A reserved match: the reservation and its alarm go; one on now: it plays. */
class SportWatchClickListener implements View.OnClickListener {

	private final LiveCenterAdapter2 adapter;
	private final ReserveInfo reserve;
	private final ProgramItem item;
	private final TextView button;

	SportWatchClickListener(LiveCenterAdapter2 adapter, ReserveInfo reserve, ProgramItem item, TextView button) {
		this.adapter = adapter;
		this.reserve = reserve;
		this.item = item;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// A stored reservation takes priority, so this click cancels and returns without starting
		// playback.
		if (reserve != null && LiveCenterAdapter2.alarmStore.hasAlarm(reserve.vid, item.startTime)) {
			LiveCenterAdapter2.alarmStore.removeAlarm(reserve.vid, item.startTime);
			LiveAlarmReceiver.cancelAlarm(v.getContext(), reserve.vid, item.title, item.startTime, 0,
					(reserve.vid + item.startTime).hashCode());
			adapter.notifyDataSetChanged();
			return;
		}
		// Also reached when reserve is null, so the item plays in that case too.
		adapter.activity.playProgram(item);
	}
}
