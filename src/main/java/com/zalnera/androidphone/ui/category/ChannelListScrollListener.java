/*
 * Forwards scroll events to the fragment's optional scrollListener and drives paging near the end
 * of the list. When the last rows come into view and no load, refresh or load-more is running, it
 * takes one of two actions. It either requests the next page, or, once everything is loaded, stops
 * paging and swaps the footers.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnera.android.util.LogUtils;

class ChannelListScrollListener implements AbsListView.OnScrollListener {

    final ChannelListFragment fragment;

    ChannelListScrollListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        int footerViewsCount = ((ListView) view).getFooterViewsCount();
        // The +1 starts loading one row early. With 20 items and 1 footer, first 10 and count 9
        // give 10+9+1=20, which is at least 20-1=19.
        if (fragment.loaded && (firstVisibleItem + visibleItemCount + 1) >= (totalItemCount - footerViewsCount)
                && !fragment.loading && !fragment.refreshing && !fragment.loadingMore) {

            if (fragment.isAllLoaded()) {
                // Clearing loaded stops further checks here until something sets it again.
                fragment.loaded = false;

                fragment.loadingFooter.setVisibility(View.GONE);
                // Rounds up to whole rows: 7 channels in 3 columns give 2 full rows plus a partial
                // one, so 3. That is enough to show the no-more-data footer.
                int pageCount = fragment.adapter.getChannels().size() / fragment.columnCount;
                if (fragment.adapter.getChannels().size() % fragment.columnCount != 0) {
                    pageCount++;
                }

                if (pageCount >= 3) {
                    fragment.noMoreDataFooter.setVisibility(View.VISIBLE);
                }

            } else {
                fragment.loadingFooter.setVisibility(View.VISIBLE);

                LogUtils.info("zhiyuan channel list " + fragment.quickTag.title + " load more data");
                // loadingMore is set before the request, so later scroll events cannot start a
                // second load.
                fragment.loadingMore = true;
                fragment.loadPage(fragment.currentPage + 1);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
