/*
 * Click handler that calls showRecommend on its FansDetailMoreView for every click, whatever view
 * was clicked.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
        final FansDetailMoreView moreView;

        MoreClickListener(FansDetailMoreView view) {
            this.moreView = view;
        }

        @Override
        public void onClick(View v) {
            moreView.showRecommend();
        }
    }
