/*
 * Click handler that toggles the player controller between its two modes, reading the current mode
 * from the controller itself.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControllerModeClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ControllerModeClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Full mode becomes HALF; any other mode becomes FULL.
        fragment.playerController.setMode(
                fragment.playerController.isFullMode() ? MediaControllerBase.ControllerMode.HALF
                        : MediaControllerBase.ControllerMode.FULL);
    }
}
