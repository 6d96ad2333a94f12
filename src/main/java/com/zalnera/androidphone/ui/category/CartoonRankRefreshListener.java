/*
 * Handles pull-to-refresh on the rank list. A reload starts only when neither a refresh nor a
 * load-more is running, and isRefreshing is set before loadData is called. Otherwise the pull
 * indicator is stopped at once. Load-more requests are ignored.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * 下拉刷新.
 */
class CartoonRankRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {

    final CartoonRankFragment fragment;

    CartoonRankRefreshListener(CartoonRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        //nothing to do
    }

    @Override
    public void onRefresh() {
        if (!fragment.isRefreshing && !fragment.isLoadingMore) {
            LogUtils.info("jdoe cratoon rank list is on refreshing data");
            fragment.isRefreshing = true;
            fragment.loadData();
        } else {
            fragment.listView.stopRefresh();
        }
    }
}
