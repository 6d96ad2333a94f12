package com.zalnera.androidpad.ui.shortvideo;

import android.widget.AbsListView;

/** The VIP screen's video list asks for the next page when it stops at its end. */
class VipScrollListener implements AbsListView.OnScrollListener {

	private final VIPActivity activity;

	VipScrollListener(VIPActivity activity) {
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
