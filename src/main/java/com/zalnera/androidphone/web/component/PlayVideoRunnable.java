package com.zalnera.androidphone.web.component;

/**
 * Opens the player for the page's program on the screen's thread.
 */
class PlayVideoRunnable implements Runnable {

    final PlayVideoObj playVideoObj;
    final int vid;

    PlayVideoRunnable(PlayVideoObj playVideoObj, int vid) {
        this.playVideoObj = playVideoObj;
        this.vid = vid;
    }

    @Override
    public void run() {
        playVideoObj.startPlayer(vid);
    }
}
