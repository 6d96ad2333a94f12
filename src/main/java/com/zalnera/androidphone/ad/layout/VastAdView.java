/*
 * Base for views that play a queue of VAST ads. initAd builds the loader and loop count, and
 * startAd begins loading. checkMaterial then plays the current ad as video or signals other play
 * modes through the message handler, and handleAdFinished advances the queue or restarts it until
 * the loops run out. A Timer-driven progress task is created, refilled, paused, resumed and
 * released along with the ad's status. Reporting builds BIP play and error logs for one position
 * id, and sends tracking URLs or stores them in a file when an offline request has no network.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.handler.AdMessageHandler;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdStatusEnums;
import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.offline.StatisticsInfoManager;
import com.zalnera.android.ad.vast.offline.StatisticsInfoManager$TrackingNode;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ad.vast.VastAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * vast 视频广告基类
 */
public abstract class VastAdView extends BaseAdView {

    /**
     * Loader built in initAd around the message handler. startAd starts its load, playNextAd and
     * playBackupAd ask it to prepare media, and reset() drops it.
     */
    VastAdManager vastPlayer;
    /**
     * Ad queue queried for the current, pending and backup ads, for counts, and for the media and
     * tracking URLs; reset() drops it.
     */
    protected VastAdManager vastManager;
    /**
     * Progress task run by timer. It is created together with the timer in setAndStartCountDown
     * and cleared by releaseTimer and reset.
     */
    AdProgressTimer countDownTask;
    /**
     * Runs countDownTask every countDownPeriod ms. releaseTimer cancels and purges it when the ads
     * stop.
     */
    private Timer timer;
    /**
     * Returned by isEnded; reset clears it.
     */
    boolean finished = false;
    /**
     * Held while an existing countDownTask is reset and refilled, so those field changes happen as
     * one locked step.
     */
    volatile java.util.concurrent.locks.Lock lock = new ReentrantLock();
    /**
     * Passes left over the ad queue, loaded from getAdTotalLoop in initAd. handleAdFinished
     * decrements it each time the queue runs out and stops at zero.
     */
    private int remainingLoops = 0;
    boolean vastLoaded = false;
    /**
     * Offset in ms that the player listener seeks to on prepare. pauseAd fills it from the task's
     * elapsed time, and checkMaterial zeroes it for a new ad.
     */
    int resumeProgress = 0;
    /**
     * Tick period in ms for the timer, shared by every instance because it is static.
     */
    static int countDownPeriod = 100;
    private AdWebView adWebView;
    /**
     * Count of start events sent in the current pass. It is reported in the play log and zeroed
     * before each repeated pass.
     */
    private int finishCount = 0;

    /**
     * Player callbacks become messages on messageHandler, which wraps a handler bound to this
     * view.
     */
    protected AdPlayerListener playerListener = new VastAdPlayerListener(this);
    protected AdMessageHandler messageHandler = new AdMessageHandler(new VastAdMessageHandler(this));

    public VastAdView(Context context) {
        super(context);
    }

    protected abstract int getAdTotalLoop();

    protected abstract void onAdPrepared();

    protected abstract void onAdStarted();

    protected abstract void onAdPlaying();

    protected abstract void onAdStopped();

    protected abstract void onLoopAdvanced(int playedTimes);

    /**
     * Returns an AdErrorLog when isError and an AdPlayLog otherwise, so callers cast back to the
     * type they asked for. The ad uid comes from a cookie, and vvid is set only when adRequest
     * exists. Platform, position id, OS release, app version, manufacturer and city code are
     * filled for both kinds.
     */
    protected BaseBipLog createBipLog(boolean isError) {
        BaseBipLog aLog;
        if (isError) {
            aLog = new AdErrorLog();
        } else {
            aLog = new AdPlayLog();
        }
        aLog.setAdUid(CookieUtils.getCookieByKey(this.activity,
                "http://ad-delivery.example/vast/3.0draft/", "aduid"));
        if (adRequest != null) {
            aLog.setVvid(adRequest.getVvid());
        }
        aLog.setPlatform("aph");
        aLog.setPositionId(AdConstants.BIP_POSITION_ID);
        aLog.setOsv(Build.VERSION.RELEASE);

        aLog.setVer(DeviceInfo.getAppVersionName(activity));
        aLog.setMake(Build.MANUFACTURER);
        String areacode = AdLocation.getinstance().getCityCode();
        aLog.setAreaCode(areacode);
        return aLog;
    }

    /**
     * 发送播放统计日志
     */
    void sendPlayLog() {
        // Sent only for the BIP position. It reports how many ads sent a start event against the
        // queue's ad count.
        if (getPositionId().equals(AdConstants.BIP_POSITION_ID)) {
            AdPlayLog aLog = (AdPlayLog) createBipLog(false);
            aLog.setAdFinishCount(finishCount);
            aLog.setAdTotalCount(vastManager.getAdCount());

            aLog.sendLog(context);
        }
    }

    final void sendEmptyAdError() {
        // Reports empty slots only for the BIP position, and only when the queue counts at least
        // one, using that count as cnt.
        if (adRequest.getPositionId().equals(AdConstants.BIP_POSITION_ID)) {
            int emptyCount = vastManager.getEmptyCount();
            if (emptyCount > 0) {
                LogUtils.error("adlog: send empty bip error log");
                AdErrorLog errLog = (AdErrorLog) createBipLog(true);
                errLog.setErrorType(AdErrorEnum.EMPTY_AD.val());
                errLog.setCnt(emptyCount);
                errLog.sendLog(context);
            }
        }
    }

    private void sendPlayErrorLog(int errorType) {
        LogUtils.error("adlog: send play error biplog");
        AdErrorLog errLog = (AdErrorLog) createBipLog(true);
        errLog.setErrorType(errorType);
        int cnt = vastManager.getPlayedCount();
        VastAdInfo vastAdInfo = vastManager.getCurrentAd();
        // An ad that has not sent its start monitor is counted on top of the played ones, so 2
        // played plus a failing unstarted third gives cnt 3. With no current ad, or one that has
        // started, cnt stays at the played count.
        if (vastAdInfo == null) {
            errLog.setCnt(cnt);
        } else if (vastAdInfo.isSendStartMonitor) {
            errLog.setCnt(cnt);
        } else {
            errLog.setCnt(cnt + 1);
        }
        errLog.sendLog(context);
    }

    private void pauseTimer() {
        if (countDownTask != null) {
            countDownTask.pause();
        }
    }

    private void resumeTimer() {
        if (countDownTask != null) {
            countDownTask.resume();
        }
    }

    /**
     * Pauses the task before dropping it, then cancels and purges the timer. Both references are
     * nulled, so the next setAndStartCountDown builds fresh ones.
     */
    private void releaseTimer() {
        if (countDownTask != null) {
            countDownTask.pause();
            countDownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    protected void setAndStartCountDown(VastAdInfo vastAdInfo) {
        // On the first call, or after releaseTimer, a new timer and task are made and scheduled
        // with no delay every countDownPeriod ms, ten ticks a second at 100. Otherwise the
        // existing task is reset and refilled while lock is held.
        if (timer == null || countDownTask == null) {
            timer = new Timer();
            countDownTask = new AdProgressTimer(this);
            applyAdInfo(vastAdInfo);
            timer.schedule(countDownTask, 0, countDownPeriod);
        } else {
            lock.lock();
            try {
                countDownTask.reset();
                applyAdInfo(vastAdInfo);
            } finally {
                lock.unlock();
            }
        }
    }

    private void applyAdInfo(VastAdInfo vastAdInfo) {
        // Remaining and countdown seconds both start from the queue's remaining duration, while
        // totalSeconds is this one ad's duration. Nothing is set when no task exists.
        if (countDownTask != null) {
            countDownTask.remainingSeconds = vastManager.getRemainingDuration();
            countDownTask.countdownSeconds = vastManager.getRemainingDuration();
            countDownTask.totalSeconds = vastAdInfo.duration;
            countDownTask.fixedRemaining = vastAdInfo.isOral;
            countDownTask.playMode = vastAdInfo.playMode;
        }
    }

    protected void resetFinishCount() {
        this.finishCount = 0;
    }

    void handleAdFinished(boolean isError) {
        // If the queue has a next ad, checkMaterial plays it; otherwise one loop is spent. At zero
        // the view stops, sends its play log, records the watch time, posts code 6 to uiHandler
        // and releases the timer. Above zero the finish count is zeroed, the status set back to
        // INITED and startAd reloads. With getAdTotalLoop at 2, the queue plays twice.
        VastAdInfo nextAd = vastManager.nextAd(isError, null);
        if (nextAd == null) {
            remainingLoops--;
            if (remainingLoops == 0) {
                this.setStatus(AdStatusEnums.STOP);
                onAdStopped();
                sendPlayLog();
                AdUtils.setLastAdWatchTime(this.adRequest, this.context);
                uiHandler.sendEmptyMessage(6);
                releaseTimer();
            } else {
                resetFinishCount();
                this.setStatus(AdStatusEnums.INITED);
                this.startAd();
            }
        } else {
            this.checkMaterial();
        }
    }

    void playNextAd() {
        // Prepares the pending ad when valid, plus its backup when that backup is a valid web ad.
        // If the ad is invalid but its backup is valid, the backup is prepared and code 3 for the
        // pending ad is posted after 5000 ms. With neither valid, code 3 is posted at once. Each
        // validity check gets a fresh error log.
        VastAdInfo nextAdInfo = vastManager.getPendingAd();
        boolean shouldPlay = vastManager.isAdValid(nextAdInfo, (AdErrorLog) createBipLog(true));
        if (shouldPlay) {
            vastPlayer.prepareVastMedia(adIndex, nextAdInfo, true, true);
            if (vastManager.isAdValid(nextAdInfo.getBackupAd(), (AdErrorLog) createBipLog(true))
                    && nextAdInfo.getBackupAd().playMode == PlayMode.WEB) {
                vastPlayer
                        .prepareVastMedia(adIndex, nextAdInfo.getBackupAd(), false, true);
            }
        } else {
            if (vastManager
                    .isAdValid(nextAdInfo.getBackupAd(), (AdErrorLog) createBipLog(true))) {
                vastPlayer
                        .prepareVastMedia(adIndex, nextAdInfo.getBackupAd(), false, true);
                Message msg = messageHandler.obtainMessage(
                        3, adIndex, 0,
                        nextAdInfo);
                messageHandler.sendMessageDelayed(msg, 5000);
            } else {
                Message msg = messageHandler.obtainMessage(
                        3, adIndex, 0,
                        nextAdInfo);
                messageHandler.sendMessage(msg);
            }
        }
    }

    private void playBackupAd() {
        // Prepares the backup picked by the queue if it is valid, along with that backup's own
        // backup when it is a valid web ad. An invalid backup falls back to its own backup. With
        // nothing valid, nothing is prepared.
        VastAdInfo vastAd = vastManager.pickBackupAd((AdErrorLog) createBipLog(true));
        if (vastAd != null) { // 有备播片
            if (vastManager.isAdValid(vastAd, null)) {
                vastPlayer.prepareVastMedia(adIndex, vastAd, false, true); // 播放当前的备播片
                if (vastManager.isAdValid(vastAd.getBackupAd(), null)
                        && vastAd.getBackupAd().playMode == PlayMode.WEB) {
                    vastPlayer.prepareVastMedia(adIndex, vastAd.getBackupAd(), false, true);
                }
            } else if (vastManager.isAdValid(vastAd.getBackupAd(), null)) {
                vastPlayer.prepareVastMedia(adIndex, vastAd.getBackupAd(), false, true); // 播放备播片的备播片
            }
        }
    }

    protected void fillErrorLog(AdErrorLog errorLog) {
        // cnt is set to 1 only for an ad that has not sent its start monitor and is itself a
        // backup or has none. The local-play flag is 1 when the download succeeded and 2
        // otherwise, and is not set for web ads.
        VastAdInfo currentAd = vastManager.getCurrentAd();
        if (!currentAd.isSendStartMonitor) { // 当前播放没有开始
            if (currentAd.isbackup || currentAd.getBackupAd() == null) {
                errorLog.setCnt(1);
            }
        }
        errorLog.setMtrUrl(currentAd.currentMediaFile.getUrl());
        errorLog.setMtrType(AdUtils.getVastAdMestrialFormat(
                currentAd.currentMediaFile.getUrl(),
                currentAd.currentMediaFile.getType()));
        errorLog.setThrowCode(currentAd.getId());
        if (currentAd.playMode != PlayMode.WEB) {
            errorLog.setIsLocalPlay(currentAd.isFileDownSuc ? 1 : 2);
        }

        errorLog.sendLog(context);
    }

    @Override
    protected boolean pauseAd(boolean resetcrub) {
        LogUtils.info("adlog: resume ad~");
        AdStatusEnums lastStatus = status;
        boolean isOk = super.pauseAd(resetcrub);
        if (!isOk) {
            return false;
        }
        if (lastStatus == AdStatusEnums.PAUSE) {
            final VastAdInfo vastAdInfo = this.vastManager.getCurrentAd();
            if (videoPlayer != null
                    && vastAdInfo.playMode == PlayMode.VIDEO) {
                if (resetcrub) {
                    LogUtils.info("adlog: vast ad view resume play");
                    setStatus(AdStatusEnums.PREPAREING);
                    if (countDownTask != null) {
                        // Saved so the player listener seeks back to this point once the reloaded
                        // URL is prepared, for example 4200 ms into the ad.
                        resumeProgress = countDownTask.elapsedMillis;
                    }
                    String currentAdUrl = vastManager.getCurrentMediaUrl();
                    videoPlayer.playAdUrl(currentAdUrl, playerListener);
                } else {
                    LogUtils.info("adlog: vast ad view resume start");
                    videoPlayer.resumeVideo();
                }
            }
            this.resumeTimer();
        } else if (lastStatus == AdStatusEnums.PREPARED
                || lastStatus == AdStatusEnums.PREPAREING) {
            final VastAdInfo vastAdInfo = this.vastManager.getCurrentAd();
            if (videoPlayer != null
                    && vastAdInfo.playMode == PlayMode.VIDEO) {
                setStatus(AdStatusEnums.PREPAREING);
                String currentAdUrl = vastManager.getCurrentMediaUrl();
                videoPlayer.playAdUrl(currentAdUrl, playerListener);
            } else if (lastStatus == AdStatusEnums.PREPARED) {
                playAd();
            }
        }
        return true;
    }

    @Override
    protected boolean pausePlayback() {
        LogUtils.info("adlog: pause ad~");
        boolean isOk = super.pausePlayback();
        if (!isOk) {
            return false;
        }
        if (status == AdStatusEnums.PAUSE) {
            VastAdInfo vastAdInfo = this.vastManager.getCurrentAd(); // 当前播放的广告对象
            pauseTimer();
            if (videoPlayer != null
                    && vastAdInfo.playMode == PlayMode.VIDEO) {
                videoPlayer.onPauseAdPlay();
            }
        }
        return true;

    }

    @Override
    public boolean startAd() {
        boolean isOk = super.startAd();
        if (isOk) {
            vastLoaded = false;
            if (AdConstants.BIP_POSITION_ID.equals(getPositionId())) {
                vastPlayer.startBipLoad(adIndex, createBipLog(true));
            } else {
                vastPlayer.startBipLoad(adIndex, null);
            }
        } else {
            LogUtils.error("adlog:can load vast ad for wrong ad status - "
                    + status.name());
        }

        return isOk;
    }

    @Override
    protected boolean handleStatus(int status) {
        // When the base class reports a stop, an in-flight request is cancelled, a playing or
        // paused video is paused and the timer released. For the BIP position, the incoming status
        // is then sent as the error type, followed by a play log, before onAdStopped.
        AdStatusEnums lastStatus = this.status;
        boolean isAdStopped = super.handleStatus(status);
        if (isAdStopped) {
            // 正在请求,直接中断请求
            if (lastStatus == AdStatusEnums.REQUESTING && vastPlayer != null) {
                vastPlayer.cancelTasks();
            }
            if (lastStatus == AdStatusEnums.PLAYING
                    || lastStatus == AdStatusEnums.PAUSE) {
                VastAdInfo currentAdInfo = this.vastManager.getCurrentAd();
                if (videoPlayer != null
                        && currentAdInfo.playMode == PlayMode.VIDEO) {
                    videoPlayer.onPauseAdPlay();
                }
            }
            releaseTimer();
            if (adRequest.getPositionId().equals(AdConstants.BIP_POSITION_ID)
                    && vastManager != null) {
                sendPlayErrorLog(status);
                sendPlayLog();
            }
            onAdStopped();
        }
        return isAdStopped;
    }

    @Override
    protected boolean reset() {
        boolean isOk = super.reset();
        if (!isOk) {
            return false;
        }
        vastPlayer = null;
        vastManager = null;
        timer = null;
        countDownTask = null;
        remainingLoops = 0;
        vastLoaded = false;
        resumeProgress = 0;
        finishCount = 0;
        finished = false;
        return true;
    }

    @Override
    public boolean initAd(AdRequest reqArgs, final AdStateListener loadListener,
                          AdLoadCallback loadCb) {
        boolean isOk = super.initAd(reqArgs, loadListener, loadCb);
        if (isOk) {
            int adCount = AdUtils.getDurationSinceLastAd(reqArgs, context);
            reqArgs.setDurationSinceLastAd(adCount);
            vastPlayer = new VastAdManager(context, reqArgs, messageHandler);
            remainingLoops = getAdTotalLoop();
        }
        return isOk;
    }

    /**
     * The tracking event sent when the ad's web page is closed.
     */
    String getTrackingUrl() {
        return "close";
    }

    protected void reportTracking(String formatTracking) {
        // Returns early when there is no current ad or no URL list. The offline branch builds one
        // node per URL with the event, SDK monitor and media file URL, then passes them all to
        // writeLogToFile.
        List<String> trackingList;
        trackingList = this.vastManager.getTrackingUrls(formatTracking);
        VastAdInfo vastAdInfo = this.vastManager.getCurrentAd();
        if (vastAdInfo == null || trackingList == null) {
            return;
        }

        if (adRequest.isOffline()
                && !NetworkUtils.isNetworkAvailable(context)) {
            // 如果是离线前贴并且网络不可用，将监测串写到文件里
            LogUtils.debug("adlog: offline pre ad write statistics");
            ArrayList<StatisticsInfoManager$TrackingNode> nodeList = new ArrayList<StatisticsInfoManager$TrackingNode>();
            for (int i = 0; i < trackingList.size(); i++) {
                StatisticsInfoManager$TrackingNode node = new StatisticsInfoManager$TrackingNode();
                node.setEvent(formatTracking);
                node.setSdkMonitor(vastAdInfo.sdkMonitor);
                node.setMediaFileUrl(vastAdInfo.currentMediaFile.url);
                node.setTracking(trackingList.get(i));
                nodeList.add(node);
            }
            StatisticsInfoManager sim = new StatisticsInfoManager();
            sim.writeLogToFile(nodeList, true);
        } else {
            // 发送监测
            sendTrackingUrls(formatTracking, trackingList, vastAdInfo);
        }
    }

    protected void sendTrackingUrls(String formatTracking,
                                    List<String> trackingList, VastAdInfo vastAdInfo) {
        if (vastAdInfo == null)
            return;

        BaseBipLog pingbackLog = null;
        // A pingback log is built only for the BIP position; other positions pass null to the
        // sender.
        if (getPositionId().equals(AdConstants.BIP_POSITION_ID)) {
            pingbackLog = createBipLog(true);
        }

        final String event = formatTracking;

        // A start event adds to finishCount and marks the ad as started, which changes cnt in
        // later error logs. Start sends also pass the media file URL.
        if ("start".equals(event)) {
            finishCount++;
            vastAdInfo.isSendStartMonitor = true;
        }
        boolean isclick = false;
        if (event.equals("click")) {
            isclick = true;
        }

        for (String tracking : trackingList) {
            if ("start".equals(event)) {
                AdMonitorSender.send(
                        context, pingbackLog, tracking,
                        vastAdInfo.sdkMonitor, isclick, vastAdInfo.currentMediaFile.url);
            } else {
                AdMonitorSender.send(context, pingbackLog, tracking,
                        vastAdInfo.sdkMonitor, isclick);
            }
        }
    }

    @Override
    protected boolean checkMaterial() {
        // Branches on the current ad's play mode. Web and other non-video modes post code 4 at
        // once. Video starts the player from offset zero, and code 4 then comes from the player
        // listener's prepare; with no player, nothing starts. A null current ad returns false.
        boolean isOk = super.checkMaterial();
        if (!isOk) {
            return false;
        }
        VastAdInfo nextAdInfo = vastManager.getCurrentAd();
        if (nextAdInfo == null) {
            LogUtils.error("adlog: never happen, prepare ad can not to be null");
            return false;
        } else if (nextAdInfo.playMode == PlayMode.WEB) {
            this.messageHandler.sendMessage(messageHandler.obtainMessage(
                    4, adIndex, 0, null));
        } else {
            if (nextAdInfo.playMode == PlayMode.VIDEO) { // 视频广告，准备播放
                if (videoPlayer != null) {
                    String currentAdUrl = vastManager.getCurrentMediaUrl(); // 取当前需播放的广告视频文件
                    resumeProgress = 0; // 重置续播时间
                    videoPlayer.playAdUrl(currentAdUrl, playerListener);
                }
            } else {
                this.messageHandler.sendMessage(messageHandler.obtainMessage(
                        4, adIndex, 0, null));
            }
        }
        return true;
    }

    /**
     * 在页面内容之上打开网页广告
     */
    protected void showWebAd(String url) {
        // The first child of the activity's content frame is the container to animate. If it is
        // absent, the web view is created but nothing is loaded.
        adWebView = new AdWebView(context);
        View view = activity.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) (((ViewGroup) view).getChildAt(0));
        if (content != null) {
            setPlayerStoped(false);
            adWebView.load(url, new ContainerSlideAnimator(this,
                    content));
        }
    }

    @Override
    public boolean isEnded() {
        return finished;
    }

}
