package com.zalnera.androidpad.ui.category.viprecom;

/** The VIP list was pulled down: it loads again (it has no next page). */
class RefreshListener implements com.zalnera.androidpad.layout.refreshlist.RefreshListener {

	private final VIPRecommendActivity activity;

	RefreshListener(VIPRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
		if (!activity.loading) {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onLoadMore() {
		activity.listView.onLoadMoreComplete();
	}
}
