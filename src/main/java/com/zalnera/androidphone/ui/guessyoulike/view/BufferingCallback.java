package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.OnBufferingUpdateListener;
import com.zalnera.player.VideoPlayer;

/**
 * Passes the current player's buffering progress on to the listener set on the view.
 */
class BufferingCallback implements OnBufferingUpdateListener {
    final BaseTextureView view;

    BufferingCallback(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer player, int progress) {
        if (player == view.mediaPlayer && view.bufferingListener != null) {
            view.bufferingListener.onBufferingUpdate(player, progress);
        }
    }
}
