/*
 * Turns the streaming SDK's answer to an on-demand open request into player commands. DLNA
 * handling, handle recording and the reopen on a repeat callback follow the same steps as
 * StreamOpenCallback, except that the reopen uses mode 1. A usable response yields a format,
 * parsed from the play URL or taken from fallbackFt, and a player choice. Virtual videos hand
 * segment info to MediaSDK, while others build a box-play, push it to the controller and register
 * its XML with MediaSDK. No exception is caught here, so any thrown by the manager or MediaSDK
 * reaches the caller of invoke.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.HlsVideoPlayer;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.streamingsdk.PPStreamingSDK;

import java.util.HashMap;
import com.zalnera.android.data.model.BoxPlay2$Dt;

class VodStreamCallback extends StreamCallbackBase {

    final StreamSDKManager streamManager;
    final int streamType;
    final String streamKey;
    final int channelId;
    final Context context;
    final int defaultFt;
    final PlayController playerCallback;
    final String vvid;
    final HashMap headers;
    final PlaybackDacReporter dacHelper;
    final int fallbackFt;
    final PlayItem playItem;
    final Video video;
    final Bundle bundle;
    final String playType;
    final boolean hlsEnabled;
    final boolean dacEnabled;

    VodStreamCallback(StreamSDKManager manager, int streamType, String streamKey, int channelId, Context context, int defaultFt, PlayController playerCallback, String vvid, HashMap headers, PlaybackDacReporter dacHelper, int fallbackFt, PlayItem playItem, Video video, Bundle bundle, String playType, boolean hlsEnabled, boolean dacEnabled) {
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
        this.fallbackFt = fallbackFt;
        this.playItem = playItem;
        this.video = video;
        this.bundle = bundle;
        this.playType = playType;
        this.hlsEnabled = hlsEnabled;
        this.dacEnabled = dacEnabled;
    }

    @Override
    public void invoke(long handle, long error, PPStreamingSDK.ResponseInfo responseInfo, Object data) {
        LogUtils.error("stream callback h:" + handle + ", t:" + StreamSDKManager.getTypeName(streamType) + ", n:" + handled);
        // 103 is the DLNA stream type
        if (streamType == 103 && !handled) {
            handled = true;
            // defaultFt is used only for this next-stream request; the format fallback further
            // down uses fallbackFt.
            if (streamManager.streamHandles.get(streamType + "-" + streamKey) == null) {
                LogUtils.error("stream dlna do next h:" + handle + ", r:" + channelId + ", hs:" + streamManager.streamHandles);
                streamManager.requestNextStreaming(context, channelId, handle, defaultFt, this);
            }
        } else {
            // The type-key uses the string streamKey, so type 103 with key "abc" becomes
            // "103-abc", in the same map StreamOpenCallback writes.
            streamManager.streamHandles.put(streamType + "-" + streamKey, handle);
            if (streamType != 103 && handled) {
                playerCallback.stopPlayback(vvid);
                if (responseInfo == null || TextUtils.isEmpty(responseInfo.playUrl)) {
                    handled = false;
                    // This callback reopens with mode 1, where StreamOpenCallback uses mode 2.
                    // handled is cleared first, so the next callback skips this stop-and-reopen
                    // block.
                    streamManager.openStreaming(context, headers, 1, this);
                    return;
                }
            }
            if (responseInfo == null) {
                LogUtils.error("get responseinfo error");
                playerCallback.failPlay(vvid, 0);
            } else {
                PlayStats stats = new PlayStats(streamManager.getBipInfo(responseInfo));
                // A positive error code fails the play. The report and exit mode need a reporter
                // and a non-empty code.
                if (stats != null && ParseUtil.parseInt(stats.errorCode) > 0) {
                    if (dacHelper != null && stats.errorCode != null && !stats.errorCode.equals("")) {
                        streamManager.reportStreamError(context, stats);
                        dacHelper.setExitMode(stats.errorCode);
                    }
                    playerCallback.failPlay(vvid, 0);
                } else {
                    // A DLNA response with a play URL only pushes a bare box-play holding the
                    // resolved URL; no player is opened.
                    if (103 == streamType && !TextUtils.isEmpty(responseInfo.playUrl)) {
                        BoxPlay2 play = new BoxPlay2();
                        play.playUrl = streamManager.getPlayUrl(responseInfo);
                        playerCallback.updateBoxPlay(vvid, play);
                    } else if (responseInfo.playInfo != null && responseInfo.playUrl != null) {
                        String videoUrl = streamManager.getPlayUrl(responseInfo);
                        int ft = streamManager.parseFtFromUrl(videoUrl);
                        LogUtils.error("jdoe StreamingSDK videourl ft = " + ft);
                        if (ft <= -1) {
                            ft = fallbackFt;
                        }
                        // The format is selected before any box-play is built, so the controller
                        // sees it even if the build then fails.
                        playerCallback.selectFormat(this.vvid, ft);
                        // Virtual videos build no box-play. MediaSDK gets segment info under the
                        // video's virtual ID, and only for a URL containing "record.m3u8".
                        if (playItem.video.isVirtual()) {
                            if (videoUrl != null && videoUrl.contains("record.m3u8")) {
                                String segm4u = streamManager.findSegmentInfo(responseInfo, ft, videoUrl);
                                LogUtils.error("~~sdk segm4u" + segm4u);
                                MediaSDK.setPlayInfo(video.getVirtualID(), "pad.android", segm4u);
                            }
                        } else {
                            // The box-play is built from the bundle given at construction; a null
                            // result fails the play and returns before any player is opened.
                            BoxPlay2 play = streamManager.buildBoxPlay(context, responseInfo, bundle);

                            if (play == null) {
                                LogUtils.error("~~boxplay is null");
                                playerCallback.failPlay(vvid, 0);
                                return;
                            }

                            play.playUrl = videoUrl;
                            playerCallback.updateBoxPlay(vvid, play);
                            // MediaSDK receives the raw XML keyed by the channel URL, with
                            // playType as the second argument.
                            MediaSDK.setPlayInfo(play.channel.url, playType, play.getRawXML());

                            BoxPlay2$Dt dt = play.getDt(ft);
                            if (dt != null && dacHelper != null) {
                                dacHelper.pageRef = dt.sh;
                                LogUtils.debug("boxplay buildVodPlayLink ph = " + dt.sh);
                            }
                        }

                        // Record URLs of non-virtual videos are also passed to the controller as
                        // the record URL.
                        if (!playItem.video.isVirtual() && !TextUtils.isEmpty(videoUrl) && videoUrl.contains("record.m3u8")) {
                            playerCallback.setRecordUrl(vvid, videoUrl);
                        }
                        // In TV mode the HLS player is always opened, with play flag 2 below
                        // Honeycomb.
                        if (playerCallback.isTvMode()) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                if (dacHelper != null) {
                                    dacHelper.playFlag = "2";
                                }

                                playerCallback.openPlayer(vvid, HlsVideoPlayer.class);
                            } else {
                                playerCallback.openPlayer(vvid, HlsVideoPlayer.class);
                            }
                        } else {
                            // Outside TV mode the hlsEnabled flag, not the URL text, picks the HLS
                            // player. Without it, or with a null URL, the default player opens
                            // with flag 0.
                            if (videoUrl != null && hlsEnabled) {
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
                        // errorCode is 2 for "m3u8?" URLs and 0 for "mp4?" URLs; any other URL
                        // leaves it as it was.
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
                            dacHelper.useBwt = dacEnabled;
                        }
                        // A player has already been opened by this point, so an empty URL sets
                        // exit mode 420 and fails the play afterwards.
                        if (TextUtils.isEmpty(videoUrl)) {
                            LogUtils.error("TextUtils.isEmpty(videoUrl)");
                            if (dacHelper != null) {
                                dacHelper.setExitMode("420");
                            }
                            playerCallback.failPlay(vvid, 0);
                        } else {
                            // The stream handle is passed as the seek-time argument of playUri.
                            playerCallback.playUri(vvid, Uri.parse(videoUrl), handle);
                        }
                    } else {
                        LogUtils.error("get boxplay error : " + responseInfo.playUrl);
                        playerCallback.failPlay(vvid, 0);
                    }
                }
            }
        }
    }
}
