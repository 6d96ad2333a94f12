/*
 * Listener that sets the animated view to GONE once the slide animation ends, so it stops taking
 * layout space.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.view.animation.Animation;

class UpdateTipsAnimationListener implements Animation.AnimationListener {

    final UpdateTipsView updateTipsView;

    final View target;

    UpdateTipsAnimationListener(UpdateTipsView updateTipsView, View target) {
        this.updateTipsView = updateTipsView;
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
