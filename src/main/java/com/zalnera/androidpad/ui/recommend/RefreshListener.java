/*
 * Links the refresh list's two gestures to the recommend screen: a pull reloads through
 * loadDataIfNeeded.
 */
package com.zalnera.androidpad.ui.recommend;

/** Pulling the recommend list down loads it again. */
class RefreshListener implements com.zalnera.androidpad.layout.refreshlist.RefreshListener {

	private final RecommendActivity activity;

	RefreshListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadDataIfNeeded();
	}

	@Override
	public void onLoadMore() {
		// Load-more fetches nothing here and is completed at once.
		activity.listView.onLoadMoreComplete();
	}
}
