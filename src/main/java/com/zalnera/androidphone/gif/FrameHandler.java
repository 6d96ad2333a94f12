package com.zalnera.androidphone.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the frame the decoder or draw thread made current, on the main thread. */
class FrameHandler extends Handler {

    final SmartImageView view;

    FrameHandler(SmartImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.showCurrentFrame();
    }
}
