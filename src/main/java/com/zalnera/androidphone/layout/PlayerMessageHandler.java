/*
 * Runs the player fragment's timed and one-off UI work on the handler's thread. Code 1 re-posts
 * itself to fragment.handler about once a second and refreshes download info, danmu, progress and
 * the recommendation timer; every other code runs one action on the fragment. UpdateCheckCallback
 * sends 20 and then 19. ReplayClickListener and SwitchPointItemSelectedListener are built here and
 * reach the fragment through this handler. All state lives on the fragment, so branches without
 * null checks assume its controller and views exist.
 */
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
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerRecommendView;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

/**
 * Player fragment message loop. Codes: 1 is the periodic tick; 2, 3, 4, 5 and 6 show the trial,
 * Dolby panel, Dolby, Dolby limit and countdown tips; 7 checks the mobile network; 15 starts
 * subtitles; 16 clears the tip; 17 shows recommendations; 19 is the feedback result; 20 hides the
 * block tip; 21 offers the next video.
 */
class PlayerMessageHandler extends Handler {

    final VideoPlayerFragment fragment;

    PlayerMessageHandler(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // When the fragment is not resumed, the UI refresh is skipped, but the tick is still
            // re-posted and buffering is still checked.
            if (fragment.isResumed()) {
                if (fragment.playerController.getDmrControl().isUserTouching()) {
                    // Returning here also skips the re-post below, so this message queues no
                    // further tick.
                    return;
                }
                // The download task is looked up again by id on each tick, so the controller shows
                // current download progress.
                if (fragment.playerController.isFullMode() && fragment.videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO) {
                    // 更新控制栏的下载信息
                    int downloadId = fragment.videoView.getPlayItem().downloadInfo.mId;
                    DownloadInfo downloadInfo = DownloadManager.getInstance(
                            fragment.appContext).getTask(downloadId);
                    fragment.playerController.setDownloadInfo(downloadInfo);
                }

                if (fragment.playerController.isFullMode()) {
                    if (fragment.videoView.isPlaying()) {
                        // A danmu update failure is caught and logged, so progress, re-posting and
                        // the buffering check still run.
                        try {
                            // Live playback is skipped here; DanmuPushListener feeds live danmu.
                            if (!fragment.isLivePlaying() && fragment.danmuController != null) {
                                fragment.danmuController.update(fragment.appContext,
                                        fragment.videoView.getCurrentPosition(),
                                        fragment.videoView.getVideo().getVid());
                            }
                        } catch (Exception e) {
                            LogUtils.error("~~~error when update danmu ~~~->"
                                    + e);
                        }
                    }
                }
                // Progress is refreshed on every resumed tick, in either controller mode.
                fragment.playerController.setProgress(fragment.videoView.getCurrentPosition(), fragment.videoView.getDuration());

                if (fragment.recommendView.getVisibility() == View.VISIBLE) {
                    fragment.updateRecTime();
                }
            }
            // The delay lines up with the next whole second of elapsedRealtime: at 12340 ms, 12340
            // % 1000 = 340, so the next tick is due 660 ms later, at 13000 ms.
            fragment.handler
                    .sendEmptyMessageDelayed(
                            1,
                            1000 - SystemClock.elapsedRealtime()
                                    % 1000);
            // A positive bufferStartTime marks buffering in progress. Once it passes 10000 ms, the
            // tip is shown again on each later tick unless showBlockTip changes bufferStartTime.
            if (fragment.bufferStartTime > 0
                    && SystemClock.elapsedRealtime() - fragment.bufferStartTime > 10000) {
                fragment.showBlockTip();
            }
        } else if (msg.what == 2) {
            fragment.showBuyTip();
        } else if (msg.what == 3) {
            fragment.showDubiBuyPanel();
        } else if (msg.what == 5) {
            fragment.showDubiBuyTip6();
        } else if (msg.what == 4) {
            fragment.showDubiTip();
        } else if (msg.what == 6) {
            fragment.showCountdownTip();
        } else if (msg.what == 7) {
            fragment.checkMobileNetwork(false);
        } else if (msg.what == 15) {
            if (fragment.subtitleEnabled && fragment.subtitleView != null) {
                // The null thread check means subtitles start at most once until the thread field
                // is cleared. Live playback, ads and the subtitle-off setting also block the
                // start.
                if (fragment.subtitleThread == null && fragment.videoView != null
                        && fragment.videoView.isInPlaybackState()
                        && !fragment.videoView.isLive()
                        && !PlayerSettings
                        .isSubtitleOff(fragment.appContext)
                        && !fragment.videoView.isAdPlaying()) {
                    fragment.subtitleThread = new SubtitleThread(fragment);
                    fragment.subtitleThread.start();
                }
            }
        } else if (msg.what == 16) {
            // The header is hidden only when a controller exists.
            if (fragment.playerController != null)
                fragment.playerController.setHeaderVisible(false);
        } else if (msg.what == 17) {
            // The panel needs a resumed fragment, a non-empty result, finished playback and no
            // visible dip view; when a next video exists, it plays instead of showing the panel.
            if (fragment.isResumed()) {
                RecommendResult result = fragment.recommendResult;
                if (result != null && result.getItems() != null
                        && !result.getItems().isEmpty()) {
                    if (fragment.isCompleted()) {
                        if (fragment.dipView == null
                                || fragment.dipView
                                .getVisibility() != View.VISIBLE) {
                            if (fragment.videoView != null
                                    && fragment.videoView.hasNext()) {
                                fragment.playNext();
                            } else {
                                fragment.playerController.setVisibility(View.GONE);
                                fragment.playerController.resetLayout();
                                fragment.playerLogo.setVisibility(View.GONE);
                                fragment.recommendView.setVisibility(View.VISIBLE);
                                fragment.bindRecommendView();

                                // A visible error page wins over the recommendation panel, which
                                // is hidden again.
                                if (fragment.errorContainer != null
                                        && fragment.errorContainer.getVisibility() == View.VISIBLE) {
                                    fragment.recommendView.setVisibility(View.GONE);
                                }
                                // The replay listener is bound each time the panel is shown.
                                fragment.recommendView.findViewById(R.id.rec_playagain)
                                        .setOnClickListener(new ReplayClickListener(this));
                                PlayerRecommendView v = (PlayerRecommendView) fragment.recommendView
                                        .findViewById(R.id.rec_content);
                                SwitchPoint switchPoint = (SwitchPoint) fragment.rootView
                                        .findViewById(R.id.rec_points);
                                v.setData(
                                        fragment.videoView.getChannelInfo(),
                                        result, fragment.playerController.isFullMode());
                                // Pages hold six items, so the count rounds up: 13 items give (13
                                // + 5) / 6 = 3 points. The empty check above rules out zero.
                                switchPoint.setPointCount((result
                                        .getItems().size() + 5) / 6);
                                // The indicator starts on the first page to match freshly set
                                // content.
                                switchPoint.setSelectedSwitchBtn(0);
                                v.setOnItemSelectedListener(new SwitchPointItemSelectedListener(
                                        this, switchPoint));
                                // The flag and the report are set even when the error page has
                                // just hidden the panel again.
                                fragment.recommendShown = true;
                                // send pv
                                fragment.reportRecommend(result);
                            }
                        }
                    }
                }
            }
        } else if (msg.what == 21) {
            // Unlike 17, this path checks neither isResumed nor completion.
            RecommendResult result = fragment.recommendResult;
            if (result != null && result.getItems() != null
                    && !result.getItems().isEmpty()) {
                // Only the first recommended item is offered as the next video. The pv is sent
                // even when it is not offered.
                fragment.showNextRecommend();
                // send pv
                fragment.reportRecommend(result);
            }
        } else if (msg.what == 19) {
            // UpdateCheckCallback sends 0 or -1 as msg.obj; it is appended to "" and parsed, and
            // only -1 gives the network toast.
            if (ParseUtil.parseInt(msg.obj + "") == -1) {
                ToastHelper.makeToast(
"网络异常，请检查网络", fragment.appContext);
            } else {
                ToastHelper.makeToast(
"反馈已收到，故障排查中", fragment.appContext);
            }
        } else if (msg.what == 20) {
            // Does nothing when the root layout has no block_tip view.
            View root = fragment.rootView.findViewById(R.id.block_tip);
            if (root != null) {
                root.setVisibility(View.GONE);
            }
        }
    }
}
