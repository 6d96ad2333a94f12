/*
 * Animates a view flying from a start view toward the centre of targetView while shrinking, and
 * can pulse targetView's scale. Offsets are measured on screen relative to anchorView. flyTo
 * replaces the shared AnimationSet on each call and hands its end to a FlyAnimationListener
 * carrying the caller's callback.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class SerialFlyAnimator {

    private TextView targetView;

    AnimationSet as;

    private View anchorView;
    private int anchorX, anchorY;

    private int startDx, startDy;
    private int endDx, endDy;

    public SerialFlyAnimator(Context context, TextView targetView, View anchorView) {
        this.targetView = targetView;
        this.anchorView = anchorView;
    }

    /**
     * Scales targetView to 1.2 and back on both axes together within 200 ms.
     */
    final void playPulse() {

        // 定义酷炫的脉动动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.f, 1.2f, 1f);
        AnimatorSet inOutAnimatorSet = new AnimatorSet();
        inOutAnimatorSet.setDuration(200);
        inOutAnimatorSet.playTogether(scaleX, scaleY);
        inOutAnimatorSet.start();
    }

    /**
     * Offsets are relative to anchorView: the start is startView's top-left, the end is endView's
     * centre. Example: anchor at (100, 200), start at (150, 500), end at (400, 50) sized 40x20
     * gives start (50, 300) and end (320, -140). If any view is null the previous offsets stay.
     */
    private void measurePositions(View startView, View endView) {
        if (anchorView == null || startView == null || endView == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        anchorX = location[0];
        anchorY = location[1];

        startView.getLocationOnScreen(location);
        startDx = location[0] - anchorX;
        startDy = location[1] - anchorY;

        endView.getLocationOnScreen(location);
        endDx = location[0] + endView.getWidth() / 2 - anchorX;
        endDy = location[1] + endView.getHeight() / 2 - anchorY;
    }

    /**
     * X moves linearly while Y follows SerialsInterpolator, and the scale shrinks to 5% about the
     * top-left corner. The set is built with shareInterpolator false so each part keeps its own
     * interpolator, and setDuration on the set gives all three 600 ms.
     */
    public synchronized void flyTo(View animView, View startView, FlyEndCallback callback) {
        measurePositions(startView, targetView);
        TranslateAnimation ta = new TranslateAnimation(startDx, endDx, 0, 0);
        ta.setInterpolator(new LinearInterpolator());
        ta.setRepeatCount(0);
        ta.setFillAfter(true);
        TranslateAnimation cta = new TranslateAnimation(0, 0, startDy, endDy);
        cta.setInterpolator(new SerialsInterpolator(this));
        cta.setRepeatCount(0);
        ta.setFillAfter(true);
        ScaleAnimation sa = new ScaleAnimation(1, 0.05f, 1, 0.05f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        sa.setRepeatCount(0);
        sa.setFillAfter(true);

        // When the previous set is still running, the new callback's onFinished is called at once,
        // and the new flight still starts.
        if (as != null && as.hasStarted() && !as.hasEnded()) {
            if (callback != null) {
                callback.onFinished();
            }
        }

        as = new AnimationSet(false);
        as.setFillAfter(false);

        as.addAnimation(sa);
        as.addAnimation(ta);
        as.addAnimation(cta);
        as.setDuration(600);

        animView.startAnimation(as);
        as.setAnimationListener(new FlyAnimationListener(this, animView, callback));
    }
}
