/*
 * Pages the live list: when scrolling stops with the last row visible, the type selector's page
 * goes up by one and the screen reloads.
 */
package com.zalnera.androidpad.ui.live;

import android.widget.AbsListView;

/** Scrolled to the end of the list: the next page loads. */
class ListScrollListener implements AbsListView.OnScrollListener {

	private final LiveActivity activity;

	ListScrollListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 rows, last visible position 9 meets 9 and loads; a count of one never pages.
		if (scrollState == SCROLL_STATE_IDLE && activity.typeSelector != null
				&& view.getLastVisiblePosition() >= view.getCount() - 1 && view.getCount() > 1) {
			activity.typeSelector.setPage(activity.typeSelector.getPage() + 1);
			activity.reloadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
