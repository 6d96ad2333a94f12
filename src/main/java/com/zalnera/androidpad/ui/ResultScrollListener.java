package com.zalnera.androidpad.ui;

import android.widget.AbsListView;

/**
 * The result list: scrolling hides the keyboard, and reaching the last row loads the next page
 * unless one is loading or the last page is in.
 */
class ResultScrollListener implements AbsListView.OnScrollListener {

	private final SearchResultActivity activity;

	ResultScrollListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.hideKeyboard();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.searchPage != null && !activity.pending && !activity.reachedEnd) {
			activity.loadNextPage(false);
		}
	}
}
