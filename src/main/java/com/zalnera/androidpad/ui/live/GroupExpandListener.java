package com.zalnera.androidpad.ui.live;

import android.widget.ExpandableListView;

/** One group open at a time: opening one closes the others. */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final LiveSportActivity activity;

	GroupExpandListener(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		if (activity.adapter == null) {
			return;
		}
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			if (i != groupPosition) {
				activity.listView.collapseGroup(i);
			}
		}
	}
}
