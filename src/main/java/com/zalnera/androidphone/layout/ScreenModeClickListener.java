/*
 * Click handler like the controller-mode toggle, but it reads the fragment's own controllerMode
 * and switches through the fragment rather than through the controller.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ScreenModeClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ScreenModeClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only FULL mode on a half-screen fragment drops to HALF; anything else is treated as a
        // back press.
        if (fragment.controllerMode == MediaControllerBase.ControllerMode.FULL && fragment.halfScreen) {
            fragment.setControllerMode(MediaControllerBase.ControllerMode.HALF);
        } else {
            fragment.playerController.onBackClick();
        }
    }
}
