/*
 * Turns the streaming SDK's answer to an open request into player commands. A first DLNA callback
 * only marks itself handled and, if no handle is stored for its stream key, asks the manager for
 * the next stream; other callbacks record their handle in the manager's shared streamHandles map.
 * The play URL supplies the format and any error code, a box-play built from the response goes to
 * the controller, and TV mode and the URL pick the player class. Playback starts only when that
 * box-play has an item for the chosen format; otherwise the play is failed.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.HlsVideoPlayer;
import com.zalnera.streamingsdk.PPStreamingSDK;

import java.util.HashMap;
import com.zalnera.android.data.model.BoxPlay2$Dt;

class StreamOpenCallback extends StreamCallbackBase {

    final StreamSDKManager streamManager;
    final int streamType;
    final long streamKey;
    final int channelId;
    final Context context;
    final int defaultFt;
    final PlayController playerCallback;
    final String vvid;
    final HashMap headers;
    final PlaybackDacReporter dacHelper;
    final boolean liveFlag;

    StreamOpenCallback(StreamSDKManager manager, int streamType, long streamKey, int channelId, Context context, int defaultFt, PlayController playerCallback, String vvid, HashMap headers, PlaybackDacReporter dacHelper, boolean liveFlag) {
        this.streamManager = manager;
        this.streamType = streamType;
        this.streamKey = streamKey;
        this.channelId = channelId;
        this.context = context;
        this.defaultFt = defaultFt;
        this.playerCallback = playerCallback;
        this.vvid = vvid;
        this.headers = headers;
        this.dacHelper = dacHelper;
        this.liveFlag = liveFlag;
    }

    @Override
    public void invoke(long handle, long error, PPStreamingSDK.ResponseInfo responseInfo, Object data) {
        LogUtils.error("stream callback l h:" + handle + ", t:" + StreamSDKManager.getTypeName(streamType) + ", n:" + handled);
        // 103 is the DLNA stream type
        if (streamType == 103 && !handled) {
            handled = true;
            // The next stream is requested only while no handle is stored under this type-key, so
            // a key whose handle was already recorded is not requested again.
            if (streamManager.streamHandles.get(streamType + "-" + streamKey) == null) {
                LogUtils.error("stream dlna doNext l h:" + handle + ", r:" + channelId + ", hs:" + streamManager.streamHandles);
                streamManager.requestNextStreaming(context, channelId, handle, defaultFt, this);
            }
        } else {
            // Keys join type and key with a hyphen, so type 103 with key 42 is stored as "103-42";
            // a later callback for the same pair replaces the handle.
            streamManager.streamHandles.put(streamType + "-" + streamKey, handle);
            // A repeat callback for a non-DLNA stream first stops current playback. Without a play
            // URL, it clears handled and reopens streaming with mode 2 through this same callback.
            if (streamType != 103 && handled) {
                playerCallback.stopPlayback(vvid);
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.playUrl)) {
                    handled = false;
                    streamManager.openStreaming(context, headers, 2, this);
                    return;
                }
            }
            int ft = -1;
            String videoUrl = null;
            // Starts as the controller's current box-play and is replaced by the one built near
            // the end of the try, which may be null.
            BoxPlay2 boxPlay = playerCallback.getBoxPlay();
            try {
                if (responseInfo != null) {
                    LogUtils.error("~~stream open result  playUrl  === " + responseInfo.playUrl);
                    LogUtils.error("~~stream open result  bipInfo  === " + responseInfo.bipInfo);
                }
                if (responseInfo != null) {
                    videoUrl = streamManager.getPlayUrl(responseInfo);
                    ft = streamManager.parseFtFromUrl(videoUrl);

                    LogUtils.error("jdoe live StreamingSDK videourl ft = " + ft);
                    // An ft of -1 or below means no format was parsed from the URL, so defaultFt
                    // is used.
                    if (ft <= -1) {
                        ft = defaultFt;
                    }

                    PlayStats stats = new PlayStats(streamManager.getBipInfo(responseInfo));
                    // Any positive error code fails the play. The error is reported and the exit
                    // mode set only when a reporter exists and the code text is non-empty.
                    int errorCode = ParseUtil.parseInt(stats.errorCode);
                    if (errorCode > 0) {
                        if (dacHelper != null && stats.errorCode != null && !stats.errorCode.equals("")) {
                            streamManager.reportStreamError(context, stats);
                            dacHelper.setExitMode(stats.errorCode);
                        }
                        playerCallback.failPlay(vvid, 0);
                        return;
                    }
                } else {
                    LogUtils.error("get boxplay error");
                    playerCallback.failPlay(vvid, 0);
                    return;
                }

                // A DLNA response with a play URL ends here: the controller only gets a bare
                // box-play carrying the URL, and no player is opened.
                if (103 == streamType && !TextUtils.isEmpty(responseInfo.playUrl)) {
                    BoxPlay2 boxPlay2 = new BoxPlay2();
                    boxPlay2.playUrl = videoUrl;
                    playerCallback.updateBoxPlay(vvid, boxPlay2);
                    return;
                }

                String ua = BoxPlay2.getType("pad.android", false, AccountManager.isVip(context), false, context);
                Bundle params = new Bundle();
                if (!TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(ua)) {
                    params.putString("type", ua);
                    params.putString("vvid", vvid);
                }
                params.putString("sv", DataService.getLocalVersionName(context));
                boxPlay = streamManager.buildBoxPlay(context, responseInfo, params);

                // A null box-play is not pushed to the controller, and the format check further
                // down then fails the play.
                if (boxPlay != null) {
                    boxPlay.playUrl = videoUrl;
                    playerCallback.updateBoxPlay(vvid, boxPlay);
                }
            } catch (Exception e) {
                // An exception stops playback and fails the open. The player is not opened.
                playerCallback.stopPlayback(vvid);
                LogUtils.error("~~stream sdk crash" + e);
                playerCallback.failPlay(vvid, 0);
                return;
            }

            // In TV mode the HLS player is always opened; below API 11 the play flag is also set
            // to 2.
            if (playerCallback.isTvMode()) {
                if (Build.VERSION.SDK_INT < 11) {
                    if (dacHelper != null) {
                        dacHelper.playFlag = "2";
                    }
                    playerCallback.openPlayer(vvid, HlsVideoPlayer.class);
                } else {
                    playerCallback.openPlayer(vvid, HlsVideoPlayer.class);
                }
            } else {
                // Outside TV mode the URL picks the player. A URL containing "m3u8?" opens the HLS
                // player with play flag 2, and any other URL opens the default player (null class)
                // with flag 0.
                if (videoUrl != null && videoUrl.contains("m3u8?")) {
                    if (dacHelper != null) {
                        dacHelper.playFlag = "2";
                    }
                    playerCallback.openPlayer(vvid, HlsVideoPlayer.class);
                } else {
                    if (dacHelper != null) {
                        dacHelper.playFlag = "0";
                    }
                    playerCallback.openPlayer(vvid, null);
                }
            }

            // errorCode mirrors the URL type: 2 for "m3u8?" and 0 for "mp4?". Other URLs leave it
            // unchanged.
            if (videoUrl != null && videoUrl.contains("m3u8?")) {
                if (dacHelper != null) {
                    dacHelper.errorCode = "2";
                }
            } else if (videoUrl != null && videoUrl.contains("mp4?")) {
                if (dacHelper != null) {
                    dacHelper.errorCode = "0";
                }
            }

            if (dacHelper != null) {
                dacHelper.useBwt = liveFlag;
            }
            // Playing needs a box-play, a parsed or default format other than -1, and an item for
            // that format in the box-play.
            if (boxPlay != null && ft != -1 && boxPlay.getItem(ft) != null) {
                // The CPU architecture number is recorded as the source tag, and the reporter
                // moves to phase 40 before the format is selected.
                int sdk = MeetSDK.getCpuArchNumber();
                if (dacHelper != null) {
                    dacHelper.sourceTag = Integer.toString(sdk);
                    dacHelper.setPhase(40);
                }
                playerCallback.selectFormat(vvid, ft);

                BoxPlay2$Dt dt = boxPlay.getDt(ft);
                // An empty URL sets exit mode 1 and fails the play even though a format was found.
                if (TextUtils.isEmpty(videoUrl)) {
                    if (dacHelper != null) {
                        dacHelper.setExitMode("1");
                    }
                    playerCallback.failPlay(vvid, 0);
                } else {
                    if (dt != null && dacHelper != null) {
                        dacHelper.pageRef = dt.sh;
                        LogUtils.debug("boxplay buildLivePlayLink ph = " + dt.sh);
                    }
                    // The stream handle is passed in the seek-time position.
                    playerCallback.playUrl(vvid, videoUrl, handle);
                }
            } else {
                LogUtils.error("boxPlay == null||ft == -1");
                playerCallback.seekTo(vvid, handle);
                playerCallback.failPlay(vvid, 0);
            }
        }
    }
}
