/*
 * Drives automatic paging: each message whose what is 0 moves the pager to the next page, then
 * calls scheduleScroll on it.
 */
package com.zalnera.androidphone.ui.recommend;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the pager alive; once the pager is collected,
     * messages are ignored.
     */
    public WeakReference<AutoScrollViewPager> pagerRef;

    AutoScrollHandler(AutoScrollViewPager pager) {
        pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        AutoScrollViewPager pagerView = pagerRef.get();
        if (pagerView != null && msg.what == 0) {
            pagerView.scrollToNext();
            pagerView.scheduleScroll();
        }
    }
}
