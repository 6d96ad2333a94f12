/*
 * Moves redraw requests onto the main thread: the handler is bound to the main looper, so a
 * message sent from any thread ends in invalidate there.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the spinner when asked from another thread. */
class ProgressHandler extends Handler {

    final AndroidLProgress view;

    ProgressHandler(AndroidLProgress view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
