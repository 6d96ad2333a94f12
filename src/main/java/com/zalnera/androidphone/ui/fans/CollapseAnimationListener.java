/*
 * Drives the description text height during StarFloatingDialog's shrinking animation, copying each
 * animated integer into a shared layout params object.
 */
package com.zalnera.androidphone.ui.fans;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final StarFloatingDialog dialog;
    final ViewGroup.LayoutParams layoutParams;

    CollapseAnimationListener(StarFloatingDialog dialog, ViewGroup.LayoutParams layoutParams) {
        this.dialog = dialog;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.height = (Integer) animation.getAnimatedValue();
        // Reassigning the params requests a new layout, which changing the height field alone
        // would not do.
        dialog.descText.setLayoutParams(layoutParams);
    }
}
