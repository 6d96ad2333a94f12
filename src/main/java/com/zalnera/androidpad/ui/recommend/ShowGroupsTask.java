/*
 * Posted to the main thread with a list of groups: it replaces the adapter's groups, tells the
 * list they changed, then expands every group.
 */
package com.zalnera.androidpad.ui.recommend;

import java.util.ArrayList;

import com.zalnera.android.data.model.RecommendGroup;

/** On the main thread: the groups fill the list, each opened. */
class ShowGroupsTask implements Runnable {

	private final RecommendActivity activity;

	private final ArrayList<RecommendGroup> groups;

	ShowGroupsTask(RecommendActivity activity, ArrayList<RecommendGroup> groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public void run() {
		activity.adapter.setGroups(groups);
		activity.adapter.notifyDataSetChanged();
		// The bound is read from the adapter after setGroups, so the loop covers the groups just
		// set.
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			activity.listView.expandGroup(i);
		}
	}
}
