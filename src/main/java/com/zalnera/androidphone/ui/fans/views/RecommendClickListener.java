/*
 * Click handler that forwards every click to the recommend view's listener through onAction, and
 * does nothing while no listener is set.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
        final FansAllRecommendView recommendView;

        RecommendClickListener(FansAllRecommendView recommendView) {
            this.recommendView = recommendView;
        }

        @Override
        public void onClick(View v) {
            if (recommendView.listener != null) {
                recommendView.listener.onAction();
            }
        }
    }
