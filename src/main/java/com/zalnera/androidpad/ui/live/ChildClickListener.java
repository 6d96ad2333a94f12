package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.program.ProgramItem;

/** A programme tapped in the list plays. */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final LiveSportActivity activity;

	ChildClickListener(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
		// the adapter draws its children straight from the programs (its getChild gives none)
		Object item = activity.programs.get(child);
		if (item instanceof ProgramItem) {
			activity.playProgram((ProgramItem) item);
			return true;
		}
		return false;
	}
}
