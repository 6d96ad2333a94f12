package com.zalnera.androidpad.ui.shortvideo;

import android.widget.AbsListView;

/** The ShortVideo screen's video list asks for the next page when it stops at its end. */
class ShortVideoScrollListener implements AbsListView.OnScrollListener {

	private final ShortVideoActivity activity;

	ShortVideoScrollListener(ShortVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.loadMoreOnScroll(view);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
