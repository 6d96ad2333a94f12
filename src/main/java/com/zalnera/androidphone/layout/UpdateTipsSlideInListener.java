package com.zalnera.androidphone.layout;

import android.view.animation.Animation;

/**
 * The tips slide in: the view is made visible before the animation starts and stays so, so
 * nothing is left to do at its end.
 */
class UpdateTipsSlideInListener implements Animation.AnimationListener {

    final UpdateTipsView updateTipsView;

    UpdateTipsSlideInListener(UpdateTipsView updateTipsView) {
        this.updateTipsView = updateTipsView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
