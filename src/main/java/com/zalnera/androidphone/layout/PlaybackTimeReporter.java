package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.TimeRecorder;

class PlaybackTimeReporter implements Runnable {
    final PlayerStateListener stateListener;

    PlaybackTimeReporter(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void run() {
        // The watch timer (the DAC reporter's) counts from the first frame, live or VOD alike.
        TimeRecorder playTimer = stateListener.getPlayTimer();
        if (playTimer != null) {
            playTimer.start();
        }
    }
}
