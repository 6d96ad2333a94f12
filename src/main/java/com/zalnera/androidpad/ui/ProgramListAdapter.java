/*
 * Lists one row per programme of a live channel, using the platform's one-line list item. The
 * adapter holds the list it was given, not a copy, so changes to that list show after a notify.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.live.LivePragram;

/** A day's programmes of a live channel: start time and title. */
class ProgramListAdapter extends BaseAdapter {

	private final LiveDetailActivity activity;

	private final ArrayList<LivePragram> programs;

	ProgramListAdapter(LiveDetailActivity activity, ArrayList<LivePragram> programs) {
		this.activity = activity;
		this.programs = programs;
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so no id comes from the programme itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the cast holds because every row made here is a
		// simple_list_item_1, whose root is a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		LivePragram program = programs.get(position);
		// A missing start time or title is left out instead of showing "null": start time "20:00"
		// and title "News" give "20:00  News", and a null start time gives just "News".
		view.setText((program.starttime == null ? "" : program.starttime + "  ")
				+ (program.title == null ? "" : program.title));
		return view;
	}
}
