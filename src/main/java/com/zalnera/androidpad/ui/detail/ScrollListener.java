package com.zalnera.androidpad.ui.detail;

import android.widget.AbsListView;

/** Loads the next page of features when the list is scrolled to its end. */
class ScrollListener implements AbsListView.OnScrollListener {

	private final DetailFeaturelistAcitivity activity;

	ScrollListener(DetailFeaturelistAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (total > 0 && first + visible >= total && activity.hasMore && !activity.loading) {
			activity.loadNextPage();
		}
	}
}
