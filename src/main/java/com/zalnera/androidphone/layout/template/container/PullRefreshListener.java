/*
 * Bridges pull-to-refresh list events to the container: a pull-down calls the listener's onStart
 * and reloads through onVisible, while load-more calls onFinish and requests more modules only
 * when no data load, refresh or earlier load-more is in progress.
 */
package com.zalnera.androidphone.layout.template.container;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class PullRefreshListener implements PullAndRefreshListViewListener {
	final TemplateContainerImpl container;

	PullRefreshListener(TemplateContainerImpl container) {
		this.container = container;
	}

	@Override
	public void onLoadMore() {
		if (container.listener != null) {
			container.listener.onFinish();
		}
		if (container.isDataLoading) {
			return;
		}
		// During a refresh the footer's load-more is stopped at once instead of being queued.
		if (container.isRefreshing) {
			container.listView.stopLoadMore();
		} else {
			// isLoadingMore is set before requestModules so a second load-more event cannot start
			// another request.
			if (!container.isLoadingMore) {
				container.isLoadingMore = true;
				container.requestModules();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (container.listener != null) {
			container.listener.onStart();
		}
		container.onVisible();
	}

}
