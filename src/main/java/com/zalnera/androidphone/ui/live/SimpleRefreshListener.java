/*
 * Connects pull gestures to the fragment: refresh reloads with false, and load-more asks the
 * loader for the next page.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class SimpleRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final TVStationSimpleContentFragment fragment;

    SimpleRefreshListener(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        fragment.loadData(false);
    }

    public void onLoadMore() {
        // Without a network the load-more request is skipped.
        if (NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            fragment.loader.loadNextPage();
        }
    }
}
