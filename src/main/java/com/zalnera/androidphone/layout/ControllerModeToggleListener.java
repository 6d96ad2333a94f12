/*
 * Click handler for leaving full mode: it drops to half mode where the fragment allows half
 * screen, else falls back to the controller's back handling.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControllerModeToggleListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ControllerModeToggleListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only a half-screen fragment whose controller is in full mode goes to HALF; every other
        // case is treated as a back press.
        if (fragment.halfScreen && fragment.playerController.isFullMode()) {
            fragment.playerController.setMode(MediaControllerBase.ControllerMode.HALF);
        } else {
            fragment.playerController.onBackClick();
        }
    }

}
