package com.zalnera.androidpad.ui.appstore;

import com.zalnera.androidpad.layout.refreshlist.RefreshListener;

/** The app list's footer: loads the next page (pull to refresh is off on this list). */
class ListRefreshListener implements RefreshListener {
	private final AppChinaListActivity activity;

	ListRefreshListener(AppChinaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.loadData();
	}
}
