package com.zalnera.androidphone.ui.tip;

import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

/**
 * What the player does a while after it showed a tip in its header, posted on the controller:
 * HIDE_TIP takes the tip away, PLAY_RECOMMEND takes it away and plays the recommended video the
 * tip announced.
 */
public class DelayedAction implements Runnable {

    public static final int HIDE_TIP = 1;
    public static final int PLAY_RECOMMEND = 2;

    private final VideoPlayerController controller;
    private final int action;

    public DelayedAction(VideoPlayerController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void run() {
        if (controller == null) {
            return;
        }
        controller.setHeaderVisible(false);
        if (action == PLAY_RECOMMEND) {
            controller.playNext();
        }
    }
}
