package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.VideoPlayer;

/**
 * Releases a player off the main thread. While it runs the view defers new opens; when it is done
 * the view may open again.
 */
class ReleaseThread extends Thread {
    final BaseTextureView view;
    final VideoPlayer player;

    ReleaseThread(BaseTextureView view, VideoPlayer player) {
        super("ReleaseThread");
        this.view = view;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            player.release();
        } catch (Exception e) {
            LogUtils.error("release player: " + e);
        }
        view.releaseThread = null;
    }
}
