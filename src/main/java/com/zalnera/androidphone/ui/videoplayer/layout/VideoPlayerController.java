/*
 * Player overlay that stores playback, loading, title, battery, volume, casting and header state
 * and pushes it into the active per-mode controller. setMode swaps modeController for the
 * controller cached for that ControllerMode, and refreshAll replays the stored state onto it.
 * onPlayerEvent maps numeric player events to controller updates. controlCall must be set through
 * setControllCall before refreshAll and most event handlers run, since they read it without a null
 * check. Gestures, controller state and DMR control reach this class through bridge objects built
 * with it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment$IDMRControl;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.BaseMediaController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControllerHost;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.HalfModeController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.IPlayerController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerCallback;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerControlBar;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Player overlay that hands drawing to one IPlayerController per mode, created on first use and kept
 * in controllersByMode. Player state is held here so it can be reapplied to whichever controller
 * becomes active.
 */
public class VideoPlayerController extends MediaControllerBase {

    /**
     * One controller per mode, filled lazily by setMode and emptied by release.
     */
    private final Map<ControllerMode, IPlayerController> controllersByMode  = new HashMap<ControllerMode, IPlayerController>();
  
    private DanmuSwitch                       danmuSwitch        = DanmuSwitch.DISABLE;
    private Intent                            batteryIntent;
    private int                               batteryLevel      = -1;
    private boolean                           controlsShown;
    /**
     * True between onDlnaStart and onDlnaStop; refreshAll uses it to init or close DMC on a newly
     * active controller.
     */
    boolean                                   dlnaActive;
    private View                              touchView;
    IPlayerController                         modeController;
    /**
     * Refreshed on every dispatched touch, on setMode and on showAllViews.
     */
    long                                      lastTouchTime;
    int                                       volumePercent;
    PlayerCallback                            controlCall;
    AudioManager                              audioManager;
    private VideoPlayerFragment$IDMRControl                       dmrControl;
    private boolean playing;
    private boolean loading;
    /** Set when the user paused through the controller; cleared when the user resumes. */
    boolean pausedByUser;
    private String videoTitle;
    private String videoBackground;
    /**
     * refreshAll reapplies the playing state only while this is true; it starts true and
     * markInitialized sets it again.
     */
    boolean                                   shouldRestoreState = true;
    /**
     * Reapplied through setAllowedFlag to each controller that setMode activates.
     */
    private boolean                           canClick           = true;

    private int viewFrom = 0;
    private String primaryText = "";
    private String secondaryText = "";
    private View.OnClickListener clickListener = null;
    private boolean customViewSet = false;
    private boolean backgroundSet = false;
    private String backgroundUrl = "";
    boolean                                   pendingFlag;
    boolean                                   pendingRestore;

    public VideoPlayerController(Context context) {
        super(context);
        initControllers();
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControllers();
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControllers();
    }

    /**
     * Charging gets the charge icon; discharging, not charging and full share the plain icon.
     * Unknown and any other status, including -1 from a missing extra, get the unknown icon.
     */
    private int getBatteryIcon(int status) {
        switch (status) {
        case BatteryManager.BATTERY_STATUS_CHARGING:
            return R.drawable.stat_sys_battery_charge;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
        case BatteryManager.BATTERY_STATUS_FULL:
            return R.drawable.stat_sys_battery;
        case BatteryManager.BATTERY_STATUS_UNKNOWN:
        default:
            return R.drawable.stat_sys_battery_unknown;
        }
    }

    private void initControllers() {

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Built in the constructor before any PlayerCallback is set, so this first controller
        // receives a null controlCall.
        modeController = new BaseMediaController(controllerCallback, controlCall, getContext());
    }

    final boolean isCastingOrLive() {
        return dlnaActive || controlCall.isLive();
    }

    /**
     * Flips between FULL and HALF by asking controlCall to change mode; nothing happens when the
     * player is full-screen only.
     */
    final void toggleHalfFull() {
        ControllerMode mode = isFullMode() ? ControllerMode.HALF
                : ControllerMode.FULL;

        if (!controlCall.isFullScreenOnly()) {
            controlCall.setControllerMode(mode);
        }
    }

    /**
     * Event 0 marks playback started: it restores state, shows the overlay and touch view, and
     * rebinds link and quality. 701 and 702 set and clear loading, 7 completes, 11 and 10 mark not
     * playing, and 1 refreshes the quality name. Other codes are ignored.
     */
    public void onPlayerEvent(int event) {
        if (event == 0) {
            markInitialized();
            playing = true;
            modeController.setPlaying(true);
            if (getVisibility() != View.VISIBLE) {
                showAllViews();
            }
            if (touchView != null && touchView.getVisibility() != View.VISIBLE) {
                touchView.setVisibility(View.VISIBLE);
            }
            controlsShown = true;
            modeController.onRenderStart();
            modeController.bindVideo(controlCall.getPlayLink());
            modeController.setQualityName(PlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
            modeController.setControlsShown(controlsShown);

            // Content that is not VOD has its progress bar zeroed at start.
            if (!controlCall.isVod()) {
                modeController.setProgress(0L, 0L);
            }
        } else if (event == 701) {
            loading = true;
            modeController.setLoading(true);
        } else if (event == 702) {
            loading = false;
            modeController.setLoading(false);
        } else if (event == 7) {
            modeController.onComplete();
        } else if (event == 11) {
            playing = false;
            modeController.setPlaying(false);
            controlsShown = false;
            modeController.setControlsShown(controlsShown);
            modeController.hideControllerView();
        } else if (event == 10) {
            playing = false;
            controlsShown = false;
            modeController.onStop();
        } else if (event == 1) {
            modeController.setQualityName(PlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
        }

    }
    
    public void setProgress(int position, int total) {
        modeController.setProgress(position, total);
    }

    /**
     * Stored so that setMode can show the same tip on whichever controller becomes active later;
     * customViewSet makes setMode show it instead of hiding the header.
     */
    public void setHeaderInfo(int from, String primaryText, String secondaryText, View.OnClickListener listener) {
        customViewSet = true;
        viewFrom = from;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        clickListener = listener;
        modeController.showTip(from, primaryText, secondaryText, listener);
    }

    /**
     * Turns the battery broadcast's level and scale into a percentage, e.g. level 45 of scale 50
     * gives round(4500/50) = 90. A negative level or non-positive scale passes -1. The intent is
     * kept so refreshAll can redo this on a new controller.
     */
    public void updateBattery(Intent intent) {
        if (intent == null)
            return;
        batteryIntent = intent;
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        int status = intent.getIntExtra("status", -1);
        if (level >= 0 && scale > 0) {
            level = Math.round((float) (level * 100) / scale);
        } else {
            level = -1;
        }
        modeController.setBatteryText(level + "%");

        modeController.setBatteryLevel(getBatteryIcon(status), level);
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        modeController.setDownloadInfo(downloadInfo);
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        modeController.setTitleText(videoTitle);
    }

    /**
     * Acts only when leaving full screen while the overlay is still in FULL mode.
     */
    public void onFullscreenChanged(boolean isFullscreenMode) {
        if (!isFullscreenMode && isFullMode()) {
            toggleHalfFull();
        }
    }

    @Override
    public boolean setMode(ControllerMode mode) {
        LogUtils.error("### setMode"+mode);
        // The base class decides whether the mode change counts; the next check forces it when the
        // active controller still reports NONE and a real mode is asked for.
        boolean handled = super.setMode(mode);

        // Read from the outgoing controller so the incoming one can take the same shown or hidden
        // state.
        boolean visible = modeController.isShowing();


        if (modeController.getControllerMode() == ControllerMode.NONE
                && mode != ControllerMode.NONE) {
            handled = true;
        }


        lastTouchTime = SystemClock.elapsedRealtime();

        // Without a PlayerCallback no controller is built or swapped, since the controllers and
        // refreshAll need it.
        if (handled && controlCall != null) {

            modeController.setControllerMode(mode);

            // For a mode not cached yet, the mode checks pick the controller type to build. If
            // none matches, the current controller is stored under the new mode.
            if (!controllersByMode.containsKey(mode)) {

                if (isFullMode()) {
                    modeController = new PlayerControlBar(controllerCallback, controlCall, getContext());
                } else if (isHalfMode()) {
                    modeController = new HalfModeController(controllerCallback, controlCall, getContext());
                } else if (isNoneMode()) {
                    modeController = new BaseMediaController(controllerCallback, controlCall, getContext());
                }

                controllersByMode.put(mode, modeController);
            }

            modeController = controllersByMode.get(mode);


            // Header and background choices made on earlier controllers are reapplied, or hidden
            // when not set.
            if (!customViewSet) {
                modeController.setHeaderVisible(false);
            } else {
                modeController.showTip(viewFrom, primaryText, secondaryText, clickListener);
            }
            if (!backgroundSet) {
                modeController.setBackgroundVisible(false);
            } else {
                modeController.setBackgroundUrl(backgroundUrl);
            }

            // Only the active controller's view is a child, filling the overlay.
            removeAllViews();
            addView(modeController.getView(), new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            if (visible) {
                modeController.show();
            } else {
                modeController.hideControllerView();
            }
            
            modeController.setAllowedFlag(canClick);

            // Replays playback, volume, battery, progress and casting state onto the controller
            // just activated.
            refreshAll();

        }
        return handled;

    }
    /**
     * The value is passed to getStatusLabel as a status type, the same as
     * controlCall.getCurrentQuality() elsewhere.
     */
    public void setBatteryLevel(int level) {
        if (modeController != null) {
            modeController.setQualityName(PlayerHelper.getQualityName(level, getContext()));
        }
    }

    public void setSubtitle(String subtitleInfo) {
        modeController.setSubtitle(subtitleInfo);
    }

    public void setLiveMode(boolean isLive) {
        if (modeController != null) {
            modeController.setLiveFlag(isLive);
        }
    }

    public void setCustomBackground(String url) {
        backgroundSet = true;
        backgroundUrl = url;
        modeController.setBackgroundUrl(url);
    }

    /**
     * Clears customViewSet, so a later setMode hides the header on the new controller even if true
     * was passed here.
     */
    public void setHeaderVisible(boolean visible) {
        customViewSet = false;
        modeController.setHeaderVisible(visible);
    }

    public void markInitialized() {
        shouldRestoreState = true;
    }

    /**
     * Clears backgroundSet, so a later setMode hides the background on the new controller whatever
     * is passed here.
     */
    public void setControlsVisible(boolean visible) {
        backgroundSet = false;
        modeController.setBackgroundVisible(visible);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch refreshes lastTouchTime, whether or not it is consumed later.
        lastTouchTime = SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * In FULL mode on a player that allows half mode, back returns to HALF and logs a play event.
     * Otherwise a back-button ad error is reported and the player's back action runs.
     */
    public void onBackClick() {
        LogUtils.error("~~~ on back click");
        if (isFullMode() && !controlCall.isFullScreenOnly()) {
            controlCall.setControllerMode(ControllerMode.HALF);
            DetailEventLogger.logPlayEvent(getContext(), "bip—ad—qp—fanh");
        } else {
            controlCall.reportAdError(AdErrorEnum.BACK_BTN_PRESSED.val());
            controlCall.performBack();
        }
    }
    
    /**
     * Both calls clear their stored flags, so a custom header and background are dropped on later
     * mode switches.
     */
    public void setButtonsEnabled(boolean enabled) {
        setHeaderVisible(enabled);
        setControlsVisible(enabled);
    }

    /**
     * Skipped before a PlayerCallback is set, while the screen is locked, or while the overlay is
     * not visible.
     */
    public void refreshControls() {
        if (controlCall != null
                && !controlCall.isScreenLocked()
                && getVisibility() == View.VISIBLE) {
            modeController.updateControllerView();
        }
    }

    /**
     * Created at field initialization, before the constructor body's initControllers passes it to
     * the first controller.
     */
    private ControllerHost controllerCallback = new ControllerStateBridge(this);

    private GeatureCallback geatureCallback = new PlayerControlBridge(this);

    public void resetLayout() {
        modeController.hideControllerView();
    }

    public DanmuSwitch getDanmuConfig() {
        return danmuSwitch;
    }

    /**
     * Built on first request and reused afterwards.
     */
    public VideoPlayerFragment$IDMRControl getDmrControl() {
        if (dmrControl == null) {
            dmrControl = new DmrControlBridge(this);
        }
        return dmrControl;
    }

    public GeatureCallback getGeatureCallback() {
        return geatureCallback;
    }


    public boolean getShowOrHideChatRoom(){
        return modeController.getShowOrHideChatRoom();
    }

    /**
     * Hides without GONE, so the overlay keeps its layout space.
     */
    public void hideAllViews() {
        setVisibility(View.INVISIBLE);
        resetLayout();
        LogUtils.error("hideALLView touch~~~"+touchView);
        if (touchView != null) {
            touchView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Progress is zeroed first; the stored playing state is then restored and the controls are
     * redrawn if allowed.
     */
    public void showAllViews() {
        setVisibility(View.VISIBLE);
        LogUtils.error("###showALLView touch~~~"+touchView);
        if (touchView != null) {
            touchView.setVisibility(View.VISIBLE);
        }
        modeController.setProgress(0L, 0L);
        lastTouchTime = SystemClock.elapsedRealtime();
        modeController.setPlaying(playing);
        refreshControls();
    }

    public void onDlnaStart() {
        dlnaActive = true;
        modeController.initDmc();
    }

    /** 投屏设备面板: the devices, the one playing on marked. */
    public void showDlnaPanel() {
        if (modeController instanceof BaseMediaController) {
            ((BaseMediaController) modeController).showDlnaPanel();
        }
    }

    /** Whether the network is there: the controls show the traffic (flow) state by it. */
    public void setNetworkState(boolean connected) {
        modeController.setFlowEnabled(connected);
    }

    public void onDlnaStop() {

        dlnaActive = false;
        modeController.closeDmc();
    }

    /**
     * Reapplies every stored value to modeController; needs controlCall and audioManager to be
     * set.
     */
    public void refreshAll() {
        if (shouldRestoreState) {
            // Playback state is replayed only while shouldRestoreState is true; the other values
            // always are.
            modeController.setPlaying(playing);
        }
        modeController.setLoading(loading);
        modeController.setDanmuSwitch(danmuSwitch);
        modeController.setControlsShown(controlsShown);
        modeController.setQualityName(PlayerHelper.getQualityName(controlCall.getCurrentQuality(), getContext()));
        modeController.setTitleText(videoTitle);
        modeController.setVideoBackground(videoBackground);

        {
            // Volume percent uses integer math, e.g. current 7 of max 15 gives 700/15 = 46.
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumePercent = cur * 100 / max;
            modeController.setVolume(volumePercent);
            modeController.updateVolumeIndicator(cur * 100 / max);
        }

        // Replays the last battery broadcast, if one has arrived.
        if (batteryIntent != null) {
            updateBattery(batteryIntent);
        }


        setProgress(controlCall.getCurrentPosition(), controlCall.getDuration());

        if (dlnaActive) {
            modeController.initDmc();
        } else {
            modeController.closeDmc();
        }

        // The extra text names the render device while casting.
        modeController.setExtraText(controlCall.getDmcDeviceName());
    }

    /**
     * Live streams have their position and duration read again on resume.
     */
    public void onResume() {
        modeController.onResume();
        if (controlCall.isLive()) {
            setProgress(controlCall.getCurrentPosition(), controlCall.getDuration());
        }
    }

    public void onPause() {
    }

    public void onRestore() {
        refreshAll();
    }

    /**
     * Posts VolumeSyncTask to this view's message queue, so it runs on the UI thread after the
     * current work.
     */
    public void postRefresh() {
        post(new VolumeSyncTask(this));
    }

    public void onPrepared() {
        modeController.onPrepared();

    }

    public void onPlayStarted() {
        modeController.onPlayStarted();

    }



    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // Guards against being called before a controller exists.
        if (modeController != null) {
            modeController.setTitleText(title);
        }
    }

    public void setTouchView(View touchButton) {
        this.touchView = touchButton;
    }

    public void setVideoBackgroud(String backgroud) {
        this.videoBackground = backgroud;
        modeController.setVideoBackground(backgroud);
    }
    
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        if (modeController != null) {
            modeController.setAllowedFlag(canClick);
        }
    }

    /**
     * Works out the base class's current mode, falling back to RAIDO when none of FULL, HALF and
     * NONE matches. setMode runs only if the active controller reports a different mode, and it
     * can build controllers now that controlCall is set.
     */
    public void setControllCall(PlayerCallback controlCall) {
        this.controlCall = controlCall;
        ControllerMode currentMode = isFullMode() ? ControllerMode.FULL : isHalfMode() ? ControllerMode.HALF
                : isNoneMode() ? ControllerMode.NONE : ControllerMode.RAIDO;
        if (modeController.getControllerMode() != currentMode) {
            setMode(currentMode);
        }
    }

    /**
     * A null config is ignored and the previous switch kept.
     */
    public void setDanmuConfig(DanmuSwitch danmuConfig) {
        if (danmuConfig != null) {
            danmuSwitch = danmuConfig;
            modeController.setDanmuSwitch(danmuConfig);
        }
    }
    
    /** The play button outside the bars (and replay): the player decides between play and pause. */
    public void onPlayClick() {
        controlCall.handlePlayClick();
    }

    /**
     * Plays the next video of the play list; after the last episode that is the first recommended
     * video (the list holds the recommendations then). ui.tip.DelayedAction calls it when the
     * "next: recommended" tip has shown for its time.
     */
    public void playNext() {
        controlCall.playNext();
    }

    /**
     * Package-visible pausedByUser lets other classes in this package set and clear it.
     */
    public boolean isPausedByUser() {
        return pausedByUser;
    }

    /** Back to the state before any playback: not playing, not loading, no progress. */
    public void resetPlayState() {
        playing = false;
        loading = false;
        pausedByUser = false;
        modeController.setPlaying(false);
        modeController.setLoading(false);
        modeController.setProgress(0L, 0L);
    }

    /** After a purchase the controls are drawn again, as the item may now play in full. */
    public void onBuySuccess() {
        refreshControls();
    }

    /** Releases every controller made so far; the next setMode builds them again. */
    public void release() {
        for (IPlayerController controller : controllersByMode.values()) {
            controller.release();
        }
        controllersByMode.clear();
    }

    public void setHalfFullBtnEnable(boolean enable){
    	modeController.setHalfFullBtnEnable(enable);
    }


}
