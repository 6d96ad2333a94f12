/*
 * Infers the scroll direction of the recommend list and shows or hides the fragment's cover to
 * match. Direction comes from a change in the first visible index or, within the same item, from
 * the first child's on-screen top, with a small dead zone. The cover shows only while scrolling
 * back up past the filter row recorded in fragment.position, and it hides once the list rests at
 * or above that row.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AbsListView;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

class ChannelScrollListener implements TemplateContainerImpl.OnListViewScrollListener {

    final ChannelRecommendFragment fragment;
    /**
     * State carried between callbacks: whether movement was seen, the last first-visible index,
     * the first child's last screen top, and whether the latest movement was downward.
     */
    private boolean scrolling;
    private int lastFirstVisibleItem;
    private int lastChildTop;
    private boolean scrollingDown;

    ChannelScrollListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
        this.scrolling = false;
        this.lastFirstVisibleItem = 0;
        this.lastChildTop = 0;
        this.scrollingDown = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (view.getChildCount() > 0) {
            View firstChild = view.getChildAt(0);
            int[] loc = new int[2];
            if (firstChild != null) {
                firstChild.getLocationOnScreen(loc);
                // A change of the first-visible index decides direction on its own, with a larger
                // index meaning down. The child top is re-based because a different item is now
                // first.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        scrollingDown = true;
                    } else {
                        scrollingDown = false;
                    }
                    scrolling = true;
                    lastFirstVisibleItem = firstVisibleItem;
                    lastChildTop = loc[1];
                } else {
                    // Within the same item the top must move more than 4 px to count. With a last
                    // top of 100, a current top of 95 means down, 97 means no movement and 105
                    // means up.
                    if (lastChildTop > (loc[1] + 4)) {
                        scrollingDown = true;
                        scrolling = true;
                    } else if ((lastChildTop + 4) < loc[1]) {
                        scrollingDown = false;
                        scrolling = true;
                    } else {
                        scrolling = false;
                    }
                    lastChildTop = loc[1];
                }
                // When no movement is detected, the cover is left as it is.
                if (scrolling) {
                    // The cover shows only when there is a cover module, the filter position is
                    // known, the list is past that position and the scroll is upward; every other
                    // moving case hides it.
                    if (fragment.coverModule != null && fragment.position != -1 && firstVisibleItem > fragment.position && !scrollingDown) {
                        fragment.showCover();
                    } else {
                        fragment.hideCover();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging mark movement; idle clears it until the next onScroll.
        if ((AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) || (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)) {
            scrolling = true;
        } else {
            scrolling = false;
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Once the list is idle with the first visible row at or above the filter row, the
            // cover is hidden.
            if (view.getFirstVisiblePosition() <= fragment.position) {
                fragment.hideCover();
            }
        }
    }
}
