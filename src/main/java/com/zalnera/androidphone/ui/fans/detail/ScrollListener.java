/*
 * Passes only scroll-state changes to the fragment's handleScrollState; per-frame onScroll events
 * are ignored.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final FansDetailFragment fragment;

    ScrollListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.fragment.handleScrollState(scrollState);
    }
}
