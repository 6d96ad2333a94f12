package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.animation.Animation;

/**
 * Dismisses the owner dialog only when the animation ends, so the view stays visible while it plays.
 */
class DismissAnimationListener implements Animation.AnimationListener
{
    final PhotoPickDialog owner;

    DismissAnimationListener(PhotoPickDialog owner)
    {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.dismiss();
    }

    public void onAnimationRepeat(Animation animation)
    {

    }

    public void onAnimationStart(Animation animation)
    {

    }
}
