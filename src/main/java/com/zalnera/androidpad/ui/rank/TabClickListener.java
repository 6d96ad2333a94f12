/*
 * Switches the rank period when a period tab is tapped: the view id picks "week" or "month", and
 * any other id "day"; the old tab is unselected, the new one selected and stored, its indicator
 * marked while the other two are cleared, and the ranking reloads.
 */
package com.zalnera.androidpad.ui.rank;

import android.view.View;

import com.zalnera.androidpad.R;

/** A period tab (day, week, month) is marked and its ranking loaded. */
class TabClickListener implements View.OnClickListener {

	private final RankActivity activity;

	TabClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab already selected starts no reload.
		if (v == activity.selectedTab) {
			return;
		}
		String period;
		int id = v.getId();
		if (id == R.id.rank_tab_week) {
			period = "week";
		} else if (id == R.id.rank_tab_month) {
			period = "month";
		} else {
			period = "day";
		}
		// selectedTab must already be set here, since it is unselected before the new tab takes
		// its place.
		activity.selectedTab.setSelected(false);
		v.setSelected(true);
		// The cast needs every view given this listener to be a TextView.
		activity.selectedTab = (android.widget.TextView) v;
		// Resource 0 removes the background, clearing the two indicators not chosen.
		activity.dayIndicator.setBackgroundResource("day".equals(period) ? R.drawable.rank_month_tab_selected_left_2 : 0);
		activity.weekIndicator.setBackgroundResource("week".equals(period) ? R.drawable.rank_month_tab_selected_left_2 : 0);
		activity.monthIndicator.setBackgroundResource("month".equals(period) ? R.drawable.rank_month_tab_selected_left_2 : 0);
		activity.period = period;
		activity.loadRank(true);
	}
}
