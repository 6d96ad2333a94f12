/*
 * Animation that resizes the activity's search input from its measured size to a target size by
 * rewriting its layout params every frame.
 */
package com.zalnera.androidphone.ui.search;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class SearchActivityBoxResizeAnimation extends Animation {

    final SearchActivity activity;

    SearchActivityBoxResizeAnimation(SearchActivity activity) {
        this.activity = activity;
    }

    private int startWidth;
    private int startHeight;

    private int deltaWidth; // distance between start and end width

    private int deltaHeight; // distance between start and end height

    /**
     * Call before starting the animation, after the input has been measured, since it snapshots
     * the current size. Example: measured width 300, target 500 gives deltaWidth 200.
     */
    public void setTargetSize(int targetWidth, int targetHeight) {
        this.startWidth = activity.searchInput.getMeasuredWidth();
        this.startHeight = activity.searchInput.getMeasuredHeight();
        this.deltaWidth = targetWidth - startWidth;
        this.deltaHeight = targetHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        ViewGroup.LayoutParams layoutParams = activity.searchInput.getLayoutParams();
        // At interpolatedTime 0.5 with start 300 and delta 200 the width is 400; the int cast
        // truncates fractions.
        layoutParams.width = (int) (startWidth + deltaWidth * (interpolatedTime));
        layoutParams.height = (int) (startHeight + deltaHeight * (interpolatedTime));
        activity.searchInput.setLayoutParams(layoutParams);
    }
}
