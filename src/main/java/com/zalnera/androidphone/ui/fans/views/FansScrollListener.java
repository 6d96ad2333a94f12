/*
 * Scroll listener for FansAllRecommendView's list that keeps the image loader's pause-on-scroll
 * handling and keeps the tab strip in step with the scrolled position.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.androidphone.ui.fans.detail.FansDetailUtil;

class FansScrollListener extends PauseOnScrollListener {
        final FansAllRecommendView recommendView;

        FansScrollListener(FansAllRecommendView recommendView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
            this.recommendView = recommendView;
        }

        @Override
        public void onScroll(AbsListView absListView, final int firstVisibleItem,
                final int visibleItemCount, final int totalItemCount) {
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

            // On every scroll callback, the visible range and the constant 40 go to
            // FansDetailUtil.calcPageIndex. The tab at the returned index is then highlighted.
            int result = FansDetailUtil.calcPageIndex(firstVisibleItem, visibleItemCount,
                    totalItemCount, 40);
            recommendView.highlightTab(result);

        }
    }
