/*
 * A tap hands the kept alarm to playAlarm of the activity held in a static field of
 * LiveAlarmHelperAdapter.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.model.AlarmItem;

/** A reminded programme that is on now plays. */
class AlarmSetClickListener implements View.OnClickListener {

	private final LiveAlarmHelperAdapter adapter;
	private final AlarmItem alarm;

	AlarmSetClickListener(LiveAlarmHelperAdapter adapter, AlarmItem alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	@Override
	public void onClick(View v) {
		LiveAlarmHelperAdapter.activity.playAlarm(alarm);
	}
}
