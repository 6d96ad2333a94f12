/*
 * Receives a countdown's remaining milliseconds on each tick, then one end notification.
 */
package com.zalnera.androidphone.ui.fans.views;

public interface CountDownCallback {
    void onTick(long millisUntilFinished);

    void onFinish();
}
