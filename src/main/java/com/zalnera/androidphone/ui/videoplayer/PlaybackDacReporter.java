/*
 * Collects the timings and counters of one play and sends them as a DacPlayEvent when the play
 * ends. onPrepareStatus drives the life cycle: code 0 opens a new event after flushing any open
 * one, 3 starts the prepare, buffer and stall timers, 4 marks the play prepared and ensures a view
 * timer, 5 ends the play, and 701/702 bracket buffering. onSeek and onSeekEnd mark seeks, so
 * buffering caused by a seek is kept apart from stalls. finishPlayback stops the timers, and
 * fillDacInfo copies them, plus data read from the PlaybackSource, into the event and sends it to
 * DacJarRunner and then StatReporter. After that the per-play fields are reset.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.dac.ChannelActionReporter;
import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.data.database.RecordDatabaseHelper;
import com.zalnera.android.data.model.RecordItem;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.TimeRecorder;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.player.OnBufferingUpdateListener;
import com.zalnera.stat.StatReporter;

import java.util.ArrayList;

/**
 * 播放的DAC回报机制
 */
public class PlaybackDacReporter {
    private boolean adFlag;
    private PlaybackSource videoSource;
    /**
     * Seconds from prepare start to prepare finish, rounded, or to the play's end if prepare never
     * finished.
     */
    private long prepareDuration;
    private boolean playSucceeded;
    /**
     * Seeks in the current play; reset by code 0 and at the end of a play.
     */
    private int seekNum;
    /**
     * Stalls over 500 ms that are not linked to a seek, counted at buffering end.
     */
    private int bufferCount;
    /**
     * elapsedRealtime when the last seek finished, 0 during a seek; buffering that starts within
     * 500 ms after it counts as seek-caused.
     */
    private long seekStopTime;
    /**
     * elapsedRealtime when a seek began, above 0 only while a seek is under way.
     */
    private long seekStartTime;
    /**
     * Whether the current buffering counts as seek-caused, so it is timed by stallTimer instead of
     * counted as a stall.
     */
    private boolean seekLoading;
    private TimeRecorder jumpTimer;
    /**
     * elapsedRealtime at the last buffering start, 0 when no buffering is open.
     */
    private long lastStallTime;
    /**
     * Times only seek-caused buffering; reported as the stall duration.
     */
    private TimeRecorder stallTimer;
    /**
     * Times all buffering; its start count is reported as the buffer times.
     */
    private TimeRecorder loadingTimer;
    /**
     * Stop reason used by endPlayback; every assignment in this class sets it to 1.
     */
    private int pendingError = 1;
    /**
     * Created when the play is prepared; its duration is the watch time, and null means the play
     * never got that far.
     */
    private TimeRecorder viewTimer;
    private String exitMode = "0";
    private int phase;
    /**
     * When true, the bwt value, the box version and the bwt flag are reported; otherwise playBwt
     * is "-1".
     */
    public boolean useBwt;
    private String extraInfo;
    /**
     * Package-visible so PlayerEventForwarder can feed it progress; it exists from prepare start
     * to play end.
     */
    BufferStatsTracker bufferStats;
    /**
     * Set by setBoxPlay and read only for the isZalneRa2 flag of the StatReporter call.
     */
    private BoxPlay2 boxPlay;
    public DacTimeComupter dacTimeComputer;
    public String playFlag;
    public String errorCode;
    public String sourceTag;
    public String pageRef;
    public String extraStr;
    public String channelIdStr;
    public String sourceType;
    public String referer;
    public String sourceOverride;
    public long clientTime;
    public long playStartTime;
    private long startTimestamp;
    private long endTimestamp;
    public DacPlayEvent dacInfo;
    public TimeRecorder channelTimer;
    public long uiInitDuration;
    public long detailRequestDuration;
    public long adInfoDuration;
    public long adMaterialDuration;
    public long adDisplayDuration;
    public TimeRecorder prepareTimer;
    /**
     * Set by callers; closed by status code 7 or by the report.
     */
    public TimeRecorder startTimer;
    public long startDuration;
    private String tagTwo;
    private String tagOne;

    /**
     * Forwards player buffering progress into bufferStats; handed out by getPlayerListener.
     */
    private OnBufferingUpdateListener playerListener = new PlayerEventForwarder(this);

    public PlaybackDacReporter() {
    }

    public PlaybackDacReporter(PlaybackSource context) {
        videoSource = context;
    }

    /**
     * Screen size as "widthxheight" in pixels, or null without a context.
     */
    private String screenSizeOf(Context ctx) {
        return ctx == null ? null : (DisplayUtil.screenWidthPx(ctx) + "x" + DisplayUtil.screenHeightPx(ctx));
    }

    /**
     * Sends the event to StatReporter with the span from startTimestamp to endTimestamp, where the
     * end defaults to now, or with 0 when no start was set. Errors are swallowed, and both stamps
     * are cleared either way.
     */
    private void submitDacReport(DacPlayEvent dacPlaybackInfo, boolean channelFlag) {
        try {
            long duration;
            if (this.startTimestamp <= 0) {
                duration = 0;
            } else {
                this.endTimestamp = this.endTimestamp == 0 ? SystemClock.elapsedRealtime() : this.endTimestamp;
                duration = this.endTimestamp - this.startTimestamp;
            }
            boolean isZalneRa2 = this.boxPlay == null ? false : this.boxPlay.isZalneRa2();
            StatReporter.getInstance().reportPlay(dacPlaybackInfo, channelFlag, duration, isZalneRa2);
        } catch (Exception e) {
        }
        this.startTimestamp = 0;
        this.endTimestamp = 0;
    }

    /**
     * Closes out the current play with stop reason err (0 finished, 2 aborted, pendingError
     * otherwise). It stops the timers, reports and resets per-play state; timers count as
     * successful only for err 0, except stallTimer, which always does.
     */
    private void finishPlayback(int err) {
        LogUtils.debug("err:" + err);

        if (this.prepareTimer != null) {
            this.prepareTimer.finish(err == 0);
            // Only reached when prepare never finished; integer division comes first, so a
            // duration of 2600 gives 2 rather than 3.
            this.prepareDuration = Math.round(this.prepareTimer.getDuration() / 1000);
            this.prepareTimer = null;
        }

        if (this.bufferStats != null) {
            this.bufferStats.finish(err == 0);
        }
        if (this.loadingTimer != null) {
            this.loadingTimer.finish(err == 0);
        }
        if (this.stallTimer != null) {
            this.stallTimer.finish(true);
        }
        if (this.viewTimer != null) {
            this.viewTimer.finish(err == 0);
        }

        if (this.videoSource == null) {
            LogUtils.debug("统计DAC，但是channelVideoView为空！");
        } else if (this.videoSource.getVideo() != null) {
            // The file length must reach bufferStats before fillDacInfo reads the average bitrate
            // from it.
            long fileLength = this.videoSource.getVideo().getFileLength();
            if (this.bufferStats != null) {
                this.bufferStats.setFileLength(fileLength);
            }
        }
        // A failing report must not skip the reset below, so errors are only logged.
        try {
            fillDacInfo(err);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (this.viewTimer == null || this.dacInfo == null) {
            LogUtils.debug("dacViewVideo为空");
        } else {
            LogUtils.debug("dacViewVideo不为空");
            AppUtils.getInstance().addDownloadTime(this.videoSource.getContext(), this.viewTimer.getDuration());
        }

        // Caller-set values such as referer, pageRef, extraStr, sourceOverride, the tags, adFlag
        // and boxPlay are not reset and carry into the next play's report.
        this.dacInfo = null;
        this.playFlag = "0";
        this.errorCode = "5";
        this.sourceTag = "";
        this.seekNum = 0;
        this.bufferCount = 0;
        this.seekStartTime = 0;
        this.seekStopTime = 0;
        this.playSucceeded = false;
        this.loadingTimer = null;
        this.stallTimer = null;
        this.bufferStats = null;
        this.viewTimer = null;
        this.pendingError = 1;
        this.jumpTimer = null;
        this.prepareTimer = null;
        this.startTimer = null;

        this.channelTimer = null;
        this.uiInitDuration = 0;
        this.adInfoDuration = 0;
        this.adMaterialDuration = 0;
        this.adDisplayDuration = 0;
        this.prepareDuration = 0;
        this.startDuration = 0;
        this.playStartTime = 0;
        this.exitMode = "0";
        this.phase = 0;
        this.useBwt = false;
        this.extraInfo = "";
        this.dacTimeComputer = null;
    }

    /**
     * Fills the event in place and sends it. Does nothing without an event or a PlaybackSource,
     * but a missing view timer only means zero watch time.
     */
    private void fillDacInfo(int err) {
        if (this.dacInfo == null) {
            LogUtils.debug("dacPlaybackInfo == null");
            return;
        } else if (this.viewTimer == null) {
            LogUtils.debug("dacViewVideo == null，还未播放起来");
        }
        DacPlayEvent dacPlaybackInfo = this.dacInfo;
        if (this.videoSource == null) {
            LogUtils.debug("统计DAC，但是channelVideoView为空！");
            return;
        }
        AppUtils.fillUserVipInfo(this.videoSource.getContext(), dacPlaybackInfo);
        dacPlaybackInfo.resolution = screenSizeOf(this.videoSource.getContext());
        if (this.dacTimeComputer != null) {
            this.dacTimeComputer.detailCost = this.videoSource.getDetailCostAndClean();
        }
        String bwt = this.videoSource.getBwt();

        // Live plays get play type 4 and the live video's type, vid and title, and the watch time
        // is saved per live vid.
        if (this.videoSource.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE) {
            this.dacInfo.setPlayType(4);
            if (this.videoSource.getLiveVideo() != null) {
                dacPlaybackInfo.setVideoType(Integer.toString(this.videoSource.getLiveVideo().getType()));
                dacPlaybackInfo.setVid("" + this.videoSource.getLiveVideo().getVid());
                dacPlaybackInfo.setTitle(this.videoSource.getLiveVideo().getTitle());

                if (this.viewTimer != null) {
                    SessionManager.getInstance(this.videoSource.getContext()).saveLiveWatchTime("" + this.videoSource.getLiveVideo().getVid(), (int) (this.viewTimer.getDuration() / 1000));
                }
            }
            dacPlaybackInfo.playBwt = this.useBwt ? bwt : "-1";
        }

        // Channel data, when present, overwrites type and title, and a Video's vid below
        // overwrites the live vid set above.
        ChannelInfo channel = this.videoSource.getChannelInfo();
        if (channel != null) {
            dacPlaybackInfo.setVideoType(channel.getType());
            dacPlaybackInfo.setChannelVid(channel.getVid());
            dacPlaybackInfo.setTitle(channel.getTitle());
            dacPlaybackInfo.setVt(channel.vt);
            dacPlaybackInfo.cataId = channel.cataId;
        }
        boolean channelFlag = false;
        if (this.videoSource.getBoxplay() != null && this.videoSource.getBoxplay().channel != null) {
            dacPlaybackInfo.channelTag = this.videoSource.getBoxplay().channel.label;
            // bitrateLevel 1 sets the channel flag passed to StatReporter.
            channelFlag = this.videoSource.getBoxplay().channel.bitrateLevel == 1;
        }

        Video video = this.videoSource.getVideo();
        if (video != null) {
            dacPlaybackInfo.setVid("" + video.getVid());
        }

        // Channel mode saves watch time per vid and source type, in whole seconds.
        if (this.videoSource.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL) {
            if (this.viewTimer != null && this.videoSource != null && this.videoSource.getBoxplay() != null && this.videoSource.getBoxplay().channel != null) {
                SessionManager.getInstance(this.videoSource.getContext()).saveChannelWatchTime(dacPlaybackInfo.getVid(), (int) (this.viewTimer.getDuration() / 1000), this.videoSource.getBoxplay().channel.sourceType);
            }
            dacPlaybackInfo.playBwt = this.useBwt ? bwt : "-1";
        }
        if (this.viewTimer != null) {
            dacPlaybackInfo.setViewDuration((int) (this.viewTimer.getDuration() / 1000));
        } else {
            dacPlaybackInfo.setViewDuration(0);
        }
        LogUtils.debug("观看时长：" + dacPlaybackInfo.getViewDuration() + "s");
        String dacVideoName = this.videoSource.getDacVideoName();
        if (!TextUtils.isEmpty(dacVideoName)) {
            dacPlaybackInfo.setVideoName(dacVideoName);
        }

        dacPlaybackInfo.setLbFlag(this.videoSource.getPlayItem().LB ? "1" : "0");
        dacPlaybackInfo.setViewFrom(this.videoSource.getPlayItem().viewFrom);

        // A non-empty sourceOverride wins over the play item's source.
        dacPlaybackInfo.source = TextUtils.isEmpty(this.sourceOverride) ? this.videoSource.getPlayItem().source : this.sourceOverride;
        dacPlaybackInfo.setSeekCount(this.seekNum);
        dacPlaybackInfo.setPrepareDuration(this.prepareDuration);
        LogUtils.debug("播放启动时长：" + this.prepareDuration + "s");
        dacPlaybackInfo.setPlaySucceeded(this.playSucceeded);
        LogUtils.debug("播放是否成功：" + this.playSucceeded);
        if (this.jumpTimer != null) {
            dacPlaybackInfo.setJumpDuration((int) this.jumpTimer.getDuration());
            LogUtils.debug("跳转中心时长：" + ((int) this.jumpTimer.getDuration()) + "ms");
            dacPlaybackInfo.setJumpSucceeded(this.jumpTimer.isSucceeded() ? "1" : "0");
            LogUtils.debug("跳转中心是否成功：" + this.jumpTimer.isSucceeded());
        }
        dacPlaybackInfo.setStopReason(err);
        if (this.playStartTime > 0) {
            // Seconds since playStartTime, filled only when a caller set it.
            dacPlaybackInfo.stayDuration = (SystemClock.elapsedRealtime() - this.playStartTime) / 1000;
        }
        dacPlaybackInfo.phase = this.phase;
        dacPlaybackInfo.exitMode = this.exitMode;

        LogUtils.debug("~~~~exit play ----w1,w2,w3--->" + err + "," + dacPlaybackInfo.exitMode + "," + dacPlaybackInfo.stayDuration);
        LogUtils.debug("播放停止原因:" + err);

        if (this.loadingTimer != null) {
            // The cast applies before the division, so this is whole seconds of all buffering.
            dacPlaybackInfo.setBufferDuration((int) this.loadingTimer.getDuration() / 1000);
            dacPlaybackInfo.bufferTimes = this.loadingTimer.startCount;
        }

        dacPlaybackInfo.bufferCount = this.bufferCount;
        if (this.stallTimer != null) {
            dacPlaybackInfo.stallDuration = (int) (this.stallTimer.getDuration() / 1000);
        }
        if (this.bufferStats != null) {
            dacPlaybackInfo.setAverageBitrate(this.bufferStats.getAverageBitrate());
        }
        // The network type stays unset when the device is on neither Wi-Fi nor mobile.
        if (NetworkUtils.isWifiNetwork(this.videoSource.getContext())) {
            dacPlaybackInfo.setNetworkType("0");
        } else if (NetworkUtils.isMobileNetwork(this.videoSource.getContext())) {
            dacPlaybackInfo.setNetworkType("1");
        }
        dacPlaybackInfo.setVvid(this.videoSource.getVvid());
        // An ft of -1 means none, and then neither ft nor bitrate is reported.
        if (this.videoSource.getFt() != -1) {
            dacPlaybackInfo.setFt("" + this.videoSource.getFt());
            dacPlaybackInfo.setFtBitrate(this.videoSource.getBitrate());
        }
        dacPlaybackInfo.playFlag = this.playFlag;
        dacPlaybackInfo.errorCode = this.errorCode;
        dacPlaybackInfo.sourceTag = this.sourceTag;
        dacPlaybackInfo.extraStr = this.extraStr;
        dacPlaybackInfo.channelIdStr = this.channelIdStr;
        dacPlaybackInfo.sourceType = this.sourceType;
        dacPlaybackInfo.clientTime = this.clientTime;
        dacPlaybackInfo.bwt = bwt;
        dacPlaybackInfo.bwtFlag = this.useBwt ? "1" : "0";
        dacPlaybackInfo.ppboxVersion = this.useBwt ? AppUtils.getPpBoxVersion(this.videoSource.getContext()) : null;
        dacPlaybackInfo.sdkVersion = MeetSDK.getVersion();
        dacPlaybackInfo.extraInfo = this.extraInfo;

        dacPlaybackInfo.uiInitDuration = uiInitDuration;
        dacPlaybackInfo.detailRequestDuration = detailRequestDuration;
        dacPlaybackInfo.adInfoDuration = adInfoDuration;
        dacPlaybackInfo.adMaterialDuration = adMaterialDuration;
        dacPlaybackInfo.adDisplayDuration = adDisplayDuration;

        // A start timer still open at report time gives its current getDuration() and is dropped;
        // otherwise the value stored by code 7 is used.
        if (startTimer != null) {
            dacPlaybackInfo.startDuration = startTimer.getDuration();
            startTimer = null;
        } else {
            dacPlaybackInfo.startDuration = startDuration;
        }

        LogUtils.debug("DAC UI Init Duration: " + uiInitDuration + "(ms)");
        LogUtils.debug("DAC Detail Request Duration: " + dacPlaybackInfo.detailRequestDuration + "(ms)");
        LogUtils.debug("DAC Play Request Duration: " + (jumpTimer != null ? jumpTimer.getDuration() : 0) + "(ms)");
        LogUtils.debug("DAC AD Info Request Duration: " + dacPlaybackInfo.adInfoDuration + "(ms)");
        LogUtils.debug("DAC AD Material Download Duration: " + dacPlaybackInfo.adMaterialDuration + "(ms)");
        LogUtils.debug("DAC AD Display Duration: " + dacPlaybackInfo.adDisplayDuration + "(s)");
        LogUtils.debug("DAC timeBetweenPlayAndPrepared Duration: " + prepareDuration + "(s)");
        LogUtils.debug("DAC timeBetweenPlayAndStart Duration: " + dacPlaybackInfo.startDuration + "(ms)");

        // viewFrom 4 attaches the first record's id, and 10 attaches the push id.
        int viewId = ParseUtil.parseInt(this.videoSource.getPlayItem().viewFrom);
        if (4 == viewId) {
            ArrayList<RecordItem> records = RecordDatabaseHelper.getInstance(this.videoSource.getContext()).getRecords();
            if (records != null && !records.isEmpty()) {
                dacPlaybackInfo.recordId = records.get(0).getId();
            }
        } else if (10 == viewId) {
            dacPlaybackInfo.pushId = this.videoSource.getPushId();
        }

        dacPlaybackInfo.clientId = AccountPreferences.readClientId(this.videoSource.getContext());
        dacPlaybackInfo.yxClientId = AccountPreferences.readYXClientId(this.videoSource.getContext());

        // Non-live plays with channel data report a positive sourceType as the platform id.
        if (this.videoSource.getPlayMode() != PlayItem$PLAYMODE.PLAYMODE_LIVE && this.videoSource.getBoxplay() != null && this.videoSource.getBoxplay().channel != null) {
            int n = this.videoSource.getBoxplay().channel.sourceType;

            if (n > 0) {
                dacPlaybackInfo.fromPlatformId = "" + n;
            }
        }
        // On mobile networks the operator order is added: status "0" without an order id, else the
        // stored status and id. Operator types 1 and 2 set the operator flag and order mode "1" or
        // "2".
        if (NetworkUtils.isMobileNetwork(this.videoSource.getContext())) {
            String orderId = OperatorUtil.getOrderId(this.videoSource.getContext());
            if (TextUtils.isEmpty(orderId)) {
                dacPlaybackInfo.orderStatus = "0";
            } else {
                dacPlaybackInfo.orderStatus = "" + OperatorUtil.getOrderStatus(this.videoSource.getContext());
                dacPlaybackInfo.orderId = orderId;
            }

            if (OperatorUtil.getOperatorType(this.videoSource.getContext()) == 1 || OperatorUtil.getOperatorType(this.videoSource.getContext()) == 2) {
                dacPlaybackInfo.operatorFlag = "1";
                dacPlaybackInfo.orderMode = OperatorUtil.getOrderMode(this.videoSource.getContext()) == 1 ? "1" : "2";
            } else {
                dacPlaybackInfo.operatorFlag = "0";
                dacPlaybackInfo.orderMode = "0";
            }
        }
        dacPlaybackInfo.referer = this.referer;
        dacPlaybackInfo.pageRef = this.pageRef;
        try {
            // Watch time in whole seconds goes to the billing manager under the video vid, else
            // the channel vid, else 0; failures are ignored.
            int fromPlatoveId = ParseUtil.parseInt(dacPlaybackInfo.fromPlatformId);
            long id = 0;
            if (this.videoSource.getVideo() != null) {
                id = this.videoSource.getVideo().getVid();
            } else if (channel != null) {
                id = channel.getVid();
            }
            LogUtils.error("---video time add---" + id + "  " + fromPlatoveId);
            if (this.viewTimer != null) {
                UserBillingManager.getInstance(this.videoSource.getContext()).recordWatchTime(id, this.viewTimer.getDuration() / 1000);
            }
        } catch (Exception e) {
        }
        dacPlaybackInfo.tagOne = this.tagOne;
        dacPlaybackInfo.tagTwo = this.tagTwo;
        dacPlaybackInfo.adFlag = this.adFlag ? 1 : 0;
        dacPlaybackInfo.timeComputer = this.dacTimeComputer;
        dacPlaybackInfo.setSubscriberId(AppUtils.getSubscriberId2(this.videoSource.getContext()));
        // First sink; submitDacReport below sends the same event to StatReporter.
        DacJarRunner.getInstance(this.videoSource.getContext()).send(dacPlaybackInfo);
        try {
            // 观看15分钟及以上时上报一次观看记录
            if (this.videoSource.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL) {
                // Whole minutes: 899 s gives 14 and no report, while 900 s gives 15.
                if (dacPlaybackInfo.getViewDuration() / 60 >= 15 && this.videoSource.getVideo() != null) {
                    new ChannelActionReporter().report(videoSource.getContext(), channel, "view");
                }
            }
        } catch (Exception e) {
        }
        submitDacReport(dacPlaybackInfo, channelFlag);
    }


    public TimeRecorder getViewTimer() {
        return viewTimer;
    }

    public void setPhase(int phase) {
        LogUtils.error("~~~set phase-->" + phase);
        this.phase = phase;
    }

    public void setDacTimeComputer(DacTimeComupter dacTimeComputer) {
        this.dacTimeComputer = dacTimeComputer;
    }

    public void setBoxPlay(BoxPlay2 boxPlay2) {
        this.boxPlay = boxPlay2;
    }

    public void setExitMode(String exitMode) {
        this.exitMode = exitMode;
    }

    public void setAdFlag(boolean ad) {
        this.adFlag = ad;
    }

    /**
     * Clears success for a retry; the event and timers stay.
     */
    public void resetPlayState() {
        this.playSucceeded = false;
        this.pendingError = 1;
    }

    public void setTagOne(String originToken) {
        this.tagOne = originToken;
    }

    /**
     * Maps player status codes onto the play life cycle; unknown codes are ignored.
     */
    public void onPrepareStatus(int status) {
        LogUtils.error("prepareStatus:" + status);
        switch (status) {
            case 0:
                LogUtils.debug("STATUS_NEW_START");
                // An event still open means the previous play never ended, so it is reported first
                // with the pending stop reason.
                if (this.dacInfo != null) {
                    endPlayback();
                }
                this.playSucceeded = false;
                if (this.videoSource != null) {
                    // Without a PlaybackSource no event exists, so this whole play goes
                    // unreported.
                    this.dacInfo = new DacPlayEvent(AppUtils.buildStatInfo(this.videoSource.getContext()));
                } else {
                    LogUtils.debug("新节目播放，但channelVideoView 为空");
                }

                this.seekNum = 0;
                this.bufferCount = 0;
                this.viewTimer = null;
                return;
            case 3:
                LogUtils.debug("STATUS_PREPARE_START");
                // Fresh timers for each prepare; loadingTimer and stallTimer only run while
                // buffering.
                this.bufferStats = new BufferStatsTracker();
                this.bufferStats.start();
                this.loadingTimer = new TimeRecorder();
                this.stallTimer = new TimeRecorder();
                this.prepareTimer = new TimeRecorder();
                this.prepareTimer.start();
                return;
            case 4:
                LogUtils.debug("STATUS_PREPARE_FINISH");
                this.playSucceeded = true;
                if (this.prepareTimer != null) {
                    this.prepareTimer.finish(true);
                    // Rounded seconds: a duration of 2600 gives 3.
                    this.prepareDuration = Math.round(this.prepareTimer.getDuration() / 1000.0f);
                    this.prepareTimer = null;
                }
                if (this.viewTimer == null) {
                    this.viewTimer = new TimeRecorder();
                }
                this.pendingError = 1;
                return;
            case 5:
                LogUtils.debug("STATUS_PLAY_FINISH");
                finishPlayback(0);
                return;
            case 7:
                // Closes the caller's start timer and keeps its duration for the report.
                if (this.startTimer != null) {
                    this.startTimer.finish(true);
                    this.startDuration = this.startTimer.getDuration();
                    this.startTimer = null;
                }
                return;
            case 701:
                this.lastStallTime = SystemClock.elapsedRealtime();
                if (this.loadingTimer != null) {
                    this.loadingTimer.start();
                }
                this.seekLoading = false;
                // Seek-caused when a seek is under way or ended under 500 ms ago: with a seek end
                // at 10000, buffering at 10300 counts and buffering at 10600 does not. Only
                // seek-caused buffering runs stallTimer.
                if (this.seekStartTime > 0 || this.lastStallTime < this.seekStopTime + 500) {
                    this.seekLoading = true;
                    if (this.stallTimer != null) {
                        this.stallTimer.start();
                    }
                }
                return;
            case 702:
                if (this.loadingTimer != null) {
                    this.loadingTimer.pause();
                }
                if (this.stallTimer != null) {
                    this.stallTimer.pause();
                }
                // Counts a stall only when buffering had a start, was not seek-caused and lasted
                // over 500 ms.
                if (!(this.lastStallTime <= 0 || this.seekLoading || SystemClock.elapsedRealtime() - this.lastStallTime <= 500)) {
                    this.bufferCount++;
                }
                // Marks that no buffering is open, which onSeek checks.
                this.lastStallTime = 0;
                return;
            default:
                return;
        }
    }

    public void setTagTwo(String tag) {
        this.tagTwo = tag;
    }

    /**
     * Ends the play with stop reason 2.
     */
    public void abortPlayback() {
        finishPlayback(2);
    }

    /**
     * Starts a new progress run in bufferStats, so the next percentage becomes its baseline.
     */
    public void onPlayStall(int times) {
        if (this.bufferStats != null) {
            this.bufferStats.startTracking(true);
        }
    }

    public OnBufferingUpdateListener getPlayerListener() {
        return this.playerListener;
    }

    /**
     * Ends the play with the pending stop reason.
     */
    public void endPlayback() {
        finishPlayback(this.pendingError);
    }

    /**
     * A seek during open buffering makes that buffering seek-caused, so it is timed as a stall and
     * not counted at its end.
     */
    public void onSeek() {
        this.seekStartTime = SystemClock.elapsedRealtime();
        this.seekStopTime = 0;
        this.seekNum++;
        if (!this.seekLoading && this.lastStallTime > 0) {
            this.seekLoading = true;
            if (this.stallTimer != null) {
                this.stallTimer.start();
            }
        }
        LogUtils.debug("seekNum:" + this.seekNum);
    }

    /**
     * Starts the 500 ms window in which new buffering still counts as seek-caused.
     */
    public void onSeekEnd() {
        this.seekStopTime = SystemClock.elapsedRealtime();
        this.seekStartTime = 0;
    }

    /** Whether the current play got as far as prepared (the source answered). */
    public boolean isPlaySucceeded() {
        return this.playSucceeded;
    }

    public String getExitMode() {

        return this.exitMode;
    }

    public long getStallDuration() {
        // 0 before prepare start and after a play ends, since the timer is null then.
        if (this.stallTimer == null) {
            return 0;
        }
        return this.stallTimer.getCurrentDuration();
    }

    /** Stalls of the current play not caused by a seek. */
    public int getStallCount() {
        return this.bufferCount;
    }

    /** A seek is under way: asked for and not yet done. */
    public boolean isSeeking() {
        return this.seekStartTime > 0;
    }

    /** The time watched in this play (milliseconds, the view timer's), 0 before it starts. */
    public long getPlayDuration() {
        return this.viewTimer == null ? 0 : this.viewTimer.getDuration();
    }

    /** How many times watching (re)started in this play: the view timer's starts. */
    public int getPlayCount() {
        return this.viewTimer == null ? 0 : this.viewTimer.startCount;
    }

    public int getSeekCount() {

        return this.seekNum;
    }

    /**
     * Whole seconds; 0 after a play ends.
     */
    public long getPrepareDuration() {
        return this.prepareDuration;
    }
}
