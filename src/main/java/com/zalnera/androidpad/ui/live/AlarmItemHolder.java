/*
 * Holds the views of one reminder row, looked up once by id from the row's view, and fills them
 * from an alarm through the adapter, which formats the start time and sets up the action button
 * and the tick.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.androidpad.R;

/** A row of the reminder list: title, start time, action button and edit-mode tick. */
class AlarmItemHolder {

	private final LiveAlarmHelperAdapter adapter;
	final int position;
	final TextView titleView;
	final TextView timeView;
	final Button actionButton;
	final ImageView checkIcon;

	AlarmItemHolder(LiveAlarmHelperAdapter adapter, int position, View view) {
		this.adapter = adapter;
		this.position = position;
		this.titleView = (TextView) view.findViewById(R.id.alarm_title);
		this.timeView = (TextView) view.findViewById(R.id.alarm_time);
		this.actionButton = (Button) view.findViewById(R.id.alarm_action);
		this.checkIcon = (ImageView) view.findViewById(R.id.alarm_check);
	}

	/**
	 * Formatting and the button's state are left to the adapter, so every row follows the same
	 * rules.
	 */
	void bind(AlarmItem alarm) {
		titleView.setText(alarm.getTitle());
		adapter.setFormattedTime(timeView, alarm.getStartTime());
		adapter.updateActionButton(actionButton, checkIcon, alarm);
	}
}
