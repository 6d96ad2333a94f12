/*
 * Reacts only to the end of an animation: when the danmu button is visible, the danmu switch is ON
 * and the host activity is not finishing, it calls onDanmuToggled(false) on the control bar. Start
 * and repeat events do nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.zalnera.androidphone.danmu.DanmuAPI;

class AnimationEndListener implements Animation.AnimationListener {

    final PlayerControlBar controller;

    AnimationEndListener(PlayerControlBar controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if ((controller.danmuButton.getVisibility() == View.VISIBLE)
                && (controller.danmuSwitch == DanmuAPI.DanmuSwitch.ON)
                && !((controller.context instanceof Activity) && ((Activity) controller.context).isFinishing())) {
            controller.onDanmuToggled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
