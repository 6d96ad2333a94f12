/*
 * Forwards each click on its view to the player controller's getGeatureCallback listener with the
 * same view, leaving the handling to the controller.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    FullscreenClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.playerController.getGeatureCallback().onClick(view);
    }
}
