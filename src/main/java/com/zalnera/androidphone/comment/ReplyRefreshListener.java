/*
 * Pull-to-refresh listener for the all-reply list: pulling to refresh does nothing, while
 * load-more asks the view to fetch more replies.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener;

class ReplyRefreshListener implements PullAndRefreshListViewListener {
    final ChannelDetailAllReplyView replyView;

    ReplyRefreshListener(ChannelDetailAllReplyView view) {
        replyView = view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        replyView.getReplies();
    }
}
