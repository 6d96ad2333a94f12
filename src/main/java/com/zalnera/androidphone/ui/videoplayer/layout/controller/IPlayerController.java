/*
 * Declares what the player asks of the controller of its current mode: showing and hiding the
 * bars, showing progress, times and title, hints and tips, casting through the DMC and DMR calls,
 * volume, battery and subtitles, and the playback events passed on to it. BaseControlBar and
 * HalfModeController fill in the calls their layouts have views for.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;

/**
 * The controller of one player mode (none, half, full, radio). VideoPlayerController keeps one per
 * mode and drives the active one; BaseMediaController is the base of them all.
 */
public interface IPlayerController {

    void showControllerView();

    void hideControllerView();

    void setQualityHint(String text);

    void showSmoothHint(boolean show);

    void setRateHint(String text);

    void setPlayProgress(int currentPos, int totalLength);

    /**
     * HalfModeController shows its DLNA button here only when the callback reports no offline
     * play, since local files and downloads cannot be cast.
     */
    void updateButtons();

    void initDmc();

    void closeDmc();

    void onSeekTo(int position, int duration);

    void showInvalidHint(boolean show);

    void setProgress(long position, long time);

    void setDmrUrl(String url);

    void onSkip(int progress);

    void setFlowInfo(String flowInfo);

    void setPlayHint(String text);

    void setFlowEnabled(boolean enabled);

    void setExtraText(String text);

    void setExtraVisible(boolean display);

    void updateTitle();

    void setDownloadInfo(DownloadInfo downloadInfo);

    void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch);

    void setControllerMode(MediaControllerBase.ControllerMode mode);

    void setAllowedFlag(boolean allow);

    void setQualityName(String name);

    void showTip(int id, String text, String action, View.OnClickListener listener);

    void onReset();

    void setPlaying(boolean isPlaying);

    void setSourceState(int num);

    void setSeekProgress(int extra);

    void setLockFlag(boolean locked);

    /**
     * BaseControlBar marks the play button selected while the callback reports playing; with no
     * play button or no callback it does nothing.
     */
    void updatePlayState();

    void resetMode();

    void onFullScreenToggled();

    void showExtraPanel(boolean show);

    void onLockStateChanged();

    void setListVisible(boolean visible);

    /**
     * BaseControlBar writes each text into its own time label and skips any label the layout does
     * not have.
     */
    void setTimeText(String left, String right);

    /**
     * HalfModeController always answers HALF.
     */
    MediaControllerBase.ControllerMode getControllerMode();

    View getView();

    boolean getLiveFlag();

    boolean isShowing();

    void autoHideIfNeeded();

    void release();

    void show();

    void setLiveFlag(boolean liveFlag);

    void updateControllerView();

    /**
     * BaseControlBar does nothing when its layout has no title view.
     */
    void setTitleText(String title);

    void setBatteryText(String batteryText);

    void setBatteryLevel(int icon, int level);

    void setLoading(boolean loading);

    boolean getShowOrHideChatRoom();

    void onRenderStart();

    void bindVideo(String playLink);

    void setControlsShown(boolean shown);

    void onComplete();

    void onStop();

    void setHeaderVisible(boolean visible);

    void setBackgroundVisible(boolean visible);

    void setBackgroundUrl(String url);

    void setVideoBackground(String url);

    void setSubtitle(String subtitle);

    void setVolume(int percent);

    void updateVolumeIndicator(int percent);

    void onResume();

    void onPrepared();

    void onPlayStarted();

    /**
     * HalfModeController turns its full-screen button on or off here.
     */
    void setHalfFullBtnEnable(boolean enable);
}
