/*
 * Runs as a TimerTask that sends an online-playback heartbeat for a ChannelVideoView to three
 * sinks: data mining, the Cloudytrace realtime channel and StatReporter. Each full run checks that
 * the view is alive, playing and in live or channel mode, then builds two OnlineDataRecord
 * objects. One carries per-interval counters and goes to data mining and Cloudytrace; the other is
 * kept in lastDacData for StatReporter, and then the fragment's onlineStats is reset. The view is
 * held weakly, while the fragment is held strongly and its onlineStats and videoView are read and
 * updated on every run.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.handler.DataMiningHandler;
import com.zalnera.android.data.handler.DataMiningRequest;

import com.zalnera.android.data.handler.OnlineDataRecord;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.stat.StatReporter;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;
import java.util.TimerTask;

class OnlineReportTask extends TimerTask {

    final VideoPlayerFragment fragment;
    /**
     * Set from outside and copied unchanged into both records.
     */
    String formatType;
    /**
     * Record built on the last full run, with zeros in place of the interval counters; it is
     * resent as-is while isReporting is true.
     */
    OnlineDataRecord lastDacData;
    private WeakReference<ChannelVideoView> viewRef;
    /**
     * False until the first full run, which is tagged with report flag 1.
     */
    private boolean firstReport;
    /**
     * When true and lastDacData exists, run resends the stored record instead of building a new
     * one.
     */
    boolean isReporting;

    public OnlineReportTask(VideoPlayerFragment fragment, ChannelVideoView view) {
        this.fragment = fragment;
        viewRef = new WeakReference<ChannelVideoView>(view);
    }

    /**
     * Converts the record to a string map and sends it as a custom info event named
     * realtime_online; a null map sends nothing.
     */
    private void reportRealtimeOnline(OnlineDataRecord record) {
        Map<String, String> data = DataMiningHandler.toCloudytraceData(record);
        if (data != null) {
            CloudytraceManager.getInstance().sendCustomData("info", "realtime_online", data);
            LogUtils.debug("Cloudytrace realtime online");
        }
    }

    /**
     * Builds a DacPlayEvent from the record, plus data from the helper and play item when both are
     * present, and hands it to StatReporter. A null record skips everything, and exceptions are
     * logged.
     */
    private void reportDacData(OnlineDataRecord record, PlaybackDacReporter helper, PlayItem playItem) {
        if (record != null) {
            try {
                DacPlayEvent playEvent = new DacPlayEvent();
                if (helper != null && playItem != null) {
                    playEvent.prepareDuration = helper.getPrepareDuration();
                    // Order matters: a live item sets the type and vid from liveVideo first,
                    // channelInfo then overwrites the type when present, and record.videoId
                    // finally overwrites the vid.
                    if (playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE
                            && playItem.liveVideo != null) {
                        playEvent.setVideoType(Integer.toString(playItem.liveVideo
                                .getType()));
                        playEvent.setVid(playItem.liveVideo.getVid() + "");
                    }
                    if (playItem.channelInfo != null) {
                        playEvent.setVt(playItem.channelInfo.vt);
                        playEvent.setVideoType(playItem.channelInfo.getType());
                        playEvent.setChannelVid(playItem.channelInfo.getVid());
                    }
                    playEvent.sourceTag = record.sourceTag;
                    playEvent.setVid(record.videoId);
                }
                // The flag is true only when the view, its box play and that box play's channel
                // all exist and bitrateLevel is 1; any missing link gives false.
                boolean isH265Online = viewRef.get() != null && viewRef.get().getBoxPlay() != null
                        && viewRef.get().getBoxPlay().channel != null ? viewRef.get().getBoxPlay().channel.bitrateLevel == 1 : false;
                StatReporter.getInstance().reportPlayOnline(record,
                        playEvent, isH265Online, viewRef.get().getBoxPlay().isZalneRa2());
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
    }

    @Override
    public void run() {
        try {
            // A collected view ends the run at once; the later null check covers a view collected
            // between the two get calls.
            if (viewRef.get() == null) return;
            PlaybackDacReporter helper = viewRef.get().getDACHelper();
            PlayItem playItem = viewRef.get().getPlayItem();
            // Resend path: the stored record goes to all three sinks, and onlineStats is not
            // reset.
            if (isReporting && lastDacData != null) {
                DataService.onlineDataMining(new DataMiningRequest(lastDacData));
                reportRealtimeOnline(lastDacData);
                reportDacData(lastDacData, helper, playItem);
                return;
            }
            final ChannelVideoView videoView = viewRef.get();
            LogUtils.error("实时在线");
            // 没有视频播放信息
            if (videoView == null) {
                LogUtils.error("videoview == null");
                return;
            }
            // 没开始播放
            if (!videoView.getIsPlaying()) {
                LogUtils.error("未播放");
                return;
            }
            BoxPlay2 info = videoView.boxPlay;
            if (info == null) {
                LogUtils.error("boxPlay2 == null");
                return;
            }
            String catId = "";
            String srcCat = "";
            String playMode;
            // Play mode code: live sends 2 with empty catalog fields, channel sends 0 with the
            // catalog id and name from the channel info, and any other mode reports nothing.
            if (videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE) {// 直播
                playMode = "2";
            } else if (videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL) {// 点播
                playMode = "0";
                catId = videoView.getChannelInfo().getCataId();
                srcCat = videoView.getChannelInfo().getCatalog();
            } else {
                LogUtils.error("not vod or live2");
                return;
            }

            final String uuid = UUIDDatabaseHelper.getInstance(videoView.getContext()).getUUID();
            final String vvid = videoView.getVvid();
            // Timestamp in whole seconds since the epoch.
            final String ts = String.valueOf(System.currentTimeMillis() / 1000);
            final String streamcode = info.channel.code;
            final String chl = info.channel.label;
            final String clientver = AppUtils.getClientVersion(videoView.getContext());
            // The helper's exit mode is sent as the error code, or null without a helper.
            final String errorcode = helper != null ? helper.getExitMode() : null;

            // 第一次上报要做特殊处理
            String reportFlag = null;
            // Report flag is 1 on this task's first full run, then 2 while the fragment has a
            // buffering start time, 4 in playback state, 3 when the view is marked playing but its
            // player is not, and otherwise null. The checks run in that order, so a buffering run
            // gets 2 even in playback state.
            if (!firstReport) {
                reportFlag = "1";
                firstReport = true;
            } else if (fragment.bufferStartTime > 0) {
                reportFlag = "2";
            } else if (videoView.isInPlaybackState()) {
                reportFlag = "4";
            } else if (videoView.getIsPlaying() && !videoView.isPlaying()) {
                reportFlag = "3";
            }
            String channel = DataService.getReleaseChannel();
            String starttime = null;
            String liveft = null;
            String bwt = null;
            // A negative ft level leaves liveft and bwt null.
            int ftlvl = fragment.videoView.getPlayingFt();
            if (ftlvl >= 0) {
                liveft = ftlvl + "";
                bwt = fragment.videoView.getBwt();
            }
            // Live start time is the box play's st plus the time elapsed since the box play
            // request: st 1000000 with 3000 ms elapsed gives 1003000 before UTC formatting. Any
            // failure leaves starttime null.
            if (fragment.videoView.isLive()) {
                try {
                    BoxPlay2 info1 = fragment.videoView.getBoxPlay();

                    Date date = new Date(info1.getDt().st);
                    long time = date.getTime() + (SystemClock.elapsedRealtime() - info1.boxplayRequestTime);
                    starttime = DateUtils.getUTCTimeString(time);

                    LogUtils.info("livetime->" + starttime + ", boxplay->" + info1.getDt().st);
                } catch (Exception e) {
                    LogUtils.error("ol get live starttime " + e);
                }
            }

            final String chnName = info.channel != null ? info.channel.name : null;
            // Common fields only, with "0" for the first-play and stall values; this is the record
            // StatReporter receives.
            lastDacData = new OnlineDataRecord(
                    "apd", playMode, uuid, vvid, streamcode,
                    chl, catId, srcCat, ts, errorcode, reportFlag
                    , clientver, uuid, channel, starttime, null, null, null,
                    formatType, "0", "0", "0", "0", liveft, bwt, chnName
            );
            int stallCount = 0;
            long stallTime = 0;
            if (fragment.videoView.getDACHelper() != null) {
                stallTime = fragment.videoView.getDACHelper().getStallDuration();
                stallCount = fragment.videoView.getDACHelper().getStallCount();
            }

            // Stall figures from the helper are running totals, so the interval values are
            // differences from the last run: 7 stalls now after 5 last time gives 2. A drop below
            // the stored totals is clamped to 0 rather than sent as a negative.
            int stallCountDelta = stallCount - fragment.onlineStats.lastStallCount;
            long stallTimeDelta = stallTime - fragment.onlineStats.lastStallTime;

            if (stallCountDelta < 0) {
                stallCountDelta = 0;
            }
            if (stallTimeDelta < 0L) {
                stallTimeDelta = 0L;
            }

            // Stored now so that the next run measures from this one.
            fragment.onlineStats.lastStallCount = stallCount;
            fragment.onlineStats.lastStallTime = stallTime;

            String firstPlayDuration = "0";
            String firstPlayFlag = "0";

            // First-play duration is playStartTime minus playRequestTime. On a later run it goes
            // once into the interval record, and firstPlayReported blocks repeats. On the first
            // run (flag 1) it goes into lastDacData instead, and this branch leaves
            // firstPlayReported unset.
            if (!fragment.onlineStats.firstPlayReported && !"1".equals(reportFlag)) {
                fragment.onlineStats.firstPlayReported = true;

                firstPlayDuration = (fragment.onlineStats.playStartTime - fragment.onlineStats.playRequestTime) + "";
                firstPlayFlag = "1";
            } else {
                if ("1".equals(reportFlag)) {
                    lastDacData.firstPlayDuration = (fragment.onlineStats.playStartTime - fragment.onlineStats.playRequestTime) + "";
                    lastDacData.firstPlayFlag = "1";
                }
            }

            // The interval record adds the report count, play time, a mobile-network flag and the
            // first-play and stall values worked out above.
            OnlineDataRecord onlinerecord = new OnlineDataRecord(
                    "apd", playMode, uuid, vvid, streamcode,
                    chl, catId, srcCat, ts, errorcode, reportFlag
                    , clientver, uuid, channel, starttime,
                    String.valueOf(fragment.onlineStats.getReportCount()),
                    String.valueOf(fragment.onlineStats.getPlayTime()),
                    NetworkUtils.isMobileNetwork(fragment.appContext) ? "1" : "0",
                    formatType, firstPlayDuration, firstPlayFlag, stallCountDelta + "", stallTimeDelta + "", liveft, bwt, chnName
            );

            DataService.onlineDataMining(new DataMiningRequest(onlinerecord));

            reportRealtimeOnline(onlinerecord);
            // StatReporter gets lastDacData, not the interval record, and reset() comes last,
            // after its counts have been copied into the record.
            reportDacData(lastDacData, helper, playItem);
            fragment.onlineStats.reset();

        } catch (Exception e) {
            // Catching here keeps the timer alive, because an exception escaping a TimerTask ends
            // the Timer thread and cancels all later runs.
            LogUtils.error(e + "");
        }
    }

}
