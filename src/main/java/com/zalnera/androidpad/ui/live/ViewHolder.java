/*
 * Looks up a row's title, time and action views once, then binds an MtbuTvProgram to them. The
 * action button's text and behaviour come from the adapter's bindTimeButton.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.MtbuTvProgram;
import com.zalnera.androidpad.R;

/** A row of the TV programme list: the programme's title and time, and its reserve/play button. */
class ViewHolder {

	private final MtbuTVListAdapter adapter;
	private final TextView titleView;
	private final TextView timeView;
	private final TextView actionView;

	ViewHolder(MtbuTVListAdapter adapter, View row) {
		this.adapter = adapter;
		this.titleView = (TextView) row.findViewById(R.id.mtbu_title);
		this.timeView = (TextView) row.findViewById(R.id.mtbu_time);
		this.actionView = (TextView) row.findViewById(R.id.mtbu_action);
	}

	void bindItem(MtbuTvProgram program) {
		titleView.setText(program.getTitle());
		// Only the start time is shown in the row.
		timeView.setText(program.getStartTime());
		adapter.bindTimeButton(actionView, program);
	}

	/**
	 * Recolours the title and time only; the action view keeps its own colour.
	 */
	void setTextColor(int color) {
		titleView.setTextColor(color);
		timeView.setTextColor(color);
	}
}
