package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

/**
 * Player state and actions that the controllers read and drive. Controllers keep this as
 * mediaInfo, and the click listeners here use seekTo, setPosition, play, pause, isPlaying and
 * isRadioMode.
 */
public interface PlayerCallback {

    boolean isMediaReady();

    PlayItem getPlayItem();
    void playNext();
    void playPrevious();

    void stop();
    void resume();

    String getTitle();

    int getVideoIndex();

    boolean isLive();

    String getChannelName();

    String getStreamUrl();

    void refreshPlayInfo();

    void stopPlayback();

    List<DownloadInfo> getDownloadInfos();

    boolean isDownloading();

    void startDownload();

    boolean isPlayingAd();

    boolean isPaused();

    void showPlayList();

    boolean isRadioMode();

    ChannelVideoView.LocalPlayItem getLocalPlayItem();

    boolean isSeekable();

    boolean isLoading();

    List<Commentator> getCommentators();

    boolean hasNext();

    int getCurrentPosition();

    /**
     * PositionClickListener calls this with the fixed position of a popup entry and hides the
     * popup right after.
     */
    void seekTo(int position);

    /**
     * The seek-to-end button calls this with show set to true.
     */
    void setPosition(int position, boolean show);

    void setVideo(Video video);

    void selectDownload(DownloadInfo item);

    void setDanmuSwitch(DanmuAPI.DanmuSwitch mode);

    void setControllerMode( MediaControllerBase.ControllerMode mode );

    void selectCommentator(Commentator item);

    void setRenderDevice(RenderDevice renderDevice);

    void setTitle(String title);

    void setFullScreen(boolean setFullScreen);

    boolean isActive();

    boolean isAdFree();

    boolean isVipUser();

    boolean isDlnaActive();

    List<Video> getPlayList();

    boolean isPayable();

    boolean isTrailer();

    List<VideoEx> getVideoExList();

    boolean isSportLive();

    void setVolume(int value);

    void setAudioTrack(int index, boolean set);

    boolean isSeeking();

    void setBrightness(int percent);

    boolean isLocked();

    long getDuration();

    void setQuality(int quality);

    /**
     * The seek-to-end button passes this value to setPosition.
     */
    int getProgress();

    void setProgressLimit(int limit);

    int getBufferProgress();

    void setSpeedIndex(int index);

    void setChannel(int channel);

    boolean isBuffering();

    void onPlayError();

    boolean isPlaying();

    boolean isCompleted();

    boolean isError();

    long getCurrentTime();

    long getTotalTime();

    String getPlayUrl();

    void pause();

    void play();

    void restart();

    boolean isFinished();

    int getCurrentQuality();

    ChannelDetailInfo getChannelDetail();

    boolean isHorizontal();

    Video getCurrentVideo();

    LiveList.LiveVideo getLiveVideo();

    void onResume();

    BoxPlay2 getBoxPlay();

    boolean isCast();

}
