/*
 * Click handler that passes the click to the player controller's gesture callback, so it behaves
 * like a tap on the controller.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControllerToggleClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ControllerToggleClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playerController.getGeatureCallback().onClick(fragment.playerController);
    }

}
