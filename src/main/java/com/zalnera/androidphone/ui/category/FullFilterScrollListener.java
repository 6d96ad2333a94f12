/*
 * Manages the filter hint and sticky header of the full filter list while the user scrolls.
 * Callbacks that arrive while idle, or while the fragment asks to ignore scrolling, are skipped,
 * so programmatic jumps do not toggle the header. The ignore flag clears when scrolling settles to
 * idle.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class FullFilterScrollListener implements AbsListView.OnScrollListener {

    final FullFilterFragment fragment;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    FullFilterScrollListener(FullFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first onScroll after attaching sees the idle default and is ignored.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || fragment.ignoreScroll) return;

        // Any real scroll dismisses the filter hint.
        if (fragment.filterHint.getVisibility() == View.VISIBLE) {
            fragment.filterHint.setVisibility(View.GONE);
        }

        // The sticky title appears once the first visible row is past the header views and a title
        // exists; with two headers, rows 0 and 1 keep it hidden.
        if (firstVisibleItem >= ((ListView) view).getHeaderViewsCount() && !TextUtils.isEmpty(fragment.stickyTitle)) {
            fragment.stickyHeader.setStickyVisibility(View.VISIBLE);
            fragment.stickyHeader.setStickyText(fragment.stickyTitle);
        } else {
            fragment.stickyHeader.setStickyVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.ignoreScroll = false;
        }
        this.scrollState = scrollState;
    }
}
