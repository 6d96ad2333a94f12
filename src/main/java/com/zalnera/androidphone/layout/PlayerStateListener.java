package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.speedtest.SpeedTestPrefs;
import com.zalnera.androidphone.ui.videoplayer.BufferMonitor;
import com.zalnera.androidphone.ui.videoplayer.logic.AudioBackManager;

import java.util.Timer;

class PlayerStateListener implements ChannelVideoView$IStateChangeListener {
    final VideoPlayerFragment fragment;

    PlayerStateListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerEvent(int what) {
        if (what == 7) {
            fragment.renderStartTime = SystemClock.elapsedRealtime();
            if (fragment.playTracker != null) {
                if (!fragment.playTracker.isStarted()) {
                    new Handler().postDelayed(new PlaybackTimeReporter(this), 500);
                } else {
                    fragment.playTracker.resume(true);
                }
            }
            // periodic online report, created once per playback
            if (fragment.historyTimer == null) {
                LogUtils.error("play status start, create timer");
                fragment.historyTimer = new Timer();
                int onlineDelay;
                int onlineDelayTime = ConfigUtil.getOnlineDelaySeconds(fragment.appContext);
                int onlineInteval = ConfigUtil.getOnlinePeriodMinutes(fragment.appContext);
                if (onlineDelayTime <= 0) {
                    onlineDelay = 0;
                } else {
                    onlineDelay = onlineDelayTime * 1000;
                }
                int period;
                if (onlineInteval <= 0) {
                    period = 300000;
                } else {
                    period = onlineInteval * 60 * 1000;
                }
                fragment.onlineReportTask = new OnlineReportTask(fragment, fragment.videoView);
                fragment.onlineReportTask.formatType = fragment.videoView.getCDNIP();
                SpeedTestPrefs.setPlayIp(fragment.appContext, fragment.videoView.getCDNIP());
                fragment.historyTimer.schedule(fragment.onlineReportTask, onlineDelay, period);
            }
            if (fragment.videoView.isCloudPlayback() && fragment.cloudHistoryTimer == null) {
                fragment.cloudHistoryTimer = new Timer();
                fragment.cloudHistoryTimer.schedule(new PlayHistoryUploadTask(fragment, fragment.videoView), 0, 300000);
            }
        } else if (what == 10) {
            fragment.bufferStartTime = 0;
            fragment.bufferStats.stopBuffering();
            if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(null);
            }
            if (fragment.historyTimer != null) {
                LogUtils.error("play status stop send end");
                fragment.historyTimer.cancel();
                fragment.historyTimer.purge();
                fragment.historyTimer = null;
                if (fragment.onlineReportTask != null && fragment.onlineReportTask.lastDacData != null) {
                    fragment.onlineReportTask.isReporting = true;
                    fragment.onlineReportTask.lastDacData.endType = "";
                    fragment.onlineReportTask.lastDacData.bufferCount = fragment.bufferStats.getBufferCount() + "";
                    fragment.onlineReportTask.lastDacData.bufferTime = fragment.bufferStats.getBufferDuration() + "";
                    fragment.onlineReportTask.lastDacData.netType = NetworkUtils
                            .isMobileNetwork(fragment.appContext) ? "" : "";
                    int playCount = 0;
                    long playDuration = 0;
                    if (fragment.videoView.getDACHelper() != null) {
                        playDuration = fragment.videoView.getDACHelper().getPlayDuration();
                        playCount = fragment.videoView.getDACHelper().getPlayCount();
                    }
                    playCount = playCount - fragment.bufferStats.startCount;
                    playDuration = playDuration - fragment.bufferStats.startDuration;
                    if (playCount < 0) {
                        playCount = 0;
                    }
                    if (playDuration < 0) {
                        playDuration = 0;
                    }
                    fragment.onlineReportTask.lastDacData.playCount = playCount + "";
                    fragment.onlineReportTask.lastDacData.playDuration = playDuration + "";
                    fragment.bufferStats.reset();
                    ThreadPool.add(fragment.onlineReportTask);
                    fragment.onlineReportTask = null;
                }
            }
            // stop the cloud history timer and remember where playback ended
            if (fragment.cloudHistoryTimer != null) {
                fragment.cloudHistoryTimer.cancel();
                if (!fragment.playCompleted) {
                    fragment.historyPosition = fragment.videoView.getCurrentPosition() / 1000;
                } else {
                    fragment.historyPosition = fragment.videoDuration;
                }
            }
            if (AudioBackManager.getInstance().isEnabled()) {
                fragment.setAudioBackMode(false);
            }
            if (fragment.videoView.isFilePlayItem() || fragment.videoView.isLocalSource()) {
                fragment.infoView.setVisibility(View.GONE);
            }
            fragment.playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
            fragment.playerController.showTip((String) null);
            fragment.stopProgressUpdate();
            fragment.loading = false;
            fragment.bufferReporter.stop();
            fragment.resetControls();
        } else if (what == 8) {
            fragment.bufferStats.stopBuffering();
            if (fragment.playTracker != null) {
                fragment.playTracker.pause(true);
            }
        } else if (what == 0) {
            if (fragment.isLivePlaying()) {
                fragment.bufferMonitor = new BufferMonitor(fragment.appContext.getApplicationContext(), fragment.getCurrentChannel().getVid());
            }
            fragment.playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
            if ((fragment.videoView.getChannelInfo() != null) && "".equals(fragment.videoView.getChannelInfo().vt) && !TextUtils.isEmpty(fragment.videoView.getChannelInfo().imghurl)) {
                fragment.playerController.setVideoBackgroud(fragment.videoView.getChannelInfo().imghurl);
            } else if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(fragment.videoView.getVideo().sloturl);
            }
            fragment.tipView.setVisibility(View.GONE);
            if (fragment.adSkipView != null && fragment.adSkipView.getVisibility() == View.VISIBLE) {
                fragment.adSkipView.setVisibility(View.GONE);
            }
            if (fragment.adBottomLayout.getVisibility() == View.VISIBLE) {
                fragment.adBottomLayout.removeAllViews();
                fragment.adBottomLayout.setVisibility(View.GONE);
                fragment.playerController.showControlBar();
            }
            if (fragment.playerController != null) {
                fragment.playerController.setPrepared(false);
            }
        } else if (what == 701) {
            if (fragment.bufferMonitor != null) {
                fragment.bufferMonitor.onBufferStart();
            }
            if (fragment.playTracker != null) {
                fragment.playTracker.pause(false);
            }
            fragment.loading = true;
            fragment.handler.sendEmptyMessage(15);
            // only count buffering that is not caused by the start of rendering or a recent seek
            if (fragment.videoView.isPrepared() && !fragment.videoView.isSeeking() && fragment.videoView.isNetworkSource() && SystemClock.elapsedRealtime() - fragment.renderStartTime > 500 && SystemClock.elapsedRealtime() - fragment.videoView.getLastSeekEndTime() > 500) {
                fragment.bufferStats.startBuffering();
                fragment.bufferReporter.onBufferStart();
                fragment.bufferStartTime = SystemClock.elapsedRealtime();
            }

        } else if (what == 702) {
            if (fragment.bufferMonitor != null) {
                fragment.bufferMonitor.onBufferEnd();
            }
            fragment.bufferStartTime = 0;
            if (fragment.playTracker != null) {
                fragment.playTracker.resume(false);
            }
            fragment.loading = false;
            fragment.bufferStats.stopBuffering();
            fragment.bufferReporter.onBufferEnd();
        } else if (what == 3) {
            fragment.loading = true;
            fragment.handler.sendEmptyMessageDelayed(15, 500);
            fragment.bufferStats.prepareStartTime = SystemClock.elapsedRealtime();
        } else if (what == 11) {
            if (fragment.videoView.getVideo() != null) {
                fragment.playerController.setVideoBackgroud(null);
            }
            fragment.bufferStats.preparedTime = SystemClock.elapsedRealtime();
            fragment.loading = false;
            fragment.errorShowing = false;
            if (fragment.pendingDialog != null) {
                fragment.pendingDialog.dismiss();
            }
            fragment.playerController.setTitle(fragment.videoView.getPlayTitle());
            fragment.playerController.setDanmuConfig(fragment.videoView.getDanmuConfig());
            fragment.onVideoPrepared();
            fragment.startProgressUpdate();
            String msg = fragment.getPlayTip();
            if (!TextUtils.isEmpty(msg)) {
                if (fragment.handler.hasMessages(16)) {
                    fragment.handler.removeMessages(16);
                }
                fragment.playerController.showTip(msg);
                fragment.handler.sendEmptyMessageDelayed(16, 3000);
            }
        }
        fragment.playerController.onPlayStateChanged(what);
    }

    @Override
    public void onBoxPlayChanged(BoxPlay2 boxPlay2) {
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
    public void onPauseRequested() {
        if (fragment.audioMode) {
            AudioBackManager.getInstance().onComplete(fragment);
        }
        fragment.playCompleted = true;
        if (fragment.callback != null && !fragment.audioMode && fragment.autoPlayNext) {
            fragment.pendingVideo = null;
            fragment.callback.playNext();
        } else {
            fragment.playerController.onComplete();
            fragment.historyPosition = fragment.videoDuration / 1000;
        }
    }

    @Override
    public void onToggleMode() {
        fragment.setControllerMode(fragment.playerController.isFullMode() ? MediaControllerBase.ControllerMode.HALF : MediaControllerBase.ControllerMode.FULL);
    }

    @Override
    public void onDacError(int error) {
        String code = fragment.videoView.getDacErrorCode();
        fragment.handler.post(new PlayErrorHandler(this, code));
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onResumeFlagChanged(final boolean enabled) {
        fragment.resumeEnabled = enabled;
    }

    @Override
    public void onRetry() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(3, 2000);
    }

    @Override
    public void onReplay() {
        fragment.handler.removeMessages(7);
        fragment.handler.sendEmptyMessage(7);
    }

    @Override
    public void onAdClosed() {
        fragment.closeAd(false);
    }

    @Override
    public void onShowControls() {
        fragment.playerController.showPanel();
    }

    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        if (visible) {
            if (fragment.adBottomLayout.getVisibility() == View.VISIBLE) {
                if (fragment.videoView.getVisibility() == View.VISIBLE && fragment.videoView.isAdShowing()) {
                    fragment.videoView.setVisibility(View.GONE);
                }
            } else {
                fragment.playerController.showControlBar();
            }
        } else {
            fragment.playerController.hideControlBar();
            fragment.playerController.setVideoBackgroud(null);
        }
    }

    @Override
    public void onPositionChanged(int i) {
    }

    @Override
    public void onLoading() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void onBufferProgress(int progress) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(new PlayerViewUpdateTask(this, progress));
        }
    }

    @Override
    public void onDismiss() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void onError() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(5, 2000);
    }

    @Override
    public void onTimeout() {
        fragment.resetControls();
        fragment.handler.sendEmptyMessageDelayed(4, 2000);
    }

    @Override
    public void onNetworkChanged() {
        fragment.exitPlay(true);
    }

    @Override
    public void onReady() {
        if (fragment.callback != null) {
            fragment.callback.onPlayerReady();
        }
    }
}
