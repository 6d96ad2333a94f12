/*
 * Sends every player info event, with its what and extra codes, to the view's onPlayerInfo and
 * returns that result unchanged.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.OnInfoListener;
import com.zalnera.player.VideoPlayer;

class InfoCallback implements OnInfoListener {
    final BaseTextureView view;

    InfoCallback(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(VideoPlayer mp, int what, int extra) {
        return view.onPlayerInfo(mp, what, extra);
    }
}
