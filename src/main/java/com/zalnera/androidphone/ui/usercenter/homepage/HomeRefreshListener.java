/*
 * Connects the pull-to-refresh gesture to the fragment's remote reload, which ignores the request
 * while a load is already running. Load-more does nothing.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class HomeRefreshListener implements PullAndRefreshListViewListener {

    final UserHomeFragment fragment;

    HomeRefreshListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRemoteData();
    }

    @Override
    public void onLoadMore() {
    }
}
