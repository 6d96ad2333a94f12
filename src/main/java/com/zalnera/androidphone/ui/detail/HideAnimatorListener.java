/*
 * When the animation ends, hides the main and sub content loading views through the owning
 * LoadDataTask's activity, each through its ViewTransitionHelper.
 */
package com.zalnera.androidphone.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final LoadDataTask owner;

    HideAnimatorListener(LoadDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.contentLoadView.hideView(owner.activity.contentLoading);
        owner.activity.subContentLoadView.hideView(owner.activity.subContentLoading);
    }
}
