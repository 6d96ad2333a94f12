/*
 * Base controller that holds the host, the player callback and the root view shared by every
 * controller mode, and supplies empty hooks for subclasses to fill. Visibility runs through show,
 * showControllerView and hideControllerView, which flip controllerShown and call onShow, onHide
 * and onControlsHidden. A refresh runs updateControllerView, which calls the title, time, button,
 * view, play-state and network-icon updates in order. Progress flows from setProgress into
 * updateProgress, which builds the left and right time texts for on-demand, live-video, replay and
 * time-shift playback and then calls onProgressChanged. The class also builds share parameters
 * from the callback's current item.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareParam;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 播放器内部控制器的默认实现。
 * 大部分对外方法均为空实现，由子类覆盖。
 */
public class BaseMediaController implements IPlayerController {
    protected Context context;
    protected ControllerHost controller;
    protected PlayerCallback playerCallback;
    /**
     * 当前模式下要显示控制器的根视图。
     */
    protected View rootView;
    /**
     * 控制器中需要更新的联通icon。
     */
    protected ImageView unicomIcon;
    protected boolean lockFlag;
    protected boolean liveFlag = true;
    /**
     * While true, setProgress ignores updates, and updateProgress does not call onProgressChanged.
     */
    protected boolean suppressProgress;
    protected boolean allowedFlag = true;
    /**
     * Starts true, so show() does nothing until hideControllerView has run once;
     * showControllerView refreshes regardless.
     */
    protected boolean controllerShown = true;
    /**
     * Whether the chat room of a fans live is shown; onChatToggled keeps it.
     */
    protected boolean chatVisible;
    /**
     * Milliseconds without a touch after which autoHideIfNeeded hides the controls during
     * playback.
     */
    private long hideOnTapDelay = 4000;
    protected int autoHideDelay = 8;
    protected DanmuAPI.DanmuSwitch danmuSwitch;
    protected boolean playing;
    /**
     * Each listener receives this instance so that its callbacks can reach the controller's state
     * and methods.
     */
    protected View.OnClickListener controllerClickListener = new ControllerClickListener(this);
    protected final SeekBar.OnSeekBarChangeListener progressSeekListener = new ProgressSeekListener(this);
    public View.OnClickListener shareClickListener = new ShareClickListener(this);
    /**
     * Receives share results from ShareHelper.startShare in shareTo.
     */
    ShareListener shareResultListener = new ShareResultListener(this);

    public BaseMediaController(ControllerHost controller, PlayerCallback playerCallback, Context context) {
        this.controller = controller;
        this.playerCallback = playerCallback;
        this.context = context;
        // createView runs from this constructor, so an override executes before the subclass's own
        // field initializers and constructor body; the listener fields above are already set by
        // then.
        rootView = createView(LayoutInflater.from(context), null);
    }

    /**
     * 更新或隐藏联通icon
     */
    private void updateUnicomIcon() {
        LogUtils.info("updateUnicomIcon");
        // Icon rules: with no callback the icon is left untouched; with no play item or during
        // offline play it is hidden; off mobile data it is hidden. On mobile data an operator
        // check picks the player_unicom or player_3g drawable, and a second operator check
        // afterwards switches to player_3g whenever it matches.
        if (null == playerCallback)
            return;

        if (playerCallback.getPlayItem() == null || playerCallback.isOfflinePlay()) {
            if (unicomIcon != null) {
                unicomIcon.setVisibility(View.GONE);
            }
            return;
        }

        if (null != unicomIcon) {
            if(!NetworkUtils.isMobileNetwork(getContext()))
            {
                unicomIcon.setVisibility(View.GONE);
            }else {
            	if(OperatorUtil.isUnicom(getContext()))
            	{
            		unicomIcon.setImageResource(R.drawable.player_unicom);
            		unicomIcon.setVisibility(View.VISIBLE);
            	}else {
            		unicomIcon.setImageResource(R.drawable.player_3g);
            		unicomIcon.setVisibility(View.VISIBLE);
            	}
            	if(OperatorUtil.isChinaMobile(getContext()))
            	{
            		unicomIcon.setImageResource(R.drawable.player_3g);
            		unicomIcon.setVisibility(View.VISIBLE);
            	}
            }
        }

    }

    /**
     * 上次操作控制器的时间。
     */
    private long getLastActivityTime() {
        // Delegates to the host; with ControllerStateBridge as host this is
        // VideoPlayerController.lastTouchTime.
        return controller.getLastSeekTime();
    }

    /**
     * 调用分享命令。
     *
     * @param platform
     */
    void shareTo(int platform) {
        // With no callback, no share is started and no toast is shown.
        if (playerCallback != null) {
            Context context = getContext();
            BoxPlay2 indexPlay = playerCallback.getBoxPlay();
            LiveList.LiveVideo liveVideo = playerCallback.getLiveVideo();
            ChannelDetailInfo channel = playerCallback.getChannelDetailInfo();
            Video plainVideo = playerCallback.getVideo();
            ShareParam param = null;
            // A live video takes precedence over a channel. Its slogan is replaced by the box
            // channel description whenever one exists, while a channel only gets that description
            // if its own slogan is empty.
            if (liveVideo != null) {
                if (indexPlay != null && indexPlay.channel != null) {
                    liveVideo.setShareSlogan(indexPlay.channel.description);
                }
                param = new ShareParam(context, liveVideo);
            } else if (channel != null) {
                if (TextUtils.isEmpty(channel.share_slogan)
                        && indexPlay != null && indexPlay.channel != null) {
                    channel.share_slogan = indexPlay.channel.description;
                }
                param = new ShareParam(context, channel, plainVideo);
            }
            // A parameter whose video extras carry a non-positive vid is refused with a toast
            // instead of starting the share.
            if (param != null && param.getVideoExtras() != null && param.getVideoExtras().vid <= 0) {
                ToastUtil.showShortMsg(context, R.string.share_fail_hint);
            } else {
                ShareHelper.startShare(context, platform, param, shareResultListener);
            }
        }
    }

    /**
     * 显示控制器并刷新。
     */
    @Override
    public void showControllerView() {
        LogUtils.info("controll showAndRefresh()");
        // Unlike show(), this refreshes even when the controller is already visible.
        controllerShown = true;
        onShow();
        updateControllerView();
    }

    /**
     * 隐藏控制器。
     */
    @Override
    public final void hideControllerView() {
        LogUtils.info("controll view hide()");
        // onHide and onControlsHidden fire only on a change from visible to hidden, while the
        // network icon is hidden on every call.
        if (isShowing()) {
            controllerShown = false;
            onHide();
            onControlsHidden();
        }
        if (unicomIcon != null) {
            unicomIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setQualityHint(String text) {

    }

    @Override
    public void showSmoothHint(boolean b) {

    }

    @Override
    public void setRateHint(String txt) {

    }

    @Override
    public void setPlayProgress(int currentPos, int totalLength) {

    }

    @Override
    public void updateButtons() {

    }

    @Override
    public void initDmc() {

    }

    @Override
    public void closeDmc() {

    }

    @Override
    public void onSeekTo(int position, int duration) {
    }

    @Override
    public void showInvalidHint(boolean show) {

    }

    /**
     * 播放进度更新。
     *
     * @param position
     * @param time
     */
    @Override
    public void setProgress(long position, long time) {
        // updateProgress also checks suppressProgress, which matters for subclasses that call it
        // directly with realMove true.
        if (!suppressProgress) {
            updateProgress(position, time, true);
        }
    }

    @Override
    public void setDmrUrl(String url) {

    }

    /**
     * 播放进度控制。
     *
     * @param moveBack
     * @param increment
     * @param realMove
     */
    protected void updateProgress(long moveBack, long increment, boolean realMove) {
        if (playerCallback == null) {
            return;
        }

        // When both values are zero, the time texts are cleared and, for a real move that is not
        // suppressed, onProgressChanged is notified; the method then returns before the shared
        // notification at the end.
        if ((moveBack == 0) && (increment == 0)) {
            if (realMove && !suppressProgress) {
                onProgressChanged(moveBack, increment);
            }
            setTimeText("", "");
            return;
        } else if (playerCallback.isLive()) {
            if (playerCallback.isLiveVideo()) {
                // For a live video, the left text is built from the start time's hour, minute and
                // second, and the right text from the start time plus moveBack.
                long start = playerCallback.getLiveVideo().startTimeMis;
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTimeInMillis(start);
                String left = String.format("",
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND));

                calendar.setTimeInMillis(start + moveBack);
                String time = String.format("",
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND));
                String right = increment == moveBack ? "" : "";
                String str = right + time;

                // The indicator argument is true only when getLiveStatus returns 0.
                setLiveIndicator(playerCallback.getLiveStatus() == 0);
                setTimeText(left, str);

            } else if (playerCallback.isLiveTimeShift()) {
                if (playerCallback.isReplay()) {
                    // For a replay, the left text comes from the live start time and the right
                    // text from the start time plus the replay duration, so neither moves with the
                    // position.
                    long start = playerCallback.getLiveStartTime();

                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTimeInMillis(start);
                    String left = String.format("",
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));

                    calendar.setTimeInMillis(start + playerCallback.getReplayDuration());
                    String right = String.format("",
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));

                    setTimeText(left, right);

                } else {
                    // For a time shift, the right text is the server time minus (increment -
                    // moveBack) and the left text is the server time minus getMaxTimeShift; e.g. a
                    // server time of 1,000,000, increment 600,000 and moveBack 450,000 give
                    // 850,000 on the right.
                    long time = playerCallback.getServerTime() - (increment - moveBack);
                    long time2 = playerCallback.getServerTime() - playerCallback.getMaxTimeShift();

                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTimeInMillis(time2);
                    String left = String.format("",
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));

                    calendar.setTimeInMillis(time);
                    String right = String.format("",
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND));

                    setTimeText(left, right);
                }
            }

        } else {
            // For on-demand playback, moveBack becomes the left text and increment the right one,
            // each cast to int for TimeUtil.stringForHMS.
            String right = TimeUtil.stringForHMS((int) increment);
            String left = TimeUtil.stringForHMS((int) moveBack);
            setTimeText(left, right);
        }

        // A live item that matches neither the live-video case nor the time-shift case sets no
        // text, but it still reaches this notification.
        if (realMove && !suppressProgress) {
            onProgressChanged(moveBack, increment);
        }
    }

    @Override
    public void onSkip(int progress) {
    }

    @Override
    public void setFlowInfo(String flowInfo) {
    }

    @Override
    public void setPlayHint(String text) {
    }

    @Override
    public void setFlowEnabled(boolean bEnabled) {
    }

    @Override
    public void setExtraText(String txt) {
    }

    @Override
    public void setExtraVisible(boolean display) {
    }

    @Override
    public void updateTitle() {
    }

    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {
    }

    @Override
    public void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch) {
        this.danmuSwitch = danmuSwitch;
    }

    @Override
    public void setControllerMode(MediaControllerBase.ControllerMode mode) {
        // The mode argument is ignored here; the base only clears the quality hint.
        setQualityHint(null);
    }

    @Override
    public void setAllowedFlag(boolean allow) {
        allowedFlag = allow;
    }

    @Override
    public void setQualityName(String msg) {

    }

    @Override
    public void showTip(int id, String text, String action,
                  View.OnClickListener title) {

    }

    @Override
    public void onReset() {
    }

    protected void onEpisodeClick() {

    }

    /**
     * 通知播放器状态。
     *
     * @param isPlaying
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        this.playing = isPlaying;
        // Refreshes the network icon on every play-state change.
        updateUnicomIcon();
    }

    @Override
    public void setSourceState(int num) {
    }

    @Override
    public void setSeekProgress(int extra) {
    }

    /**
     * 设置锁定状态标识。
     *
     * @param locked
     */
    @Override
    public void setLockFlag(boolean locked) {
        lockFlag = locked;
    }

    @Override
    public void updatePlayState() {
    }

    @Override
    public void resetMode() {
    }

    @Override
    public void onFullScreenToggled() {
    }

    @Override
    public void showExtraPanel(boolean show) {

    }

    @Override
    public void onLockStateChanged() {
    }

    protected void onShow() {
    }

    public void refreshViews() {
    }

    protected void onInit() {
    }

    protected void onStateChanged(boolean b) {
    }

    @Override
    public void setListVisible(boolean b) {
    }

    protected void initViews() {
    }

    protected void onProgressChanged(long time, long dValue) {
    }

    @Override
    public void setTimeText(String left, String right) {
    }

    @Override
    public MediaControllerBase.ControllerMode getControllerMode() {
        return MediaControllerBase.ControllerMode.NONE;
    }

    /**
     * 获取控制器的UI视图。
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 获取宿主的Context
     */
    protected Context getContext() {
        return context;
    }

    /**
     * 从{@link #context}中获取Resources对象。
     */
    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * 根据音量获取该显示的音量icon资源。
     *
     * @param volumn
     */
    protected int getVolumeIcon(int volumn) {
        // Percent thresholds: 60 and up is high, 30 to 59 is mid, exactly 0 is none, and anything
        // else, including negatives, is low; e.g. 45 gives volume_mid.
        return (volumn >= 60) ? R.drawable.volume_high
                : (volumn >= 30) ? R.drawable.volume_mid
                : (volumn == 0) ? R.drawable.volume_none : R.drawable.volume_low;
    }

    /**
     * 简化的id获取。
     *
     * @param id
     * @return 当view还没被设置时，返回的对象就是null。
     */
    protected View findViewByIdSafe(int id) {
        // Returns null when rootView is null, e.g. if a createView override returned null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * 更新整个控制器的UI。
     */
    @Override
    public final void updateControllerView() {
        // Order: title, time, buttons, other views, play state, then the network icon; all but the
        // last are empty hooks here.
        LogUtils.info("updateControllerView");
        updateTitle();
        updateTime();
        updateButtons();
        refreshViews();
        updatePlayState();
        updateUnicomIcon();
    }

    /**
     * 创建控制器的根视图。
     *
     * @param inflater
     * @param container
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The base returns a bare, empty View; overrides supply the real layout.
        return new View(inflater.getContext());
    }

    protected void refreshLayout() {

    }

    protected void updateEpisodeButton() {
    }

    protected void updateTime() {

    }

    protected void setLiveIndicator(boolean isNight) {

    }

    protected void onHide() {

    }

    @Override
    public boolean getLiveFlag() {
        return liveFlag;
    }

    /**
     * 获取控制器显示状态。
     */
    @Override
    public boolean isShowing() {
        return controllerShown;
    }

    @Override
    public void setLiveFlag(boolean liveFlag) {
        this.liveFlag = liveFlag;
    }

    /**
     * 控制器显示一段时间后隐藏。
     */
    @Override
    public void autoHideIfNeeded() {
        updateTime();
        // Elapsed milliseconds on SystemClock.elapsedRealtime since the host's last seek time;
        // e.g. a last touch at 10,000 and now at 15,000 give 5,000, which exceeds the 4,000 delay
        // and hides a showing controller while playing.
        long expired = SystemClock.elapsedRealtime() - getLastActivityTime();
        if (expired > hideOnTapDelay && isShowing()
                && playerCallback != null && playerCallback.isPlaying()) {
            hideControllerView();
        }
    }

    protected boolean isLocked() {
        // With ControllerStateBridge as host this reads shouldRestoreState.
        return controller.isSeekingActive();
    }

    protected boolean isFullScreen() {
        // Reads the host's isPlayerPlaying, which ControllerStateBridge answers with
        // isCastingOrLive.
        return controller.isPlayerPlaying();
    }

    protected boolean isControllerReady() {
        // Reads the host's isLocked, which ControllerStateBridge maps to dlnaActive.
        return controller.isLocked();
    }

    @Override
    public void release() {
    }

    /**
     * 分享前需要登录：未登录时打开登录页，登录后再由用户分享。
     */
    void onQqOAuthorize(int platform) {
        // The platform argument is not used; without an Activity context nothing happens, and a
        // fixed request code is passed to promptLogin.
        if (context instanceof Activity) {
            ChannelDetailHelper.promptLogin((Activity) context, null, null, 10010);
        }
    }

    /** 隐藏控制器后的通知。 */
    protected void onControlsHidden() {
    }

    /** 弹出清晰度面板。 */
    protected void showQualityPanel() {
    }

    /** 关闭所有面板。 */
    protected void hidePanels() {
    }

    /** 弹出投屏设备面板。 */
    public void showDlnaPanel() {

    }

    /** 弹出设置面板。 */
    protected void showMenuPanel() {
    }

    /** 弹出选集面板。 */
    public void refreshDownloadState() {
    }

    /** 弹幕被打开（isChecked 为 true）时的提示。 */
    protected void onDanmuToggled(boolean isChecked) {
    }

    /** 弹幕被关闭时的提示。 */
    protected void showDanmuClosedToast() {
    }

    /** 锁屏状态改变后更新锁屏按钮。 */
    public void onLockChanged(boolean isLocked) {
    }

    /** 聊天室显示或隐藏。 */
    public void onChatToggled(boolean isChecked) {
        chatVisible = isChecked;
    }

    @Override
    public boolean getShowOrHideChatRoom() {
        // Reports the value last passed to onChatToggled, which is false until then.
        return chatVisible;
    }

    @Override
    public void setTitleText(String title) {
    }

    @Override
    public void setBatteryText(String batteryText) {
    }

    @Override
    public void setBatteryLevel(int icon, int level) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void bindVideo(String playLink) {
    }

    @Override
    public void setControlsShown(boolean shown) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setHeaderVisible(boolean visible) {
    }

    @Override
    public void setBackgroundVisible(boolean visible) {
    }

    @Override
    public void setBackgroundUrl(String url) {
    }

    @Override
    public void setVideoBackground(String url) {
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void setVolume(int percent) {
    }

    @Override
    public void updateVolumeIndicator(int percent) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void setHalfFullBtnEnable(boolean enable) {
    }

    /**
     * 控制器未显示时显示并刷新。
     */
    @Override
    public final void show() {
        // Unlike showControllerView, this does nothing while the controller is already visible, so
        // repeated calls do not refresh again.
        if (!isShowing()) {
            LogUtils.info("controll view show()");
            controllerShown = true;
            onShow();
            updateControllerView();
        }
    }
}
