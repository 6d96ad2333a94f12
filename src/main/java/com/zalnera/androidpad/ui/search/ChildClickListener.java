package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

/** A row of the mass-library list was clicked: the adapter's listener gets its item (not the loading row). */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final MassLibraryVideoListActivity activity;

	ChildClickListener(MassLibraryVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		MassLibraryVideoListAdapter adapter = activity.adapter;
		int held = groupPosition == 0 ? activity.videoResult.getItems().size() : activity.musicResult.getItems().size();
		if (childPosition >= held || adapter.listener == null) {
			return false;
		}
		adapter.listener.onVideoSelect(groupPosition, adapter.getChild(groupPosition, childPosition));
		return true;
	}
}
