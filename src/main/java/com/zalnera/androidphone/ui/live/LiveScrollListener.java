/*
 * Loads the next page of the live list when scrolling reaches the end of the data rows, or hides
 * the footer once every item is loaded.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnera.android.util.LogUtils;

class LiveScrollListener implements AbsListView.OnScrollListener {
    final TVListFragment fragment;

    LiveScrollListener(TVListFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int footerViewCount = ((ListView)listView).getFooterViewsCount();
        // Footer rows are excluded from the end check; for example 10 first, 8 visible, 19 total
        // and 1 footer gives 18 >= 18, so a load starts unless one is already running.
        if (fragment.dataLoaded && firstVisibleItem + visibleItemCount >= totalItemCount - footerViewCount && !fragment.refreshing && !fragment.loadingMore && !fragment.loading) {
            if (fragment.isAllLoaded()) {
                // Clearing dataLoaded stops later scroll events from reaching this check until it
                // is set again.
                fragment.dataLoaded = false;
                fragment.footerView.setVisibility(View.GONE);
                LogUtils.info("jdoe tv list load more data, has load all" + fragment.tag.title);
            } else {
                fragment.footerView.setVisibility(View.VISIBLE);
                fragment.loadingMore = true;
                LogUtils.info("jdoe tv list load more data");
                fragment.loadPage(fragment.currentPage + 1);
            }
        }
    }

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }
}
