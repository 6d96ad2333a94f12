package com.zalnera.androidpad.ui.search;

import android.widget.AbsListView;

/**
 * The mass-library list was scrolled to its end: groups that hold all their results drop their
 * loading row, and the next page of a group that has more is loaded.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	private final MassLibraryVideoListActivity activity;

	ScrollListener(MassLibraryVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || activity.loading) {
			return;
		}
		activity.loadMore();
		if (activity.adapter.isExtraItemEnabled(1)) {
			activity.loading = true;
			activity.reloadList(1);
		} else if (activity.adapter.isExtraItemEnabled(2)) {
			activity.loading = true;
			activity.reloadList(2);
		}
	}
}
