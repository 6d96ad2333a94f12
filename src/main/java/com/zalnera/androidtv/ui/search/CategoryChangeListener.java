package com.zalnera.androidtv.ui.search;

import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;

/** A category tab chosen on the first-letter search: the search runs again in that category. */
final class CategoryChangeListener implements TVNavTextHorizontalListView.OnTabSelectedListener {
	private final TVSearchActivityEx activity;

	CategoryChangeListener(TVSearchActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position) {
		if (position == activity.pageIndex) {
			return;
		}
		activity.pageIndex = position;
		activity.rowIndex = position;
		activity.resetResults();
		activity.refresh();
	}
}
