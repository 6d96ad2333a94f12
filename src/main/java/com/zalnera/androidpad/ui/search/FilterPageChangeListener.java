package com.zalnera.androidpad.ui.search;

import com.zalnera.androidpad.layout.HorizontalListView;

/** The paged channel list turned a page: the page indicator follows. */
class FilterPageChangeListener implements HorizontalListView.OnPageChangeListener {

	private final SearchResultAdapter adapter;

	FilterPageChangeListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageSelected(int page) {
		if (adapter.pageDivider != null) {
			adapter.pageDivider.setCurrentItem(page);
		}
	}
}
