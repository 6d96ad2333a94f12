/*
 * Player callback that hands each fragment event to one hook or helper on the activity, with no
 * logic of its own. The pairing is set here, not by the names: a definition change opens sharing,
 * a start shows the DMC dialog, a pause calls onPlayerReleased, a stop notifies play-start
 * listeners, and the controller being shown calls onEpisodeEnd.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.layout.AbsPlayerCallback;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;

import java.util.List;

class PlayerCallbackAdapter extends AbsPlayerCallback {

    final AbstractPlayerActivity activity;

    PlayerCallbackAdapter(AbstractPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayFinished() {
        activity.onPlayerStopped();
    }

    @Override
    public void onDefinitionChanged(int volume) {
        activity.share();
    }

    @Override
    public void onProgressChanged(long pos) {
        activity.onPlaybackProgress(pos);
    }

    @Override
    public void onLiveVideoSelected(LiveList.LiveVideo video) {
        // Live selection and playVideo both ignore their argument and send the fragment's current
        // play item to the hub's listeners.
        activity.listenerHub.notifyPlayItem(activity.playerFragment.getPlayItem());
    }

    @Override
    public void playVideo(Video v) {
        activity.listenerHub.notifyPlayItem(activity.playerFragment.getPlayItem());
    }

    @Override
    public void onControllerModeChanged(ControllerMode status) {
        activity.toggleScreenMode(status);
    }

    @Override
    public void onPlayStarted() {
        activity.showDmcDialog();
    }

    @Override
    public void onPlayPaused() {
        activity.onPlayerReleased();
    }

    @Override
    public void onPlayStopped() {
        activity.listenerHub.notifyPlayStart();
    }

    @Override
    public boolean canPlayNext() {
        // Returns the activity's isSwitchBlocked value unchanged, false in the base class.
        return activity.isSwitchBlocked();
    }

    @Override
    public void onControllerShown() {
        activity.onEpisodeEnd();
    }

    @Override
    public void onPlayerReady() {
        activity.onEpisodeStart();
    }

    @Override
    public List<VideoEx> getVideoList() {
        return activity.getPlayingVideos();
    }

    @Override
    public ChannelDetailInfo getChannelDetail() {
        return activity.getPlayingChannel();
    }
}
