package com.zalnera.androidtv.ui.search;

import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;

/** A category tab chosen on the keyboard search screen: the search runs again in that category. */
final class NavigationListener implements TVNavTextHorizontalListView.OnTabSelectedListener {
	private final TVSearchNewActivity activity;

	NavigationListener(TVSearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position) {
		if (position == activity.filterIndex) {
			return;
		}
		activity.filterIndex = position;
		activity.focusRow = position;
		activity.showLoading();
		activity.restart();
	}
}
