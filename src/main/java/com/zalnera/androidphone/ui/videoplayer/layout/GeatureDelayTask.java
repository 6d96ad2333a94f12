/*
 * When run, triggers the gesture callback's play-button click, but only if a fling seek happened
 * since the last touch-down.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class GeatureDelayTask implements Runnable {
    final ControllerGeatureView geatureView;

    GeatureDelayTask(ControllerGeatureView controllerGeatureView) {
        geatureView = controllerGeatureView;
    }

    @Override
    public void run() {
        if (geatureView.flingSeeking) {
            geatureView.gestureCallback.onPlayButtonClick();
        }
    }
}
