package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

/**
 * What the gesture view over the video asks of the player overlay (PlayerControlBridge). A click
 * on the VR surface toggles the controller like a single tap.
 */
public interface GeatureCallback extends View.OnClickListener {

    void seekToProgress(int progress);

    void seekToPosition(int newPosition, int duration);

    /** Hands position and the replace flag to the player's seekTo. */
    void setVolumeLevel(int volumeLevel, boolean mute);

    void setLoadingState(boolean loadingState);

    boolean isNotLocked();

    boolean isControllerVisible();

    int getVolumePercent();

    void onPlayButtonClick();

    void setLockedState(boolean locked);

    void togglePlayPause();

    void toggleFullScreen();

    void skipByOffset(int offset);

    void setVolumePercent(int level);

    int getCurrentPosition();

    int getDuration();

    void release();

    boolean isPlayerBusy();
}
