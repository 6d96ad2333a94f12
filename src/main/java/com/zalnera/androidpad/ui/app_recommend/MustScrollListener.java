/*
 * Asks the activity for its next page each time a scroll leaves the list's last row in view.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.widget.AbsListView;

/** The list's end shows the next page. */
class MustScrollListener implements AbsListView.OnScrollListener {

	private final AppMustRecommandActivity activity;

	MustScrollListener(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 10 plus visible 5 reaches total 15 and loads; an empty list never
		// does.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.loadNextPage();
		}
	}
}
