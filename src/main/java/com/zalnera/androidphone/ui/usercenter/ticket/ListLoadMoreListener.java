/*
 * Drives paging for the ticket list: each load-more gesture either fetches the next page or stops
 * the footer at once.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class ListLoadMoreListener implements PullAndRefreshListViewListener {

	final MovieTicketListActivity activity;

	ListLoadMoreListener(MovieTicketListActivity act) {
		activity = act;
	}

	/**
	 * Left empty because initViews disables pull-to-refresh.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// A request already in flight, or an earlier short page, ends the gesture without a new
		// request.
		if (activity.loading || !activity.hasMore) {
			activity.listView.stopLoadMore();
			return;
		}

		activity.loadNextPage();
	}

}
