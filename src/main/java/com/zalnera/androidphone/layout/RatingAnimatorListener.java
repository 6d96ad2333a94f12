/*
 * Animator listener that copies the animator's current Float value into the rating bar on each
 * frame.
 */
package com.zalnera.androidphone.layout;

import android.animation.ValueAnimator;

class RatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Not set by any constructor, so it must be assigned before the animation starts.
     */
    SimpleRatingBar ratingBar;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float rating = ((Float) animation.getAnimatedValue()).floatValue();
        ratingBar.setRating(rating);
    }
}
