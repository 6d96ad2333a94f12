/*
 * Drives a once-per-second progress loop for a ChannelVideoView and handles a few one-off
 * messages. On message 1 it reads the position and feeds it, or a buffer time, to MediaSDK. It
 * skips to the next item at the end point and fires near-end, try-watch and quality-switch
 * callbacks on the view's state listener, then posts itself again after 1000 ms. Message 4 shows a
 * countdown toast, 7 starts a live pull and may replace boxPlay, and 8 refreshes the live logo.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.sdk.MediaSDK;

class PlaybackProgressHandler extends Handler {

    /**
     * These three values persist between ticks so that a stalled buffer can be detected.
     */
    private int lastPosition;
    private int lastBufferTime;
    private int blockCount;
    final ChannelVideoView view;

    PlaybackProgressHandler(ChannelVideoView v) {
        view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (view.isInPlaybackState()) {
                    int seek = view.getCurrentPosition();
                    // In ft 22 without VIP, the position is stored in lastSelectedFt only while
                    // that is still negative; it is later the reference for the 12- and 15-minute
                    // checks.
                    if (view.currentFt == 22 && view.lastSelectedFt < 0
                            && !view.isVip) {
                        view.lastSelectedFt = seek;
                    }

                    if (view.playItem != null &&
                            (view.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL ||
                                    view.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
                        // With a cache clean pending, only the position is passed to MediaSDK.
                        // Otherwise, for ft 2 on playback that is not live, not from cache and not
                        // switching quality, the M3U8 buffer time is passed.
                        if (view.cacheCleanPending) {
                            try {
                                MediaSDK.setCurPlayerTime(seek);
                            } catch (Throwable ex) {
                                LogUtils.error(ex.toString(), ex);
                            }
                        } else if (view.currentFt == 2 && !view.isLive() && !view.isCacheSource() && !view.isSwitchingQuality()) {
                            try {
                                int bufferTime = view.player.getM3u8BufferingTime();
                                //播放位置与cache时间均一致，则重复计数+1,否则置0
                                if (lastBufferTime == bufferTime && lastPosition == seek) {
                                    // Four identical ticks after a first one raise blockCount to
                                    // 4, and from then on 0 is sent until the position or the
                                    // buffer time changes.
                                    blockCount++;
                                } else {
                                    blockCount = 0;
                                }
                                //如果重复计数超过3次，认为已经卡死，给MediaSDK传入0缓存，否则传入cache时间
                                if (blockCount > 3) {
                                    MediaSDK.setPlayerBufferTime(0);
                                    LogUtils.error("~~~block here~~~");
                                } else {
                                    MediaSDK.setPlayerBufferTime(bufferTime);
                                }
                                LogUtils.info("~~~bufferTime->" + bufferTime);
                                lastPosition = seek;
                                lastBufferTime = bufferTime;
                            } catch (Throwable ex) {
                                LogUtils.error("error in video view" + ex);
                            }
                        }

                        int endTime;
                        // End point, in seconds: the box play end time, else the second entry of
                        // the download's cached segments, else 0.
                        if (view.boxPlay != null) {
                            endTime = view.boxPlay.getEndTime();
                        } else if (view.playItem.downloadInfo != null) {
                            int[] times = view.getCachedSegments(view.playItem.downloadInfo.videoId);
                            if (times != null && times.length >= 2) {
                                endTime = times[1];
                            } else {
                                endTime = 0;
                            }
                        } else {
                            endTime = 0;
                        }

                        // 如果播放时间点小于媒体信息中的播放时间点,则在播放时再比对一下直到时间相等为止后跳转至片尾
                        if (endTime > 0) {
                            // seek is in ms, hence /1000. With skipping off, the toast is shown
                            // only once, guarded by firstPlay.
                            if (endTime <= seek / 1000) {
                                if (PlayerSettings.getSkip(view.getContext())) {
                                    ToastHelper.makeToast(view.getContext().getString(R.string.player_message_skipend), view.getContext());
                                    view.playNext();
                                } else {
                                    if (view.firstPlay) {
                                        view.firstPlay = false;
                                        ToastHelper.makeToast(view.getContext().getString(R.string.player_message_skipendinsetting), view.getContext());
                                    }
                                }
                            }
                        } else {
                            // Without an end point, the duration in seconds is used only for the
                            // near-end check below; no skip happens.
                            endTime = view.getDuration() / 1000;
                        }
                        // Near-end fires once per adCheckPending when 5 to 10 seconds remain:
                        // endTime 600 and seek 592000 ms leave 8. Try-watch items never fire it.
                        if (endTime - seek / 1000 >= 5 && endTime - seek / 1000 <= 10
                                && view.adCheckPending && view.isInPlaybackState() && !view.playItem.isTryWatch) {
                            view.adCheckPending = false;
                            view.stateChangeListener.onNearEnd();
                        }

                        // 试看
                        if (view.playItem.isTryWatch && (view.playItem.channelPriceInfo == null || seek / 1000 >= view.playItem.channelPriceInfo.getFreeTime()) && view.isInPlaybackState()) {
                            // Try-watch ends once the free time is reached, or at once with no
                            // price info; playback stops before the listener is told.
                            view.stopPlayback(true);
                            view.stateChangeListener.onTryWatchFinished();
                        }

                        // 切码率
                        if (view.isDubiShown && view.lastSelectedFt != -1) {
                            // Moving 15 minutes (900000 ms) away from lastSelectedFt in either
                            // direction clears isShowDubi and switches to getLastFtSelect().
                            if (seek - view.lastSelectedFt >= 60 * 15 * 1000
                                    ||
                                    view.lastSelectedFt - seek >= 60 * 15 * 1000) {
                                view.playItem.isShowDubi = false;
                                view.switchFt(view.getLastFtSelect());
                            }
                        }
                        // Between 12 and 15 minutes past lastSelectedFt the tip fires, and
                        // clearing isReadyToStart keeps it from firing again until that flag is
                        // set again.
                        if (view.isDubiShown && view.lastSelectedFt != -1
                                && seek - view.lastSelectedFt >= 60 * 12 * 1000
                                && seek - view.lastSelectedFt < 60 * 15 * 1000
                                && view.isReadyToStart) {
                            view.isReadyToStart = false;
                            view.stateChangeListener.onDubiTip();
                        }

                    } else {
                        // 试看
                        if (view.isLive()) {
                            // Live playback gets only the try-watch check, which uses
                            // livePriceInfo.
                            if (view.playItem.isTryWatch && (view.playItem.livePriceInfo == null || seek / 1000 >= view.playItem.livePriceInfo.getFreeTime()) && view.isInPlaybackState()) {
                                view.stopPlayback(true);
                                view.stateChangeListener.onTryWatchFinished();
                            }
                        }
                    }
                }
                // Reposted even outside playback state, so the loop carries on through pauses.
                sendMessageDelayed(obtainMessage(1), 1000);
                break;
            case 4:
                // msg.obj is turned into a long through its string form.
                ChannelDetailHelper.showCountdownToast(view.getContext(), ParseUtil.parseLong(String.valueOf(msg.obj)));
                break;
            case 7:
                // The live's box play is known: its play address is asked for, the view as
                // the controller.
                view.startLivePull(view.playItem.liveVideo);
                // The logo receives the boxPlay held before this message, since msg.obj is applied
                // afterwards.
                if (view.isLive() && view.playerLogo != null) {
                    view.playerLogo.setBoxPlay(view.boxPlay);
                }
                // boxPlay is replaced only when obj is a BoxPlay2, and only after
                // startLivePull has run.
                if (msg.obj instanceof BoxPlay2)
                    view.boxPlay = (BoxPlay2) msg.obj;
                break;
            case 8:
                // Only refreshes the live logo with the current box play.
                if (view.isLive() && view.playerLogo != null) {
                    view.playerLogo.setBoxPlay(view.boxPlay);
                }

                break;
            default:
                break;
        }
    }
}
