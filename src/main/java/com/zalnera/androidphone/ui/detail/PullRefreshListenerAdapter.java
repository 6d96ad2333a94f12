/*
 * Connects pull gestures on the fragment's list to its comment list. Pulling down trims the
 * fragment's items and reloads comments for the current commentKey, while load-more asks the
 * comment list to refresh.
 */
package com.zalnera.androidphone.ui.detail;

import android.text.TextUtils;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class PullRefreshListenerAdapter implements PullAndRefreshListViewListener {
    final ChannelDetailSubContentFragment fragment;

    PullRefreshListenerAdapter(ChannelDetailSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // With an empty or null commentKey there is nothing to reload, so the pull is ignored.
        if (!TextUtils.isEmpty(this.fragment.commentKey)) {
            if (this.fragment.commentList != null) {
                this.fragment.trimItems();
                this.fragment.commentList.reloadForVideo(this.fragment.commentKey);
            }

        }
    }

    @Override
    public void onLoadMore() {
        if (this.fragment.commentList != null) {
            this.fragment.commentList.refresh();
        }

    }
}
