package com.zalnera.androidphone.ui.fans.detail;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final FansDetailFragment fragment;

    ScrollListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * Only scroll state changes are forwarded to the fragment. Scroll positions are ignored.
     */
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        this.fragment.handleScrollState(paramInt);
    }
}
