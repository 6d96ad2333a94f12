package com.zalnera.androidpad.ui.category.viprecom;

import android.widget.AbsListView;

/** The channel list was scrolled: the next page is loaded when its end comes near. */
class ListScrollListener implements AbsListView.OnScrollListener {

	private final VIPRecomMoreActivity activity;

	ListScrollListener(VIPRecomMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			activity.loadMoreIfNeeded(view);
		}
	}
}
