package com.zalnera.androidpad.ui.search;

import com.zalnera.androidpad.layout.HorizontalTextListView;

/** A type tab (0 is "all"): the results of that type are searched for from page 1. */
class FilterTabClickListener implements HorizontalTextListView.OnListItemClickListener {

	private final SearchResultActivity activity;

	FilterTabClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		if (index == activity.page) {
			return;
		}
		activity.page = index;
		activity.filterName = index == 0 || activity.mergedItems == null || index > activity.mergedItems.size()
				? "全部" : activity.mergedItems.get(index - 1).getName();
		activity.resetAndSearch();
	}
}
