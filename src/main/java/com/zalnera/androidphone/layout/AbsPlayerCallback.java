/*
 * Provides an inert base for the player fragment's callback: every event method has an empty body
 * and the three queries return false or null, so a listener can extend it and override only the
 * events it handles.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;

import java.util.List;

/**
 * No-op implementation of every callback, so subclasses override only the events they need.
 * Queries report no next play, and no list or channel.
 */
public class AbsPlayerCallback implements VideoPlayerFragment$Callback {
    @Override
    public void onPlayFinished() {

    }

    @Override
    public void onDefinitionChanged(int volume) {

    }

    @Override
    public void onProgressChanged(long position) {

    }

    @Override
    public void onLiveVideoSelected(LiveList.LiveVideo videoEx) {

    }

    @Override
    public void playVideo(Video videoEx) {

    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayStopped() {

    }

    /**
     * A subclass that offers a following item must override this, because the false default keeps
     * the next-play path off.
     */
    @Override
    public boolean canPlayNext() {
        return false;
    }

    @Override
    public void onControllerShown() {

    }

    @Override
    public void onControllerHidden() {

    }

    @Override
    public void onPlayerReady() {

    }

    /**
     * Null is returned here, not an empty list, so anything reading this default has to cope with
     * a null result.
     */
    @Override
    public List<VideoEx> getVideoList() {
        return null;
    }

    @Override
    public ChannelDetailInfo getChannelDetail() {
        return null;
    }
}
