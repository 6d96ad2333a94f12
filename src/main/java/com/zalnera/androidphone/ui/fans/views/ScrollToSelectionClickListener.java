/*
 * Click handler that scrolls FansAllRecommendView's list to the row named by the beginTitle of the
 * PageInfo it was built with.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.androidphone.ui.detail.logic.PageInfo;

class ScrollToSelectionClickListener implements View.OnClickListener {
        final FansAllRecommendView recommendView;
        final PageInfo sourceHolder;

        ScrollToSelectionClickListener(FansAllRecommendView recommendView, PageInfo sourceHolder) {
            this.recommendView = recommendView;
            this.sourceHolder = sourceHolder;
        }

        @Override
        public void onClick(View v) {
            if (recommendView.listView != null) {
                int position = Integer.valueOf(sourceHolder.beginTitle);
                if (position > 0) {
                    // beginTitle counts from 1 while setSelection counts from 0, so "41" selects
                    // row 40. Values of 0 or below leave the list unmoved.
                    recommendView.listView.setSelection(position - 1);
                }
            }
        }
    }
