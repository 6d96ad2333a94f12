/*
 * On click, passes the alarm it was built with to playAlarm of the activity that
 * LiveAlarmHelperAdapter holds in a static field.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.model.AlarmItem;

/** A reminded programme that has ended plays again (replay). */
class ReplayClickListener implements View.OnClickListener {

	private final LiveAlarmHelperAdapter adapter;
	private final AlarmItem alarm;

	ReplayClickListener(LiveAlarmHelperAdapter adapter, AlarmItem alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	@Override
	public void onClick(View v) {
		LiveAlarmHelperAdapter.activity.playAlarm(alarm);
	}
}
