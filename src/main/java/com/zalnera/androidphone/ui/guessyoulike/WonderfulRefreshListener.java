package com.zalnera.androidphone.ui.guessyoulike;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * Pulling the list down loads it again; it has one page, so there is nothing more to load.
 */
class WonderfulRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
	final WonderfulMomentFragment fragment;

	WonderfulRefreshListener(WonderfulMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshing = true;
		fragment.loadList();
	}

	@Override
	public void onLoadMore() {
	}
}
