/*
 * Animation listener for CustomRefreshView. Once stopPending is set, it ends a repeating refresh
 * animation at a cycle boundary, and it updates the view's isAnimating flag as cycles start and
 * repeat.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {
        final CustomRefreshView refreshView;

        RefreshAnimationListener(CustomRefreshView refreshView) {
            this.refreshView = refreshView;
        }

        /**
         * The end callback needs no work; stopping happens through the repeat check.
         */
        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // 如果已经停止了动画，就将动画从View中清除
            if (refreshView.stopPending) {
                refreshView.clearAnimation();
            }
            refreshView.isAnimating = true;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            refreshView.isAnimating = false;
        }
    }
