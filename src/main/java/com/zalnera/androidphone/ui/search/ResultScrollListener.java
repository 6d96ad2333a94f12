/*
 * Drives the result screen's two navigation bars and its paging from list scroll events. While
 * scrolling, filter mode shows filterNav only past the first row, and normal mode shows shortNav
 * only when the list is at its end. When scrolling stops, the next page of the active section is
 * loaded, but only if that section is expanded and the end of the list is near.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    final SearchResultActivity activity;

    ResultScrollListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.isFilterMode) {
            if (firstVisibleItem > 0) {
                activity.filterNav.setVisibility(View.VISIBLE);
            } else {
                activity.filterNav.setVisibility(View.GONE);
            }
        } else {
            if (activity.isListAtEnd()) {
                activity.shortNav.setVisibility(View.VISIBLE);
            } else {
                activity.shortNav.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The section checked and the page loaded share one number: 0 in filter mode, 1
            // otherwise.
            int pageNo = activity.isFilterMode ? 0 : 1;
            if (activity.isFilterMode ? activity.videoListAdapter.isSectionExpanded(0) : activity.videoListAdapter.isSectionExpanded(1)) {
                // With 40 rows, stopping at visible position 37 or later starts a load, unless the
                // first page is still loading.
                if (activity.videoListView.getLastVisiblePosition() >= activity.videoListView.getCount() - 3 &&
                        !activity.isFirstPageLoading()) {
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.loadPage(pageNo);
                }
            }
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // Any drag or fling tells filterNav that scrolling began.
            activity.filterNav.onScrollStarted();
        }
    }
}
