/*
 * Pull-refresh callback for the all-replies panel where refresh and load-more both call the same
 * getReplys, so either gesture runs one fetch.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.androidphone.layout.refreshlist.PullRefreshCallback;

class ReplysRefreshListener implements PullRefreshCallback {
    final DramaAllReplysView replysView;

    ReplysRefreshListener(DramaAllReplysView view) {
        replysView = view;
    }

    @Override
    public void onRefresh() {
        replysView.getReplys();
    }

    @Override
    public void onLoadMore() {
        replysView.getReplys();
    }
}
