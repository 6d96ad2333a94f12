/*
 * Sends a click on its view to the player controller's onBackClick; the clicked view itself is not
 * passed on.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class PlayerBackClickListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    PlayerBackClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.playerController.onBackClick();
    }
}
