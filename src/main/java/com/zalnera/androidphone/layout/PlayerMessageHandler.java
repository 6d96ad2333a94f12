package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.setting.player.PlayerSettings;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerRecommendView;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

/**
 * Player fragment message loop. Codes: 1 is the periodic tick; 2, 3, 5 and 4 hide the controller,
 * slider, volume and brightness; 6 refreshes state; 7 checks network; 15 starts subtitles; 16
 * clears the tip; 17 shows recommendations; 19 is the feedback result; 20 hides the block tip; 21
 * offers the next video.
 */
class PlayerMessageHandler extends Handler {

    final VideoPlayerFragment fragment;

    PlayerMessageHandler(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (fragment.active) {
                // Returning here also skips the reschedule below, so the tick loop stops while
                // dragging until message 1 is sent again.
                if (fragment.playerController.isDragging()) {
                    return;
                }
                if (fragment.playerController.isFullScreen() && fragment.videoView.isDownloadPlay()) {
                    // 更新控制栏的下载信息
                    int downloadId = fragment.videoView.getPlayItem().downloadInfo.mId;
                    DownloadInfo downloadInfo = DownloadManager.getInstance(
                            fragment.appContext).getTask(downloadId);
                    fragment.playerController.updateDownloadInfo(downloadInfo);
                }

                if (fragment.playerController.isFullScreen()) {
                    if (fragment.videoView.isPlaying()) {
                        // Danmu update errors are logged, so they cannot break the rest of this
                        // tick.
                        try {
                            if (!fragment.isLivePlaying() && fragment.vodDanmuController != null) {
                                fragment.vodDanmuController.update(fragment.appContext,
                                        fragment.videoView.getCurrentPosition(),
                                        fragment.videoView.getVideo().getVid());
                            }
                        } catch (Exception e) {
                            LogUtils.error("~~~error when update danmu ~~~->"
                                    + e);
                        }
                    }
                }
                fragment.playerController.updateProgress();

                if (fragment.recommendView.getVisibility() == View.VISIBLE) {
                    fragment.updateRecommend();
                }
            }
            // Reschedules on the next whole second of elapsedRealtime. At 12,340 ms the delay is
            // 1000 - 340 = 660 ms. This runs even when the fragment is inactive.
            fragment.handler
                    .sendEmptyMessageDelayed(
                            1,
                            1000 - SystemClock.elapsedRealtime()
                                    % 1000);
            // Buffering counts as timed out past 10 s. The check repeats every tick while
            // bufferStartTime stays positive.
            if (fragment.bufferStartTime > 0
                    && SystemClock.elapsedRealtime() - fragment.bufferStartTime > 10000) {
                fragment.playerController.onBufferTimeout();
            }
        } else if (msg.what == 2) {
            fragment.hideControllerView();
        } else if (msg.what == 3) {
            fragment.hideSliderDialog();
        } else if (msg.what == 5) {
            fragment.hideVolumeView();
        } else if (msg.what == 4) {
            fragment.hideBrightnessView();
        } else if (msg.what == 6) {
            fragment.refreshPlayState();
        } else if (msg.what == 7) {
            fragment.checkNetwork();
        } else if (msg.what == 15) {
            // Starts at most one subtitle thread. It needs no existing thread, a prepared online
            // or local VOD, subtitles not switched off, and no ad playing.
            if (fragment.subtitleEnabled && fragment.subtitleAvailable) {
                if (fragment.subtitleThread == null && fragment.videoView != null
                        && fragment.videoView.isPrepared()
                        && (fragment.videoView.isOnlineVod()
                        || fragment.videoView.isLocalVod())
                        && !PlayerSettings
                        .isSubtitleOff(fragment.appContext)
                        && !fragment.videoView.isAdPlaying()) {
                    fragment.subtitleThread = new SubtitleThread(fragment);
                    fragment.subtitleThread.start();
                }
            }
        } else if (msg.what == 16) {
            if (fragment.playerController != null)
                fragment.playerController.showTip(null);
        } else if (msg.what == 17) {
            if (fragment.active) {
                RecommendResult result = fragment.recommendResult;
                if (result != null && result.getItems() != null
                        && !result.getItems().isEmpty()) {
                    // Recommendations appear only after completion, and only when the dip view is
                    // absent or hidden. A next episode takes priority over them.
                    if (fragment.videoView.isCompleted()) {
                        if (fragment.dipView == null
                                || fragment.dipView
                                .getVisibility() != View.VISIBLE) {
                            if (fragment.videoView != null
                                    && fragment.videoView.hasNext()) {
                                fragment.playNext(true);
                            } else {
                                fragment.playerController.setVisibility(View.GONE);
                                fragment.playerController.setShowing(false);
                                fragment.playerLogo.setVisibility(View.GONE);
                                fragment.recommendView.setVisibility(View.VISIBLE);
                                fragment.prepareRecommend();

                                // A visible ending view wins over the recommendation panel, which
                                // is hidden again.
                                if (fragment.endingView != null
                                        && fragment.endingView.getVisibility() == View.VISIBLE) {
                                    fragment.recommendView.setVisibility(View.GONE);
                                }
                                fragment.recommendView.findViewById(R.id.rec_playagain)
                                        .setOnClickListener(new ReplayClickListener(this));
                                PlayerRecommendView v = (PlayerRecommendView) fragment.recommendView
                                        .findViewById(R.id.rec_content);
                                SwitchPoint switchPoint = (SwitchPoint) fragment.rootView
                                        .findViewById(R.id.rec_points);
                                v.setData(
                                        fragment.videoView.getChannelInfo(),
                                        result, fragment.playerController.isFullScreen());
                                // Six items per page, rounded up: 13 items give (13 + 5) / 6 = 3
                                // points.
                                switchPoint.setPointCount((result
                                        .getItems().size() + 5) / 6);
                                switchPoint.setSelectedSwitchBtn(0);
                                v.setOnItemSelectedListener(new SwitchPointItemSelectedListener(
                                        this, switchPoint));
                                fragment.onRecommendShown();
                                // send pv
                                fragment.sendRecommendPv(result);
                            }
                        }
                    }
                }
            }
        } else if (msg.what == 21) {
            RecommendResult result = fragment.recommendResult;
            if (result != null && result.getItems() != null
                    && !result.getItems().isEmpty()) {
                if (fragment.nextVideoListener != null) {
                    // Only the first recommended item is offered as the next video. The pv is sent
                    // even when no listener is set.
                    fragment.nextVideoListener.onNextVideo(((RecommendResult$RecommendItem) result.getItems().get(0)).getId());
                }
                // send pv
                fragment.sendRecommendPv(result);
            }
        } else if (msg.what == 19) {
            // obj is parsed from its string form. -1 is the failure value posted by
            // UpdateCheckCallback.
            if (ParseUtil.parseInt(msg.obj + "") == -1) {
                ToastHelper.show("网络异常，请检查网络", fragment.appContext);
            } else {
                ToastHelper.show("反馈已收到，故障排查中", fragment.appContext);
            }
        } else if (msg.what == 20) {
            // block_tip may not be found in rootView, hence the null check.
            View root = fragment.rootView.findViewById(R.id.block_tip);
            if (root != null) {
                root.setVisibility(View.GONE);
            }
        }
    }
}
