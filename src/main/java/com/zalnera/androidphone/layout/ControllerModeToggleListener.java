package com.zalnera.androidphone.layout;

import android.view.View;

class ControllerModeToggleListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ControllerModeToggleListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Full screen drops to HALF only when half screen is enabled. Any other case goes back
        // through onBack.
        if (fragment.halfScreen && fragment.playerController.isFullScreen()) {
            fragment.playerController.setControllerMode(MediaControllerBase.ControllerMode.HALF);
        } else {
            fragment.playerController.onBack();
        }
    }

}
