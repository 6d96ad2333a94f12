package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.VideoPlayer;

/**
 * The player is ready: the view takes it from there (pending seek, size, start).
 */
class ActivityCallbacks implements OnPreparedListener {
    final BaseTextureView view;

    ActivityCallbacks(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(VideoPlayer mp) {
        view.onPrepared(mp);
    }
}
