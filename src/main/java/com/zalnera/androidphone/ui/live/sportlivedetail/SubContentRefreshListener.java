/*
 * Connects pull-to-refresh and load-more gestures on the fragment's list to its comment list.
 * Load-more calls refresh(), while pull-down reloads the comments for the fragment's commentKey.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.text.TextUtils;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class SubContentRefreshListener implements PullAndRefreshListViewListener {
    final SportsSubContentFragment fragment;

    SubContentRefreshListener(SportsSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.commentList.refresh();
    }

    @Override
    public void onRefresh() {
        // With no comment key there is nothing to reload, so a pull-down does nothing here.
        if (!TextUtils.isEmpty(fragment.commentKey)) {
            fragment.commentList.reloadForVideo(fragment.commentKey);
        }
    }
}
