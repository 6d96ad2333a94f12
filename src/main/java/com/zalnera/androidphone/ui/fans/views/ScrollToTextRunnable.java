/*
 * Scrolls FansAllRecommendView's horizontal tab strip so a given title lands near mid-screen, but
 * only when the radioGroup is wider than the screen.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;

class ScrollToTextRunnable implements Runnable {
        final FansAllRecommendView recommendView;
        final TextView titleView;

        ScrollToTextRunnable(FansAllRecommendView recommendView, TextView titleView) {
            this.recommendView = recommendView;
            this.titleView = titleView;
        }

        @Override
        public void run() {
            int totalWidth = recommendView.radioGroup.getWidth();
            // Division binds first, so scrollX = left - halfScreen + 30dp. With a 1080px screen
            // and 30dp = 90px, a title at left 1200 gives 750, and one at left 300 gives -150,
            // which is clamped to 0.
            int scrollX = titleView.getLeft() - DisplayUtil.screenWidthPx(recommendView.context)
                    / 2 + DisplayUtil.dip2px(recommendView.context, 30.0);
            if (scrollX < 0) {
                scrollX = 0;
            }
            // Before layout, getWidth returns 0, so this check fails and nothing scrolls.
            if (totalWidth > DisplayUtil.screenWidthPx(recommendView.context)) {
                recommendView.horizontalList.scrollTo(scrollX, 0);
            }
        }
    }
