package com.zalnera.androidpad.ui.detail;

import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;

/** Pull to refresh reloads the update feed from its first page. */
class SubscribePullListener implements OnRefreshListener {

	private final SubscribeActivity fragment;

	SubscribePullListener(SubscribeActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 0;
		fragment.refreshFeed();
	}

	@Override
	public void onLoadMore() {
		fragment.refreshFeed();
	}
}
