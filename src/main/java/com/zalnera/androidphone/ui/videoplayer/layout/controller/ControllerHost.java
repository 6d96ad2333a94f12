package com.zalnera.androidphone.ui.videoplayer.layout.controller;

/**
 * Host the controllers call back into. LockClickListener uses setPlaying(true).
 */
public interface ControllerHost {

    long getPosition();

    boolean isFullScreen();

    boolean isReady();

    boolean isPlaying();

    void setPlaying(boolean show);

    boolean isSeeking();

    boolean isPaused();

	void onAttached();

	void onDetached();

}
