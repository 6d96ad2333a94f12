package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;

import java.util.List;

/**
 * No-op implementation of every callback, so subclasses override only the events they need.
 * Queries report not fullscreen and no list or channel.
 */
public class AbsPlayerCallback implements VideoPlayerFragment$Callback {
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onPositionChanged(long position) {

    }

    @Override
    public void onLiveVideoChanged(LiveList.LiveVideo videoEx) {

    }

    @Override
    public void onVideoChanged(Video videoEx) {

    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public List<VideoEx> getVideoList() {
        // Returns null, so callers must handle a missing list unless a subclass overrides this.
        return null;
    }

    @Override
    public ChannelDetailInfo getChannelInfo() {
        return null;
    }
}
