/*
 * Holds the pull state for a ListView. The list forwards touch, scroll and computeScroll calls,
 * and the helper keeps a header and footer on it. Moves at the top grow the header by the finger's
 * travel divided by DRAG_RATE. Releasing it past its content height starts a refresh, and a
 * scroller then animates the header to its content height or to zero. When scrolling stops with
 * the last row in view, a load-more starts. The refreshing and loadingMore flags keep each
 * callback from firing again until stopRefresh or stopLoadMore.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * The pull-down refresh and load-more logic that PullToRefreshListView and
 * PullToRefreshExpandableListView share: the list forwards its touch, scroll and computeScroll
 * calls here.
 */
class PullRefreshHelper implements AbsListView.OnScrollListener {
    /** A drag moves the header by this fraction of the finger's way. */
    private static final float DRAG_RATE = 1.8f;
    /**
     * Milliseconds for the header to settle after release.
     */
    private static final int SCROLL_DURATION = 400;

    private final ListView list;
    private final Scroller scroller;
    SimplePullToRefreshListViewHeader header;
    final PullToRefreshListViewFooter footer;
    PullToRefreshListView.PullAndRefreshListViewListener listener;
    /**
     * The owner's own scroll listener; this helper stands as the list's listener and passes both
     * callbacks on.
     */
    AbsListView.OnScrollListener externalScrollListener;
    boolean pullRefreshEnabled = true;
    boolean pullLoadEnabled = false;
    boolean refreshing;
    boolean loadingMore;
    private boolean footerAdded;
    /**
     * -1 marks no previous point, so the next move starts fresh instead of jumping.
     */
    private float lastY = -1;
    /**
     * Last count reported by onScroll, used to tell whether the last row is in view.
     */
    private int totalItemCount;

    PullRefreshHelper(ListView list) {
        this.list = list;
        scroller = new Scroller(list.getContext(), new DecelerateInterpolator());
        header = new SimplePullToRefreshListViewHeader(list.getContext(), true);
        // Added as not selectable, so it takes no clicks or focus as a row.
        list.addHeaderView(header, null, false);
        footer = new PullToRefreshListViewFooter(list.getContext());
        // Hidden until load-more is enabled.
        footer.hide();
    }

    /** Adds the footer once, before the first adapter, as older platforms require. */
    void addFooterOnce() {
        if (!footerAdded) {
            footerAdded = true;
            list.addFooterView(footer, null, false);
        }
    }

    void setHeaderView(SimplePullToRefreshListViewHeader newHeader) {
        // Null or the same header leaves the current one in place.
        if (newHeader == null || newHeader == header) {
            return;
        }
        list.removeHeaderView(header);
        header = newHeader;
        list.addHeaderView(header, null, false);
    }

    void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            loadingMore = false;
            footer.setState(PullToRefreshListViewFooter.STATE_NORMAL);
            footer.show();
        } else {
            footer.hide();
        }
    }

    void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setState(SimplePullToRefreshListViewHeader.STATE_REFRESHING);
        // Opens the header to its full content height at once, without animation.
        header.setVisibleHeight(header.getContentHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(SimplePullToRefreshListViewHeader.STATE_NORMAL);
        }
        // Closes the header even when no refresh was running.
        resetHeaderHeight();
    }

    void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(PullToRefreshListViewFooter.STATE_NORMAL);
        }
    }

    /** The list has all there is: the footer says so and pulling up loads nothing more. */
    void setFooterNoMoreData() {
        loadingMore = false;
        pullLoadEnabled = false;
        footer.setState(PullToRefreshListViewFooter.STATE_NO_MORE);
        footer.show();
    }

    /** Drops any refresh or load in progress and closes the header at once. */
    void reset() {
        refreshing = false;
        loadingMore = false;
        scroller.forceFinished(true);
        header.setState(SimplePullToRefreshListViewHeader.STATE_NORMAL);
        // Height 0 closes at once; any running animation was stopped above, so it can't reopen the
        // header.
        header.setVisibleHeight(0);
        footer.setState(PullToRefreshListViewFooter.STATE_NORMAL);
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setState(PullToRefreshListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        int full = header.getContentHeight();
        // While refreshing, a header pulled no further than its content stays open.
        if (refreshing && height <= full) {
            return;
        }
        // Example: refreshing with height 150 and content 100 animates from 150 to 100; not
        // refreshing with height 60 animates from 60 to 0.
        int target = refreshing ? full : 0;
        scroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
        list.invalidate();
    }

    /** @return true when the event moved the header and must not scroll the list */
    boolean onTouchEvent(MotionEvent ev) {
        // Uses raw screen Y, so the header's growth, which moves the list content, does not change
        // the measured finger travel.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only at the top of the list: a header already open follows moves both ways,
                // while a closed one opens only when pulled down.
                if (pullRefreshEnabled && list.getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 90-pixel pull adds 50 pixels of header; upward moves shrink it.
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (deltaY / DRAG_RATE));
                    if (!refreshing) {
                        header.setState(header.getVisibleHeight() > header.getContentHeight()
                                ? SimplePullToRefreshListViewHeader.STATE_READY
                                : SimplePullToRefreshListViewHeader.STATE_NORMAL);
                    }
                    // Keeps the list at its first row while the header grows, so the pull doesn't
                    // scroll the content.
                    list.setSelection(0);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger would jump lastY, so the next move starts fresh.
                lastY = -1;
                return false;
            default:
                // Reached on up and cancel, among other actions.
                lastY = -1;
                if (list.getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && !refreshing
                            && header.getVisibleHeight() > header.getContentHeight()) {
                        // Release past the content height starts the refresh. resetHeaderHeight
                        // then settles the header to its content height.
                        refreshing = true;
                        header.setState(SimplePullToRefreshListViewHeader.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                return false;
        }
    }

    void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The header height follows the animation each frame until the scroller finishes.
            header.setVisibleHeight(scroller.getCurrY());
            list.postInvalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
        // The next page loads when the list comes to rest with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnabled && !loadingMore && !refreshing
                && totalItemCount > 0 && list.getLastVisiblePosition() >= totalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved before the owner's listener runs, for use by onScrollStateChanged.
        this.totalItemCount = totalItemCount;
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
