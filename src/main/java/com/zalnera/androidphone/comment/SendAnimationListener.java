/*
 * Ends the send bar's pulse: when the animation finishes it hides the scale image and makes the
 * user area unclickable again, so the user area is tappable only while the image shows; a thrown
 * error is logged.
 */
package com.zalnera.androidphone.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class SendAnimationListener extends AnimatorListenerAdapter {
    final SendCommentView sendView;

    SendAnimationListener(SendCommentView view) {
        sendView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            sendView.scaleImage.setVisibility(View.GONE);
            sendView.userLayout.setClickable(false);
        } catch (Exception e) {
            LogUtils.error("srop animation ==>jdoe");
        }
    }
}
