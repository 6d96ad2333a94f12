package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.ms.PlayingDevice;

public interface VideoPlayerFragment$IDMRControl {
        public abstract void onControlReady();

        public abstract void onProgressUpdate(int paramInt1, int paramInt2);

        public abstract void onVolumeUpdate(int paramInt, boolean paramBoolean);

        public abstract void onDevicePlaying(PlayingDevice paramPlayingDevice);

        public abstract void onUrlChanged(String paramString);

        public abstract void onPauseStateChanged(boolean paramBoolean);

        public abstract void onPlayingStateChanged(boolean paramBoolean);

        public abstract boolean isUserTouching();

        public abstract void onControlReset();
    }
