package com.zalnera.androidpad.ui.dmc;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;

/**
 * The playback on a renderer as its control panel (DMCMediaController) and side panel drive it:
 * positions and durations are in seconds, the volume in percent.
 */
public interface DMCPlaybackCallback {

    PlaybackState getPlayState();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    boolean isPlaying();

    void start();

    void pause();

    void seekTo(int position);

    boolean canPause();

    boolean isSeekable();

    boolean canSkip();

    boolean canFullscreen();

    boolean isPlayableMode();

    int getVolume();

    boolean isMuted();

    void setVolume(int percent);

    void onMuteChanged(boolean mute);

    /** The stream (quality) the renderer plays, and its place in the channel's stream list. */
    ChannelInfo getCurrentChannel();

    int getChannelIndex();

    int getBitrate();

    int getSubtitleIndex();

    /** Moves to the stream off places from the current one. */
    void onChannelChanged(int off);

    /** Plays another episode on the renderer. */
    void onStreamChanged(DMCEvent event);

    /** Polls the renderer's position again, from the item's resume or sync position. */
    void syncPlayback();

    void onTimeSync();

    boolean isConnected();

    /** Stops the renderer and closes the controls. */
    void onExit();

    /** Goes back to playing on this device. */
    void onPlayInVideoPlayer();

    void onPlaybackClosed();
}
