package com.zalnera.androidphone.layout;

class PlaybackTimeReporter implements Runnable {
    final PlayerStateListener stateListener;

    PlaybackTimeReporter(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void run() {
        if (stateListener.fragment.playTracker != null) {
            if (stateListener.fragment.isLivePlaying()) {
                stateListener.fragment.playTracker.start(stateListener.fragment.videoView.getLiveStartTime());
            } else {
                stateListener.fragment.playTracker.start(stateListener.fragment.videoView.getCurrentPosition());
            }
        }
    }
}
