/*
 * Listener that sets the animated view to GONE once the hide animation ends, so it stops taking
 * layout space.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.view.animation.Animation;

class TipsHideAnimationListener implements Animation.AnimationListener {

    final TipsView tipsView;

    final View target;

    TipsHideAnimationListener(TipsView tipsView, View target) {
        this.tipsView = tipsView;
        this.target = target;
    }

    /**
     * Start and repeat need no action.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
