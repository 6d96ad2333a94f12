package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.layout.AbsPlayerCallback;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;

import java.util.List;

/**
 * Maps player callbacks onto hooks of the owning activity.
 */
class PlayerCallbackAdapter extends AbsPlayerCallback {

    final AbstractPlayerActivity activity;

    PlayerCallbackAdapter(AbstractPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart() {
        activity.onPlayerStopped();
    }

    @Override
    public void onVolumeChanged(int volume) {
        activity.share();
    }

    @Override
    public void onPositionChanged(long pos) {
        activity.onPlaybackProgress(pos);
    }

    /**
     * Both video change callbacks report the fragment's current play item, not the argument.
     */
    @Override
    public void onLiveVideoChanged(LiveVideo video) {
        activity.listenerHub.notifyPlayItem(activity.playerFragment.getPlayItem());
    }

    @Override
    public void onVideoChanged(Video v) {
        activity.listenerHub.notifyPlayItem(activity.playerFragment.getPlayItem());
    }

    @Override
    public void onControllerModeChanged(ControllerMode status) {
        activity.toggleScreenMode(status);
    }

    @Override
    public void onPlayEnd() {
        activity.showDmcDialog();
    }

    @Override
    public void onPause() {
        activity.onPlayerReleased();
    }

    @Override
    public void onResume() {
        activity.listenerHub.notifyPlayStart();
    }

    /**
     * Returns whatever isSwitchBlocked yields, which is false by default.
     */
    @Override
    public boolean isFullscreen() {
        return activity.isSwitchBlocked();
    }

    @Override
    public void onStop() {
        activity.onEpisodeStart();
    }

    @Override
    public void onRetry() {
        activity.onEpisodeEnd();
    }

    /**
     * Both getters return null unless the activity overrides them.
     */
    @Override
    public List<VideoEx> getVideoList() {
        return activity.getPlayingVideos();
    }

    @Override
    public ChannelDetailInfo getChannelInfo() {
        return activity.getPlayingChannel();
    }
}
