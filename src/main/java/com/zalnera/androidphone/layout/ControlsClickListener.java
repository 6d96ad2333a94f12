/*
 * Forwards each click on its view to the listener from the player controller's getGeatureCallback,
 * passing the same view, so the controller decides what the click does.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    ControlsClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.playerController.getGeatureCallback().onClick(view);
    }
}
