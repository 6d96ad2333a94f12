/*
 * Collects the settings for a LoadingView progress loop through chainable setters and then passes
 * itself to the owning view's startAnimation. That method reads the duration, repeatCount,
 * interpolator and endListener fields directly. The defaults are 2000 ms, a repeat count of 1 and
 * accelerate-decelerate easing. endListener is package-private and starts null, and startAnimation
 * attaches it only when it is non-null.
 */
package com.zalnera.androidphone.layout;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class LoadingView$AnimationBuilder {
    private LoadingView owner;

    long duration;
    int repeatCount;
    Interpolator interpolator;
    Animator.AnimatorListener endListener;
    final LoadingView loadingView;
    LoadingView$AnimationBuilder(LoadingView loadingView,LoadingView owner) {
        this.loadingView=loadingView;
        this.owner = owner;
        this.duration = 2000;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.repeatCount = 1;
    }

    public LoadingView$AnimationBuilder setRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    public LoadingView$AnimationBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public LoadingView$AnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void start() {
        // The call goes to owner and not to loadingView; getAnimationBuilder passes the same view
        // for both.
        owner.startAnimation(this);
    }

}
