/*
 * Applies the outcome of the competition-list load to the fragment: message 1 shows the tabs,
 * message 2 shows the failure state, and the loading-timeout message hides the progress view.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LiveCategoryListHandler extends Handler {
    final LiveListFragment fragment;

    LiveCategoryListHandler(LiveListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * 显示没有网络或者数据读取失败的提示
     */
    private void showEmptyState() {
        // The failure view appears only when no categories are held, so a list shown earlier stays
        // on screen.
        if (fragment.categoryList == null || fragment.categoryList.isEmpty()) {
            fragment.tabFailView.setVisibility(View.VISIBLE);
        }
        fragment.setLoadingVisible(false);
        // requested is cleared on success and on failure, but not on timeout.
        fragment.requested = false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Message 1 with an empty list still falls back to the failure state.
            if (fragment.categoryList != null && !fragment.categoryList.isEmpty()) {
                fragment.showTabs(null);
                fragment.setLoadingVisible(false);
                fragment.requested = false;
            } else {
                showEmptyState();
            }
        } else if (msg.what == 2) {
            showEmptyState();
        } else if (msg.what == LiveListFragment.MSG_LOADING_TIMEOUT) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }
}
