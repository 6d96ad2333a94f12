/*
 * When a day tab is checked, its position among the group's children gives the day offset from
 * today. Any running guide load is cancelled, the list is hidden, and a new ProgramLoadTask starts
 * for that date.
 */
package com.zalnera.androidpad.ui;

import java.util.Date;

import android.view.View;
import android.widget.RadioGroup;

/** A day picked in the programme guide: it is marked and its programmes load. */
class DayCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final LiveDetailActivity activity;

	DayCheckedChangeListener(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		// findViewById gives null for an id that is not in the group, and indexOfChild(null) then
		// returns -1, so such a change is ignored.
		if (index < 0) {
			return;
		}
		activity.highlightDay(group, index);
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.listContainer.setVisibility(View.GONE);
		activity.programList.setVisibility(View.GONE);
		activity.detailView.setVisibility(View.VISIBLE);
		activity.selectedDate = activity.addDays(new Date(), index);
		activity.loadTask = new ProgramLoadTask(activity);
		activity.loadTask.execute(activity.selectedDate);
	}
}
