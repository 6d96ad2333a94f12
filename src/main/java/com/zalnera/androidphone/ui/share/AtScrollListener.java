package com.zalnera.androidphone.ui.share;

import android.widget.AbsListView;

/**
 * Asks for the next page of friends when the list stops at its end.
 */
class AtScrollListener implements AbsListView.OnScrollListener {
	final ShareAtActivity activity;

	AtScrollListener(ShareAtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.maybeLoadMore(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
