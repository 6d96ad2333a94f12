package com.zalnera.androidtv.ui.search;

import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;

/**
 * A category tab chosen on the results screen: the results start again from page 1 in that
 * category.
 */
final class NavSelectListener implements TVNavTextHorizontalListView.OnTabSelectedListener {
	final TVSearchResultActivity activity;

	NavSelectListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position) {
		if (position == activity.selectedTab) {
			return;
		}
		activity.selectedTab = position;
		activity.resetResult();
		activity.gridAdapter.notifyDataSetChanged();
		activity.focusOnGrid = false;
		activity.loadPage(24, 1, activity.keyword);
	}
}
