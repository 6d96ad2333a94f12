/*
 * Callbacks through which the DLNA worker pushes renderer state to the player UI: progress, volume
 * and mute, pause and playing state, and a playing device. onControlReady tells it to take over
 * after a fallback, and isUserTouching lets the worker skip progress while the user touches the
 * controls.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.ms.PlayingDevice;

public interface VideoPlayerFragment$IDMRControl {
        public abstract void onControlReady();

        public abstract void onProgressUpdate(int position, int duration);

        public abstract void onVolumeUpdate(int volume, boolean isMute);

        public abstract void onDevicePlaying(PlayingDevice device);

        public abstract void onUrlChanged(String url);

        public abstract void onPauseStateChanged(boolean paused);

        public abstract void onPlayingStateChanged(boolean playing);

        public abstract boolean isUserTouching();

        public abstract void onControlReset();
    }
