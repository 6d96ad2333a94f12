/*
 * Pull-to-refresh requests comments from the comment manager only while loaded is false; load-more
 * does nothing.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.layout.refreshlist.RefreshListViewListener;

class PullRefreshListener implements RefreshListViewListener {
    final FansDetailFragment fragment;

    PullRefreshListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if (!this.fragment.loaded) {
            this.fragment.loaded = false;
            this.fragment.commentManager.requestComments();
        }
    }
}
