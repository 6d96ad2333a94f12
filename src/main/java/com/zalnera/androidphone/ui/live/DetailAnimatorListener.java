/*
 * Hides the detail activity's loading view once an animation finishes, overriding only the end
 * callback of the adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DetailAnimatorListener extends AnimatorListenerAdapter {
    final TVStationDetailActivity activity;

    DetailAnimatorListener(TVStationDetailActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animation) {
        activity.contentLoadView.hideView(activity.contentLoading);
    }
}
