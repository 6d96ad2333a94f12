/*
 * Forwards each click on its view to the player controller's getGeatureCallback listener, passing
 * the clicked view unchanged.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    PlayToggleClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.playerController.getGeatureCallback().onClick(view);
    }
}
