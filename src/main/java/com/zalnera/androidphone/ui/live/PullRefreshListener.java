package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * Pulling the game list down reloads it; the old rows stay until the new ones arrive. The list
 * has one page, so there is nothing more to load.
 */
class PullRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
    final GameLiveActivity activity;

    PullRefreshListener(GameLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadData();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
