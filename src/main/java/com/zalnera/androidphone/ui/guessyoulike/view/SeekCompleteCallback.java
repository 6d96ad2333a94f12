/*
 * Hands every seek completion to the view's onSeekComplete; unlike BufferingCallback, it passes on
 * events from any player, not only the current one.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.VideoPlayer;

class SeekCompleteCallback implements OnSeekCompleteListener {
    final BaseTextureView view;

    SeekCompleteCallback(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(VideoPlayer mp) {
        view.onSeekComplete(mp);
    }
}
