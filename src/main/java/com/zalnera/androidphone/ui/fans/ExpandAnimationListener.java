/*
 * Drives the description text height during StarFloatingDialog's growing animation, copying each
 * animated integer into a shared layout params object.
 */
package com.zalnera.androidphone.ui.fans;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final StarFloatingDialog dialog;
    final ViewGroup.LayoutParams layoutParams;

    ExpandAnimationListener(StarFloatingDialog dialog, ViewGroup.LayoutParams layoutParams) {
        this.dialog = dialog;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the owning animator is built with ValueAnimator.ofInt.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        dialog.descText.setLayoutParams(layoutParams);
    }
}
