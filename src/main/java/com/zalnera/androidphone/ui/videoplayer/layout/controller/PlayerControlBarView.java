/*
 * Declares what a player control bar view offers its controller. This covers loading state,
 * progress and time text, buffer, battery, quality, speed, subtitle and status labels, danmu and
 * lock controls, menu entries, play and next buttons, and mode and size changes. Only the
 * signatures appear here, so each call's effect belongs to the implementer. The mode getter and
 * setter use MediaControllerBase.ControllerMode, and getRootView hands out the view itself.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;

public interface PlayerControlBarView {

    void showLoading();

    void hideLoading();

    boolean isLandscape();

    void onControlsHidden();

    void setBatteryLevel(int level, int levelMax);

    /**
     * Each entry carries an id, a title, extra info text and the listener to run for it.
     */
    void addMenuItem(int id, String title, String info, View.OnClickListener listener);

    void updateDownloadProgress(DownloadInfo download);

    void onDanmuSwitchChanged(DanmuAPI.DanmuSwitch danmuSwitch);

    void setControllerMode(MediaControllerBase.ControllerMode normal);

    void setTitleText(String title);

    void setBatteryIcon(int resId );

    /**
     * Takes the position together with the duration, so the bar can be placed relative to the
     * whole length.
     */
    void setProgress(int position, int duration);

    void updateTimeText(long currentTime, long totalTime);

    void setBatteryText(String level);

    void setLoading(boolean loading);

    void updateControlsVisibility(boolean b);

    void onPositionChanged(int progress);

    void setQualityText(String text);

    void showDanmuTip();

    void setBufferProgress(int bufferPercent);

    void setSpeedText(String text);

    void setDanmuEnabled(boolean b);

    void hideDanmuTip();

    void setQualityIndex(int quality);

    void setTimeLabel(String text);

    void setSubtitleText(String text);

    void onLockChanged(boolean b);

    void setStatusText(String text);

    void setChatVisible(boolean b);

    void hideMenus();

    void setNextEnabled(boolean visible);

    void refreshPlayState();

    void setPlayButtonVisible(boolean visibility);

    void onReleased();

    void onPlayFinished();

    void setCommentatorVisible(boolean b);

    void showDanmuSend();

    View getRootView();

    MediaControllerBase.ControllerMode getControllerMode();

    boolean isDanmuShowing();

    void hideLockButton();

    void showLockButton();

    void refreshSpeed();

    /**
     * The flag tells the implementer whether the new size is full screen.
     */
    void onSizeChanged(boolean fullScreen );

    void showVrTips();
}
