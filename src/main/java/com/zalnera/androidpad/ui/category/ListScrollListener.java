package com.zalnera.androidpad.ui.category;

import android.widget.AbsListView;

/** The list was scrolled: the next page is loaded when its end comes near. */
class ListScrollListener implements AbsListView.OnScrollListener {

	private final CategoryListActivity activity;

	ListScrollListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.maybeLoadMore(view);
	}
}
