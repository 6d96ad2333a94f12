package com.zalnera.androidpad.ui.search;

import com.zalnera.androidpad.layout.HorizontalTextListView;

/** A source tab was picked (0 qvod, 1 360, 2 UC): the list is loaded again from that source. */
class TabSelectListener implements HorizontalTextListView.OnListItemClickListener {

	private static final int[] SOURCES = { 2, 1, 3 };

	private final MassLibraryVideoListActivity activity;

	TabSelectListener(MassLibraryVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		if (index < 0 || index >= SOURCES.length || SOURCES[index] == activity.sourceType) {
			return;
		}
		activity.sourceType = SOURCES[index];
		activity.tabList.setSelection(index);
		activity.resetList();
	}
}
