/*
 * Animates the search input's layout size from its measured size to a target size by rewriting its
 * layout params on each frame.
 */
package com.zalnera.androidphone.ui.search;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class SearchBoxResizeAnimation extends Animation {
    final SearchFragment fragment;
    private int startWidth;
    private int startHeight;
    private int deltaWidth;
    private int deltaHeight;

    SearchBoxResizeAnimation(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Call this before starting the animation: it records the input's current measured size.
     * Calling it again mid-run starts from wherever the box is at that moment.
     */
    public void setTargetSize(int targetWidth, int targetHeight) {
        startWidth = fragment.searchInput.getMeasuredWidth();
        startHeight = fragment.searchInput.getMeasuredHeight();
        deltaWidth = targetWidth - startWidth;
        deltaHeight = targetHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        ViewGroup.LayoutParams layoutParams = fragment.searchInput.getLayoutParams();
        // Linear between start and target: a start of 200, a target of 600 and a time of 0.5 give
        // 200 + 400 × 0.5 = 400.
        layoutParams.width = (int) (startWidth + deltaWidth * interpolatedTime);
        layoutParams.height = (int) (startHeight + deltaHeight * interpolatedTime);
        fragment.searchInput.setLayoutParams(layoutParams);
    }
}
