/*
 * Links the LoadingDrawable's animator to redrawing: every animation frame invalidates the
 * drawable, which makes it draw again and advance its wave phase.
 */
package com.zalnera.androidphone.layout.loading;

import android.animation.ValueAnimator;

class LoadingDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadingDrawable drawable;

    LoadingDrawableUpdateListener(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        drawable.invalidateSelf();
    }

}
