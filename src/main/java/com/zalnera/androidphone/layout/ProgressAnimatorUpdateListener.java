/*
 * On each animation frame, every section drawable of a MultiSectionProgress is sized to its
 * animated share of the given width. The view is then redrawn.
 */
package com.zalnera.androidphone.layout;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MultiSectionProgress progress;
    final int width;
    final int height;

    ProgressAnimatorUpdateListener(MultiSectionProgress progress, int width, int height) {
        this.progress = progress;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (int i = 0; i < progress.sectionRatios.length; i++) {
            // The animator must carry one Float property per section, named by the section's index
            // as a string ("0", "1", and so on). For example, a ratio of 0.5 with a width of 200
            // gives bounds 100 pixels wide.
            float ratio = (Float) animation.getAnimatedValue(Integer.toString(i));
            progress.sectionDrawables[i].setBounds(0, 0, (int) (ratio * width), height);
        }
        progress.invalidate();
    }

}
