package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.share.ShareInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

/**
 * Player state and actions that the controllers read and drive, in the names of its implementer
 * (the player fragment's VideoPlayerControlAdapter). The controllers keep it as playerCallback.
 */
public interface PlayerCallback {

    boolean isPlaybackReady();

    PlayItem getPlayItem();
    void disconnectDmc();
    void exitDmc();

    void onControllerShown();
    void onControllerHidden();

    String getDmcDeviceName();

    int getBufferPercentage();

    boolean isVideoReady();

    String getDmcTitle();

    String getFromTag();

    void showDanmuInputDialog();

    void onReserved();

    List<DownloadInfo> getDownloadedEpisodes();

    boolean isScreenLocked();

    void toggleScreenLock();

    boolean isPlayCompleted();

    boolean isFullScreenOnly();

    void performBack();

    boolean isPlaylistMode();

    ChannelVideoView$LocalPlayItem getLocalPlayItem();

    boolean isOfflinePlay();

    boolean isSportsVideo();

    List<Commentator> getCommentators();

    boolean isLiveTimeShift();

    int getPlayType();

    void setQuality(int quality);

    /**
     * The seek bar and the popup entries pass a position in milliseconds.
     */
    void seekTo(int position, boolean isReplace);

    void playVideo(Video video);

    void playDownload(DownloadInfo item);

    void setDanmuSwitch(DanmuAPI.DanmuSwitch mode);

    void setControllerMode( MediaControllerBase.ControllerMode mode );

    void switchCommentator(Commentator item);

    void connectDevice(RenderDevice renderDevice);

    void playFileUri(String uri);

    void setDanmuSingleLine(boolean singleLine);

    boolean isVod();

    boolean isVrMode();

    boolean toggleVrDoubleScreen();

    boolean isDummyVideoSet();

    List<Video> getDummyVideoSet();

    boolean isAudioMode();

    boolean isFansLive();

    List<VideoEx> getRelatedVideos();

    boolean toggleVrGyro();

    void onReservedValue(int value);

    void setDanmuPosition(int position);

    void setScreenType(int screenType);

    void setVolume(int volume, boolean allowMute);

    void onControllerEvent(int event);

    void updateProgressHint(int value);

    void setDanmuAlpha(int alpha);

    boolean isFilePlay();

    boolean isLive();

    long getVid();

    int getDuration();

    int getCurrentPosition();

    boolean isPlayerEnabled();

    void exitPlayer();

    ChannelDetailInfo getChannelDetailInfo();

    boolean hasChannelDetailInfo();

    Video getVideo();

    LiveList.LiveVideo getLiveVideo();

    void onControllerClosed();

    BoxPlay2 getBoxPlay();

    boolean isAdShowing();

    boolean isTrialPlay();

    boolean isTrialEnded();

    long getLiveStartTime();

    long getServerTime();

    String getPlayLink();

    void pause();

    void resume();

    void playNext();

    boolean hasNext();

    boolean isPlaying();

    int getCurrentQuality();

    /** The UUID of the render device playing now, marked in the device list. */
    String getDlnaDeviceUuid();

    /** 0 while the live programme is on air. */
    int getLiveStatus();

    /** How far back (ms) a time-shifted live stream may go from the server time. */
    long getMaxTimeShift();

    /** The length (ms) of a live programme watched again after it ended. */
    long getReplayDuration();

    /** A live programme watched again after it ended. */
    boolean isReplay();

    /** A live programme with a start time (not a channel stream). */
    boolean isLiveVideo();

    /** The play button of the half-screen and radio bars: play or pause as the player decides. */
    void handlePlayClick();

    /** Playback on a render device (DLNA) rather than on this screen. */
    boolean isRemotePlay();

    /** The player shows the plain bar only (no more, quality or next buttons). */
    boolean isSimpleMode();

    /** The play item holds one video only, so there is no list to pick from. */
    boolean isSingleVideo();

    /** The DLNA button outside full screen. */
    void onDlnaClick();

    /** The favourite of the playing programme was added or removed. */
    void onFavoriteChanged();

    void reportAdError(int errorCode);

    /** The share data of the playing video; null when it cannot be shared. */
    ShareInfo getShareInfo();

    /** Whether sharing may go ahead without first signing in to the platform. */
    boolean isAuthorized();

}
