/*
 * Handles pull-to-refresh on the live list by reloading page 1.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class LiveRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final TVListFragment fragment;

    LiveRefreshListener(TVListFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        // If a refresh, first load or load-more is still running, the pull is dismissed at once
        // instead of starting a second request.
        if (fragment.refreshing || fragment.loading || fragment.loadingMore) {
            fragment.listView.stopRefresh();
        } else {
            fragment.refreshing = true;
            fragment.loadPage(1);
        }
    }

    public void onLoadMore() {
    }
}
