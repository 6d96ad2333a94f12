/*
 * Passes each frame's animated value from a ValueAnimator to the LoadingView as its offset. The
 * animator must produce Float values, or the cast fails.
 */
package com.zalnera.androidphone.layout;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadingView loadingView;

    OffsetUpdateListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) ((Float) animation.getAnimatedValue()).floatValue();
        loadingView.setOffset(value);
    }

}
