/*
 * Writes each animated height into the captured LayoutParams and sets them on ExpandTexView again,
 * so the view is laid out at that height on every frame.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandTexView textView;
    final ViewGroup.LayoutParams params;

    HeightAnimationListener(ExpandTexView textView, ViewGroup.LayoutParams params) {
        this.textView = textView;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.height = (Integer) valueAnimator.getAnimatedValue();
        textView.setLayoutParams(params);
    }
}
