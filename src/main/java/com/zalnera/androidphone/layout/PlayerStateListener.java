/*
 * Translates ChannelVideoView state codes and callbacks into VideoPlayerFragment updates: the DAC
 * watch timer, online buffering statistics, the periodic online report and cloud history timers,
 * the loading flag, fragment handler messages and the player controller. onStateChanged handles
 * one code per call and always forwards that code to the controller at the end. Timers created on
 * state 7 are torn down on state 10, when the report task, if it holds last data, is queued once
 * more with end-of-play figures. Most other callbacks reset the controls and post a fragment
 * handler message.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.TimeRecorder;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.speedtest.SpeedTestPrefs;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;
import com.zalnera.androidphone.ui.videoplayer.PreAdPlayStateRecorder;
import com.zalnera.androidphone.ui.videoplayer.logic.AudioBackManager;

import java.util.Timer;

class PlayerStateListener implements ChannelVideoView$IStateChangeListener {
    final VideoPlayerFragment fragment;

    PlayerStateListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int what) {
        // Code 7: lastPlayTime feeds the 500 ms guard in code 701, so a stall right after this
        // start is not counted as buffering.
        if (what == 7) {
            fragment.lastPlayTime = SystemClock.elapsedRealtime();
            TimeRecorder playTimer = getPlayTimer();
            if (playTimer != null) {
                // The first start of the timer (startCount 0) is delayed 500 ms through
                // PlaybackTimeReporter on a Handler bound to this thread's looper; later starts
                // resume at once.
                if (playTimer.startCount == 0) {
                    new Handler().postDelayed(new PlaybackTimeReporter(this), 500);
                } else {
                    playTimer.start();
                }
            }
            // periodic online report, created once per playback
            if (fragment.historyTimer == null) {
                LogUtils.error("play status start, create timer");
                fragment.historyTimer = new Timer();
                int onlineDelay;
                int onlineDelayTime = ConfigUtil.getOnlineDelaySeconds(fragment.appContext);
                int onlineInteval = ConfigUtil.getOnlinePeriodMinutes(fragment.appContext);
                // Delay in ms: 15 configured seconds gives 15000, while zero or negative gives 0,
                // so the first report runs at once.
                if (onlineDelayTime <= 0) {
                    onlineDelay = 0;
                } else {
                    onlineDelay = onlineDelayTime * 1000;
                }
                int period;
                // Period in ms: zero or negative falls back to 300000 (five minutes), and 10
                // configured minutes gives 600000.
                if (onlineInteval <= 0) {
                    period = 300000;
                } else {
                    period = onlineInteval * 60 * 1000;
                }
                // The report task is stamped with the CDN IP, which is also saved as the play IP,
                // before the Timer runs it with the delay and period above.
                fragment.onlineReportTask = new OnlineReportTask(fragment, fragment.videoView);
                fragment.onlineReportTask.formatType = fragment.videoView.getCDNIP();
                SpeedTestPrefs.setPlayIp(fragment.appContext, fragment.videoView.getCDNIP());
                fragment.historyTimer.schedule(fragment.onlineReportTask, onlineDelay, period);
            }
            // While casting, history uploads start immediately and repeat every 300000 ms; the
            // null check keeps a single timer.
            if (fragment.videoView.isCasting() && fragment.cloudHistoryTimer == null) {
                fragment.cloudHistoryTimer = new Timer();
                fragment.cloudHistoryTimer.schedule(new PlayHistoryUploadTask(fragment, fragment.videoView), 0, 300000);
            }
        } else if (what == 10) {
            // Code 10: buffering bookkeeping ends first, then timers and UI state are torn down.
            fragment.bufferStartTime = 0;
            fragment.onlineStats.stopBuffering();
            if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(null);
            }
            // The timer is cancelled, purged and cleared so the next code 7 builds a new one; a
            // task holding lastDacData is filled with end figures and queued once on ThreadPool
            // with isReporting set.
            if (fragment.historyTimer != null) {
                LogUtils.error("play status stop send end");
                fragment.historyTimer.cancel();
                fragment.historyTimer.purge();
                fragment.historyTimer = null;
                if (fragment.onlineReportTask != null && fragment.onlineReportTask.lastDacData != null) {
                    fragment.onlineReportTask.isReporting = true;
                    fragment.onlineReportTask.lastDacData.endType = "";
                    fragment.onlineReportTask.lastDacData.bufferCount = fragment.onlineStats.getBufferCount() + "";
                    fragment.onlineReportTask.lastDacData.bufferTime = fragment.onlineStats.getBufferDuration() + "";
                    fragment.onlineReportTask.lastDacData.netType = NetworkUtils
                            .isMobileNetwork(fragment.appContext) ? "" : "";
                    int playCount = 0;
                    long playDuration = 0;
                    if (fragment.videoView.getDACHelper() != null) {
                        playDuration = fragment.videoView.getDACHelper().getPlayDuration();
                        playCount = fragment.videoView.getDACHelper().getPlayCount();
                    }
                    // Counts since playback began: the helper's totals minus the values
                    // onlineStats recorded at start, e.g. 5 plays minus 3 gives 2; a negative
                    // difference is clamped to 0.
                    playCount = playCount - fragment.onlineStats.startCount;
                    playDuration = playDuration - fragment.onlineStats.startDuration;
                    if (playCount < 0) {
                        playCount = 0;
                    }
                    if (playDuration < 0) {
                        playDuration = 0;
                    }
                    fragment.onlineReportTask.lastDacData.playCount = playCount + "";
                    fragment.onlineReportTask.lastDacData.playDuration = playDuration + "";
                    // onlineStats is reset only after its figures are copied, and the task
                    // reference is dropped so a later code 10 cannot queue it again.
                    fragment.onlineStats.reset();
                    ThreadPool.add(fragment.onlineReportTask);
                    fragment.onlineReportTask = null;
                }
            }
            // stop the cloud history timer and remember where playback ended
            if (fragment.cloudHistoryTimer != null) {
                fragment.cloudHistoryTimer.cancel();
                // A finished play stores the full videoDuration; otherwise the current position
                // divided by 1000, e.g. 42000 gives 42.
                if (!fragment.playCompleted) {
                    fragment.historyPosition = fragment.videoView.getCurrentPosition() / 1000;
                } else {
                    fragment.historyPosition = fragment.videoDuration;
                }
            }
            if (AudioBackManager.getInstance().isNotificationShown()) {
                fragment.showExitTip(false);
            }
            if (fragment.videoView.isFilePlayItem() || fragment.videoView.isLocalSource()) {
                fragment.playerLogo.setVisibility(View.GONE);
            }
            fragment.playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
            fragment.playerController.setHeaderVisible(false);
            // A queued message 1 from code 11 is removed so it does not run after the stop.
            fragment.handler.removeMessages(1);
            fragment.loading = false;
            fragment.blockTipManager.cancelPending();
            fragment.resetControls();
        } else if (what == 8) {
            fragment.onlineStats.stopBuffering();
            TimeRecorder playTimer = getPlayTimer();
            if (playTimer != null) {
                playTimer.pause();
            }
        } else if (what == 0) {
            // Code 0 clears playCompleted for the new play, and live playback gets a fresh
            // PreAdPlayStateRecorder for the live video's vid, which codes 701 and 702 feed.
            fragment.playCompleted = false;
            if (fragment.isLivePlaying()) {
                fragment.preAdRecorder = new PreAdPlayStateRecorder(fragment.appContext.getApplicationContext(), fragment.getLiveVideo().getVid());
            }
            fragment.playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
            // The channel image URL wins as background only when vt passes its comparison and
            // imghurl is set; otherwise the video's sloturl is used if a video exists.
            if ((fragment.videoView.getChannelInfo() != null) && "".equals(fragment.videoView.getChannelInfo().vt) && !TextUtils.isEmpty(fragment.videoView.getChannelInfo().imghurl)) {
                fragment.playerController.setVideoBackgroud(fragment.videoView.getChannelInfo().imghurl);
            } else if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(fragment.videoView.getVideo().sloturl);
            }
            fragment.handler.sendEmptyMessage(20);
            // A pause ad still showing is closed and the controls are shown again before the
            // controller's play state is reset.
            if (fragment.pauseAd != null && fragment.pauseAd.isShowing()) {
                fragment.closePauseAd();
                fragment.playerController.showAllViews();
            }
            if (fragment.playerController != null) {
                fragment.playerController.resetPlayState();
            }
        } else if (what == 701) {
            // Code 701: the pre-ad recorder marks buffer start and the watch timer pauses, so
            // stall time is not counted; loading is set and message 15 is sent at once.
            if (fragment.preAdRecorder != null) {
                fragment.preAdRecorder.recordBufferStart();
            }
            TimeRecorder playTimer = getPlayTimer();
            if (playTimer != null) {
                playTimer.pause();
            }
            fragment.loading = true;
            fragment.handler.sendEmptyMessage(15);
            // only count buffering that is not caused by the start of rendering or a recent seek
            if (fragment.videoView.isPrepared() && !fragment.videoView.isSeeking() && !fragment.videoView.isLocalSource() && !fragment.videoView.isFilePlayItem() && SystemClock.elapsedRealtime() - fragment.lastPlayTime > 500 && SystemClock.elapsedRealtime() - fragment.videoView.getLastSeekEndTime() > 500) {
                fragment.onlineStats.startBuffering();
                fragment.blockTipManager.recordEvent();
                fragment.bufferStartTime = SystemClock.elapsedRealtime();
            }

        } else if (what == 702) {
            // Code 702 undoes 701: buffer end is recorded, the timer resumes, loading clears and
            // any pending block tip is cancelled.
            if (fragment.preAdRecorder != null) {
                fragment.preAdRecorder.recordBufferEnd();
            }
            fragment.bufferStartTime = 0;
            TimeRecorder playTimer = getPlayTimer();
            if (playTimer != null) {
                playTimer.start();
            }
            fragment.loading = false;
            fragment.onlineStats.stopBuffering();
            fragment.blockTipManager.cancelPending();
        } else if (what == 3) {
            // Code 3 marks the play request time and sends message 15 after 500 ms, where 701
            // sends it at once.
            fragment.loading = true;
            fragment.handler.sendEmptyMessageDelayed(15, 500);
            fragment.onlineStats.playRequestTime = SystemClock.elapsedRealtime();
        } else if (what == 11) {
            // Code 11: the start time is stamped, loading and errorShowing clear, and any pending
            // dialog closes before onVideoPrepared.
            if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(null);
            }
            fragment.onlineStats.playStartTime = SystemClock.elapsedRealtime();
            fragment.loading = false;
            fragment.errorShowing = false;
            if (fragment.pendingDialog != null) {
                fragment.pendingDialog.dismiss();
            }
            fragment.playerController.setTitle(fragment.videoView.getPlayTitle());
            fragment.playerController.setDanmuConfig(fragment.videoView.getDanmuConfig());
            fragment.onVideoPrepared();
            // Removing message 1 before sending it leaves one queued.
            fragment.handler.removeMessages(1);
            fragment.handler.sendEmptyMessage(1);
            String msg = fragment.getPlayTip();
            if (!TextUtils.isEmpty(msg)) {
                // A newer tip replaces a pending message 16, so message 16 fires 3000 ms after the
                // latest tip.
                if (fragment.handler.hasMessages(16)) {
                    fragment.handler.removeMessages(16);
                }
                fragment.playerController.setHeaderInfo(0, msg, null, null);
                fragment.handler.sendEmptyMessageDelayed(16, 3000);
            }
        }
        // Every code, including ones not handled above, reaches the controller.
        fragment.playerController.onPlayerEvent(what);
    }

    @Override
    public void onBoxPlayLoaded(BoxPlay2 boxPlay2) {
        // Only a VR video with a surface view is switched; the VR type string selects 2D or 3D
        // with the vr_bg cover, or panorama, and any unmatched type clears the background and
        // plays normally.
        if (boxPlay2 != null && fragment.isVrVideo && fragment.vrSurfaceView != null) {
            LogUtils.info("wentaoli set vr type = > " + boxPlay2.getVRType());
            if ("".equals(boxPlay2.getVRType())) {
                fragment.vrSurfaceView.setCoverImage(R.drawable.vr_bg);
                fragment.vrSurfaceView.play2D();
            } else if ("".equals(boxPlay2.getVRType())) {
                fragment.vrSurfaceView.setCoverImage(R.drawable.vr_bg);
                fragment.vrSurfaceView.play3D();
            } else if ("".equals(boxPlay2.getVRType())) {
                fragment.vrSurfaceView.clearBackground();
                fragment.vrSurfaceView.playPanorama();
            } else {
                fragment.vrSurfaceView.clearBackground();
                fragment.vrSurfaceView.playNormal();
            }
        }
    }

    @Override
    public void onPlayEnd() {
        // In audio mode the AudioBackManager is refreshed for this fragment and auto-advance below
        // is skipped.
        if (fragment.audioMode) {
            AudioBackManager.getInstance().refreshIfCurrent(fragment);
        }
        fragment.playCompleted = true;
        // pendingVideo is cleared before playNext when the callback allows a next item; otherwise
        // the play state resets and historyPosition holds the full duration.
        if (fragment.callback != null && !fragment.audioMode && fragment.callback.canPlayNext()) {
            fragment.pendingVideo = null;
            fragment.playNext();
        } else {
            fragment.playerController.resetPlayState();
            fragment.historyPosition = fragment.videoDuration;
        }
    }

    public void onToggleMode() {
        // Flips between HALF and FULL based on the controller's current mode.
        fragment.setControllerMode(fragment.playerController.isFullMode() ? MediaControllerBase.ControllerMode.HALF : MediaControllerBase.ControllerMode.FULL);
    }

    @Override
    public void onError(int error) {
        // The DAC error code is read now and handled later on the fragment's handler by
        // PlayErrorHandler.
        String code = fragment.videoView.getDacErrorCode();
        fragment.handler.post(new PlayErrorHandler(this, code));
    }

    @Override
    public boolean isFullScreen() {
        return fragment.isFullScreen();
    }

    @Override
    public void onDubiState(final boolean enabled) {
        fragment.setPriceTipFlag(enabled);
    }

    @Override
    public void onTryWatchDubi() {
        // onTryWatchDubi, onTryWatch, onDubiTip and onDubiPlay all reset the controls and post a
        // message after 2000 ms: 3, 2, 5 and 4 respectively.
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(3, 2000);
    }

    @Override
    public void onMobileNetworkStop() {
        // Any queued message 7 is removed first so only one is pending.
        fragment.handler.removeMessages(7);
        fragment.handler.sendEmptyMessage(7);
    }

    @Override
    public void onAdClosed(boolean closed) {
        fragment.closePauseAd();
    }

    @Override
    public void onAdStopped() {
        fragment.playerController.showAllViews();
    }

    @Override
    public void setControlEnabled(boolean visible) {
        if (visible) {
            // Enabling while a pause ad shows keeps the controls hidden, and a visible video view
            // that is playing an ad is hidden instead.
            if (fragment.pauseAd != null && fragment.pauseAd.isShowing()) {
                if (fragment.videoView.getVisibility() == View.VISIBLE && fragment.videoView.isAdPlaying()) {
                    fragment.videoView.setVisibility(View.GONE);
                }
            } else {
                fragment.playerController.showAllViews();
            }
        } else {
            // Disabling hides the controls and clears the video background.
            fragment.playerController.hideAllViews();
            fragment.playerController.setVideoBackgroud(null);
        }
    }

    @Override
    public void onFtChanged(int i) {
    }

    @Override
    public void onVipPlay() {
        // Message 6 is sent at once, unlike the 2000 ms delay of the try-watch and Dubi callbacks.
        fragment.resetControls();
        fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void setControlVisibility(int visibility) {
        // Dropped when the activity is null or finishing; otherwise the change runs on the UI
        // thread through PlayerViewUpdateTask.
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(new PlayerViewUpdateTask(this, visibility));
        }
    }

    @Override
    public void onTryWatch() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void onDubiTip() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(5, 2000);
    }

    @Override
    public void onDubiPlay() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(4, 2000);
    }

    @Override
    public void onTryWatchFinished() {
        // Passes true, where PlayErrorHandler passes false for its not-paid-for case.
        fragment.showSubChannelPanel(true);
    }

    @Override
    public void onNearEnd() {
        // 5 to 10 s before the end: the next recommended video is announced
        fragment.showNextRecommend();
    }

    /** The pre-roll plays: the controls were already hidden by setControlVisibility. */
    @Override
    public void onAdPlaying() {
    }

    /** An address with no programme behind it: the view plays it as it is. */
    @Override
    public void onUriPlay() {
        // A missing play item or URI leaves playback untouched.
        String uri = fragment.videoView.getPlayItem() == null ? null : fragment.videoView.getPlayItem().getUri();
        if (uri != null) {
            fragment.videoView.playUri(Uri.parse(uri));
        }
    }

    /** The watch timer of the play (the DAC reporter's): user pauses and stalls are not counted. */
    TimeRecorder getPlayTimer() {
        // Returns null when the view has no DAC helper, so every caller checks the result.
        PlaybackDacReporter dacHelper = fragment.videoView.getDACHelper();
        return dacHelper == null ? null : dacHelper.getViewTimer();
    }
}
