package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is the deferred open: openVideo posts it while the previous player is still being
 * released, and tries again when it arrives.
 */
class MessageHandler extends Handler {
    final BaseTextureView view;

    MessageHandler(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.openVideo();
        }
    }
}
