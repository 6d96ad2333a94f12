/*
 * Receives the video player's prepared callback for the SlideVideoController it holds; the
 * callback body is empty, so preparation triggers nothing here.
 */
package com.zalnera.androidphone.layout.coverflow.view;

import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.VideoPlayer;

class PlayerPreparedListener implements OnPreparedListener {
    final SlideVideoController controller;

    PlayerPreparedListener(SlideVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(VideoPlayer videoPlayer) {
    }
}
