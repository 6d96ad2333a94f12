/*
 * Handles pull-to-refresh for ChannelListFragment by reloading from page 1.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class ChannelRefreshListener implements PullAndRefreshListViewListener {

    final ChannelListFragment fragment;

    ChannelRefreshListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh starts only when no refresh, load-more or load is running. Otherwise the pull
        // indicator is stopped at once.
        if (!fragment.refreshing && !fragment.loadingMore && !fragment.loading) {
            LogUtils.info("zhiyuan channel list " + fragment.quickTag.title + " refresh data");
            fragment.refreshing = true;
            // refreshing is set before loadPage, so overlapping pulls and scroll paging are
            // blocked while it runs.
            fragment.loadPage(1);
        } else {
            fragment.listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // ignore
    }

}
