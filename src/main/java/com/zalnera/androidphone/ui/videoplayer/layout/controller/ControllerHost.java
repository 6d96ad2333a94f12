package com.zalnera.androidphone.ui.videoplayer.layout.controller;

/**
 * Host the controllers call back into (the player overlay, through ControllerStateBridge).
 * LockClickListener uses setFullScreenFlag(true).
 */
public interface ControllerHost {

    void setFullScreenFlag(boolean isFullscreen);

    long getLastSeekTime();

    boolean isFullScreenFlag();

    boolean isPlaybackReady();

    boolean isSeekingActive();

    boolean isPlayerPlaying();

    boolean isLocked();

	void switchFullScreen();

	void onDlnaPulled();

}
