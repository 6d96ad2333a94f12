/*
 * Click handler that passes the click to the controller's play button handling.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    PlayPauseClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playerController.onPlayClick();
    }

}
