/*
 * Drives one video surface through both pre-roll ads and the main content. A caller picks what to
 * play with setPlayUri, setDownloadPlay, setPlayInfo, setLivePlay or setPlayMode, each of which
 * resets the session and issues a new vvid, then calls startPlay. startPlay decides on the
 * pre-roll ad and then sends playback to the local-file, live or on-demand stream path. Stream
 * callbacks come back through the PlaybackSource and PlayController methods and are dropped when
 * they carry a non-empty vvid other than the current one. playUri installs the content listeners,
 * while playAdUri swaps in ad listeners on the same player. Live time is modelled over the
 * player's own timeline with liveSeekTime, liveDuration and basePosition, which seekTo,
 * getCurrentPosition and getDuration share.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.listener.AdLoadCallback;
import com.zalnera.android.ad.listener.AdPlayerListener;
import com.zalnera.android.ad.listener.AdStateListener;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.dac.DacTimeComupter.PlayEvent;
import com.zalnera.android.data.database.SkipTimeDatabase;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.BoxPlay2$Dt;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.TimeCounter;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.danmu.DanmuAPI.DanmuSwitch;
import com.zalnera.androidphone.layout.ChannelVideoView$IStateChangeListener;
import com.zalnera.androidphone.layout.VideoPlayerFragment$Callback;
import com.zalnera.androidphone.ui.detail.logic.DipDetailRepository;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.MediaFileHelper;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;
import com.zalnera.androidphone.ui.videoplayer.PlaybackSource;
import com.zalnera.androidphone.ui.videoplayer.PlayController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.ui.videoplayer.layout.SubtitleTextView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlHelper;
import com.zalnera.androidphone.utils.LocalPlayUrlUtil;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.NewFallbackPlayer;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.SoftwareVideoPlayer;
import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.VideoPlayer;
import com.zalnera.stat.StatReporter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.zalnera.android.data.model.BoxPlay2$Channel;
import com.zalnera.android.data.model.BoxPlay2$Channel$Item;

/**
 * 直播/点播播放器，处理广告播放逻辑，处理在线点播播放逻辑，创建及初始化播放器
 * 处理播放器当前状态逻辑, dac及streamsdk播放逻辑的实现
 */
public class ChannelTextureView extends BaseTextureView implements PlaybackSource, PlayController {
    /**
     * All three constructors only delegate to the base view. Playback state is filled in later by
     * attachActivity and by one of the set…Play methods.
     */
    public ChannelTextureView(Context context) {
        super(context);
    }

    public ChannelTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Player position captured by the first getCurrentPosition call of an adjusted or TV live
     * session, and 0 means it has not been captured yet. playUrl clears it so the next call takes
     * a new baseline.
     */
    private int basePosition;
    /**
     * Elapsed-realtime origin for non-restarting live seeks in seekTo. While it is 0, the time
     * since the box-play request is used instead.
     */
    long seekBaseTime;
    // 直播时长
    int liveDuration;
    // 直播回退时长
    public int liveSeekTime;
    /**
     * Set on each live start from the operator free-traffic check. When true, live seeks restart
     * the stream and getCurrentPosition counts from basePosition.
     */
    private boolean isLiveAdjusted;
    // TV-screen session: no codec choice, no ads, live seeks restart the stream
    boolean tvMode;

    // cloud play mode
    private boolean isCloudPlay;
    /**
     * Cloud mode keeps history here in memory instead of persisting it. saveHistory stores
     * positive positions here and seekToHistoryPosition resumes from this value.
     */
    private long cloudSeekPosition = 0L;

    /**
     * When true, stopPlayback(boolean) skips reportStreamSdkStop. stopPlayback(String) sets it
     * back to false.
     */
    private boolean noStreamReport = false;

    /**
     * Format id last chosen through selectFormat, and -1 means none has been chosen. getCDNIP
     * returns null for -1, while getBwt still passes it to boxPlay.getDt.
     */
    int currentQuality = -1;

    /**
     * Copied into every AdRequest built by buildAdRequest.
     */
    public boolean isAudioFlag = true;

    // 为 true 时跳过一次广告
    public boolean skipAdOnce = false;

    /**
     * Cleared on every resetState.
     */
    boolean adSkipped;
    /**
     * While true, playUri, start2 and startPlay return without starting anything.
     */
    boolean activityPaused;
    private boolean radioPlay;
    public String pushId;
    private String pageRef;
    private String referer;
    /**
     * Set when playUriWithSerial starts content. stopPlayback saves history with the real position
     * only while it is set, and clears it on every path.
     */
    boolean showAds = false;
    /**
     * Written by startPlay and read by isPlayingAd and canSeekForward. It is volatile so every
     * thread reading it sees the latest write.
     */
    private volatile boolean adFinished;
    long lastSeekEndTime;
    TextView loadingView;
    String vvid;
    Activity activity;
    String videoUrl;
    /**
     * Set by openVideo and by startPlay, and cleared by stopPlayback(true). stopPlayback returns
     * early while it is false, and setAudioMode restarts playback only while it is true.
     */
    boolean opened;

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * When set, startPlay skips the initial saveHistory and plays currentUri with lastSerial
     * directly. The branch that does this clears it, so it covers one start.
     */
    private boolean vipFirst = false;

    /**
     * Cloud sessions use the channel title as it is, and other sessions let the PlayItem compose a
     * title. Without an item or an activity the title is empty.
     */
    public String buildTitle() {
        if (playItem == null || activity == null) {
            return "";
        }
        if (isCloudPlayMode()) {
            return playItem.channelInfo == null ? "" : playItem.channelInfo.getTitle();
        }
        return playItem.generateTitle(activity);
    }

    @Override
    public String getVvid() {
        return vvid;
    }

    public void setVvid(String s) {
        this.vvid = s;
    }

    @Override
    public String getPushId() {
        return this.pushId;
    }

    /**
     * A pre-roll counts as playing only while adFinished is false and the wrapper reports that it
     * is showing.
     */
    public boolean isPlayingAd() {
        return !adFinished && preAdWrapper != null && preAdWrapper.isShowing();
    }

    /**
     * Player class handed to setVideoSource for the next content start, where null is passed
     * through unchanged. openPlayer, the codec setting in playUri and playFile set it, and
     * resetState clears it.
     */
    Class<? extends VideoPlayer> videoPlayerClass;

    boolean keepSession;
    /**
     * When true, stopPlayback trims the MP4 cache; a full stop then clears the flag.
     */
    boolean isHttpMp4;

    /**
     * Used only by the vipFirst branch of startPlay, which passes it to playUriWithSerial.
     */
    private Uri currentUri;
    private boolean forcePlayAtStart;
    /**
     * One-shot start position in ms. seekToHistoryPosition uses it ahead of any stored history and
     * then zeroes it.
     */
    private int forceSeekTo;
    private CommonAdWraper overlayAdWrapper;

    /**
     * Ends the stream-SDK timing span, then starts content only when an activity is attached and
     * no pre-roll is playing. Otherwise it only records the URL.
     */
    private void playUriWithSerial(Uri uri, long serial) {
        dacTimeComputer.onEvent(PlayEvent.STEAMING_SDK_END);
        // 不要把历史票据设为0
        if (serial != 0) {
            lastSerial = serial;
            LogUtils.info("~~~ok set last->" + lastSerial);
        }
        if (activity != null && !isPlayingAd()) {
            if (dacHelper != null)
                dacHelper.setPhase(50);
            // Marks content as started, so stopPlayback will save history with the actual
            // position.
            showAds = true;
            playUri(uri);
        } else {
            LogUtils.error("mActivity == null, " + activity);
            setVideoUrl(uri.toString());
        }
    }

    /**
     * Cache of per-vid skip times, created lazily by getSectionTimes.
     */
    Map<Long, int[]> channelPositionCache;

    public CommonAdWraper preAdWrapper;
    public CommonAdWraper pauseAdWrapper;
    public WebView webView;

    public BoxPlay2 boxPlay;
    public PlayItem playItem;
    /**
     * Reset to true by each resetState. Live seeks that restart the stream set it false so the
     * restart skips the pre-roll.
     */
    private boolean isPlayAd;
    private VideoPlayerFragment$Callback fragmentCallback;
    private SubtitleTextView subtitleView;
    /**
     * When true, tryShowVideoAd resumes the existing pre-roll instead of requesting a new one, and
     * stopPlayback leaves that ad running.
     */
    private boolean userClosedAd = false;
    /**
     * Lets startPlay flag every on-demand start after the first by setting playItem.LB.
     */
    private boolean firstPlay = true;
    /**
     * Serial of the last stream-SDK start. playUriWithSerial never overwrites it with 0, and a
     * stop during DAC live hands it to LocalPlayUrlUtil.
     */
    long lastSerial;
    /**
     * Elapsed-realtime stamp of the last seekTo(int, boolean). For the next 5 s,
     * getCurrentPosition reports the computed live position rather than the player's.
     */
    private long lastSeekTime;
    /**
     * Consumed once through getDetailCostAndClean.
     */
    private long detailCost;
    /**
     * When false, both seekToHistoryPosition and saveHistory do nothing.
     */
    private boolean saveHistoryEnabled = true;

    PlaybackDacReporter dacHelper;
    VideoPlayerController playerController;
    // the end-skip tip is shown once, when skipping is off in the settings
    boolean skipEndTipShown;
    // a live item rewinds by liveSeekTime from the player's own end once it has started
    boolean seekBackPending;
    PlayerLogo logo;
    ChannelVideoView$IStateChangeListener stateChangeListener;
    /**
     * Replaced with a fresh instance on every startPlay and handed to dacHelper, so timing events
     * never carry over between starts.
     */
    DacTimeComupter dacTimeComputer = new DacTimeComupter();

    /**
     * Needs stateChangeListener to be set, because it is called without a null check.
     */
    final void notifyPlayEnd() {
        stateChangeListener.onPlayEnd();
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Has to run before playback. It creates dacHelper, which onPlayerStatus dereferences without
     * a check, and it reads the push id and referer extras from the activity's launch intent.
     */
    public void attachActivity(Activity activity, VideoPlayerController controller, CommonAdWraper preAdWraper, CommonAdWraper pauseAdWraper, CommonAdWraper overlayAdWrapper, WebView webView) {
        LogUtils.info("adlog:ad wraper init");

        this.activity = activity;
        this.preAdWrapper = preAdWraper;
        this.pauseAdWrapper = pauseAdWraper;
        this.overlayAdWrapper = overlayAdWrapper;
        this.webView = webView;
        this.playerController = controller;
        this.pushId = activity.getIntent().getStringExtra("push_id");
        dacHelper = new PlaybackDacReporter(this);
        dacHelper.referer = activity.getIntent().getStringExtra("ks");
        dacHelper.resetPlayState();
    }

    @Override
    public PlayItem$PLAYMODE getPlayMode() {
        // Without an item the mode is PLAYMODE_UNKNOWN, so callers never get null.
        if (playItem == null) {
            return PlayItem$PLAYMODE.PLAYMODE_UNKNOWN;
        }
        return playItem.getPlayMode();
    }

    public void setPlayUri(Uri uri, String viewFrom) {
        // Each set…Play method resets first, so the new item always starts under a fresh vvid with
        // default ad and player state.
        resetPlayer();
        playItem = new PlayItem(uri);
        playItem.viewFrom = viewFrom;
    }

    public void setDownloadPlay(DownloadInfo item, String viewFrom) {
        resetPlayer();
        playItem = new PlayItem(item);
        playItem.viewFrom = viewFrom;
    }

    public void setPlayInfo(ChannelInfo channel, Video video, String viewFrom, String source) {
        resetPlayer();
        playItem = new PlayItem(channel, video);
        playItem.viewFrom = viewFrom;
        playItem.source = source;
    }

    public void setLivePlay(LiveVideo video, String viewFrom, String source) {
        resetPlayer();
        playItem = new PlayItem(video);
        playItem.viewFrom = viewFrom;
        playItem.source = source;
    }

    /**
     * True only when viewFrom is "-1" and the item has a URI. viewFrom must parse as an integer.
     */
    private boolean isViewFromInvalid() {
        if (playItem != null
                && !TextUtils.isEmpty(playItem.viewFrom)
                && !TextUtils.isEmpty(playItem.getUri())) {
            return Integer.valueOf(playItem.viewFrom.trim()) == -1;
        }
        return false;
    }

    @Override
    public boolean isTvMode() {
        return tvMode;
    }

    public boolean isNoStreamReport() {
        return noStreamReport;
    }

    @Override
    public boolean isCasting() {
        return isCloudPlay;
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return playItem == null ? null : playItem.channelInfo;
    }

    @Override
    public Video getVideo() {
        return playItem == null ? null : playItem.video;
    }

    @Override
    public LiveVideo getLiveVideo() {
        return playItem == null ? null : playItem.liveVideo;
    }

    @Override
    public PlayItem getPlayItem() {
        return playItem;
    }

    /**
     * Like the other vvid-tagged callbacks, this one ignores a non-empty vvid that differs from
     * the current session; an empty vvid is always accepted. A preload starts only while a
     * pre-roll is showing on an opened player and the URL is non-empty.
     */
    @Override
    public void setRecordUrl(String vvid, String url) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        boolean stopAndSeekBack = !TextUtils.isEmpty(url) && isPlayingAd() && opened;
        if (!TextUtils.isEmpty(url) && stopAndSeekBack) {
            new PreloadTask(this, url).start();
        }
    }

    @Override
    public void failPlay(String vvid, int resId) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        // Reports the failure to the listener first, then ends DAC playback tracking.
        stateChangeListener.onError(resId);
        dacHelper.abortPlayback();
    }

    @Override
    public void playUri(String vvid, Uri uri, long position) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        // Posts the start to the UI thread and drops it if no activity is attached, which is the
        // case after release().
        Activity currentActivity = activity;
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new PlayStartRunnable(this, position, uri));
        }
    }

    @Override
    public void playUrl(String vvid, String url, long position) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        if (activity == null) {
            LogUtils.error("mActivity == null");
            return;
        }
        // Fills an unset rewind from the reported live duration. For example, liveSeekTime 0 with
        // liveDuration 3,600,000 starts playback 3,600,000 ms behind the live edge.
        if (liveSeekTime == 0 && liveDuration > 0) {
            this.liveSeekTime = liveDuration;
        }
        // Forces getCurrentPosition to capture a new baseline from the new stream.
        basePosition = 0;
        playUri(this.vvid, Uri.parse(url), position);
    }

    @Override
    public String getBwt() {
        if (boxPlay != null) {
            BoxPlay2$Dt dt = boxPlay.getDt(currentQuality);
            if (dt != null) {
                return dt.bwt;
            }
        }
        return null;
    }

    public String getCDNIP() {
        if (boxPlay != null && currentQuality != -1) {
            BoxPlay2$Dt dt = boxPlay.getDt(currentQuality);
            if (dt != null) {
                return dt.sh;
            }
        }
        return null;
    }

    /** True when a local file list is playing its last row. */
    final boolean isLocalPlayItemReady() {
        CursorNavigator item = getLocalPlayItem();
        return item != null && item.isLastItem();
    }

    /**
     * Takes the last download format and lowers it for non-VIP users. For example, 3 becomes 2 for
     * a non-VIP, and 3 stays 3 for a VIP.
     */
    @Override
    public int getLastFtSelect() {
        int lastFt = DownloadHelper2.getLastFt(getContext());

        if (lastFt == 3) {
            if (!AccountPreferences.isVip(getContext())) {
                lastFt = 2;
            }
        }

        return lastFt;
    }

    /**
     * Tells the fragment about the video, warns on a mobile network and starts the stream-SDK
     * timing span. The SDK then reports back through the vvid-tagged callbacks.
     */
    private void playStreamSdk() {
        if (fragmentCallback != null && playItem != null && playItem.video != null) {
            fragmentCallback.playVideo(playItem.video);
        }
        if (NetworkUtils.isMobileNetwork(getContext())) {
            showMobileNetworkTip();
        }
        dacTimeComputer.onEvent(PlayEvent.STEAMING_SDK_START);
        StreamSDKManager.getInstance().playVodVideo(getContext(), playItem, currentQuality, this);
    }

    /**
     * Starts content on the player. It must run on the UI thread, which playUri(String, Uri, long)
     * arranges through runOnUiThread.
     */
    private void playUri(Uri uri) {
        if (activityPaused) {
            LogUtils.error("~~~activity pause~~~");
            return;
        }
        int playCodec = PlayerSettings.getPlayCodec(getContext());
        // Applies the codec setting only to on-demand sessions outside TV mode. Setting 1 selects
        // SoftwareVideoPlayer and 2 clears the class, while any other value keeps the class chosen
        // by openPlayer.
        if (dacHelper != null && !canSeekBack() && !tvMode) {
            if (playCodec == 1) {
                dacHelper.extraStr = "2";
                this.videoPlayerClass = SoftwareVideoPlayer.class;
            } else if (playCodec == 2) {
                dacHelper.extraStr = "0";
                this.videoPlayerClass = null;
            }
        }
        String url = uri.toString();
        setVideoUrl(url);
        // Reinstalls the content listeners because playAdUri replaced them with ad callbacks on
        // this same player.
        super.setOnCompletionListener(completionHandler);
        super.setOnErrorListener(errorHandler);
        super.setOnPreparedListener(preparedHandler);
        setExtraMediaPlayerListener(null);
        onPlayerStatus(3);
        super.setVideoSource(this.videoPlayerClass, uri);
    }

    // 同包回调类调用 playUri(Uri) 的入口
    static void playUriFor(ChannelTextureView view, Uri uri) {
        view.playUri(uri);
    }

    @Override
    public void updateBoxPlay(String vvid, BoxPlay2 boxPlay) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        this.boxPlay = boxPlay;
        if (playItem == null) {
            return;
        }
        if (dacHelper != null) {
            dacHelper.setBoxPlay(boxPlay);
        }
        reportPlayStart(boxPlay);
        // Error 3 with pay other than 1 marks a try-watch session. Price info is loaded for the
        // on-demand channel or for the live item, and onTryWatch fires later from start2. An
        // unparsable pay counts as -1.
        if (boxPlay != null && ParseUtil.parseInt(boxPlay.error, 0) == 3 && ParseUtil.parseInt(boxPlay.pay, -1) != 1) {
            if (playItem.video != null && boxPlay.channel != null) {
                DipChannelDetailModelV2 channel = DipDetailRepository.getDipChannelDetailV22(getContext(), boxPlay.channel.url);
                if (channel != null) {
                    playItem.channelPriceInfo = channel.getVodPriceInfo();
                    playItem.allPriceInfo = channel.getEpisodePriceInfo();
                }
            } else if (playItem.liveVideo != null && boxPlay.channel != null) {
                // A channel mark that parses to non-zero identifies the live program. Otherwise
                // the lookup falls back to the vid plus the start time in seconds.
                long live = ParseUtil.parseLong(boxPlay.channel.mark);
                DipLiveDetailModelV2 liveDetail = null;
                if (live != 0) {
                    liveDetail = DipDetailRepository.getDipLiveDetailV22(getContext(), live);
                } else {
                    liveDetail = DipDetailRepository.getDipLiveDetailV2ByPair(getContext(), playItem.liveVideo.getVid(), playItem.liveVideo.startTimeMis / 1000);
                }
                if (liveDetail != null) {
                    playItem.livePriceInfo = liveDetail.getLivePriceInfo();
                }
            }
            playItem.isTryWatch = true;
        } else {
            playItem.isTryWatch = false;
        }

        // Live items take their displayed title from the channel name in the play data.
        if (playItem != null && playItem.liveVideo != null && boxPlay != null && boxPlay.channel != null) {
            playItem.liveVideo.setTitle(boxPlay.channel.name);
        }
    }

    /**
     * Only records a DAC exit mode, derived from boxPlay.error; the second argument plays no part.
     * Without play data the mode is "420". Error "2" sets "426", and because it then matches no
     * later branch it keeps that value.
     */
    @Override
    public void seekTo(String vvid, long code) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        if (dacHelper == null) {
            return;
        }
        if (boxPlay != null) {
            if ("2".equals(boxPlay.error)) {
                dacHelper.setExitMode("426");
            }
            if ("1".equals(boxPlay.error)) {
                dacHelper.setExitMode("425");
            } else if ("100".equals(boxPlay.error)) {
                dacHelper.setExitMode("424");
            } else if (!"102".equals(boxPlay.error) && !"101".equals(boxPlay.error)) {
                if ("106".equals(boxPlay.error)) {
                    dacHelper.setExitMode("423");
                }
            } else {
                dacHelper.setExitMode("422");
            }
        } else {
            dacHelper.setExitMode("420");
        }
    }

    /**
     * Returns true only if a pre-roll was resumed or newly started. The new-request path first
     * stops and resets the wrapper, so an earlier ad cannot overlap the new one.
     */
    public boolean tryShowVideoAd() {
        boolean result = false;
        if (null != preAdWrapper) {
            if (userClosedAd) {
                preAdWrapper.resume();
                result = true;
            } else {
                userClosedAd = false;
                preAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
                preAdWrapper.reset();
                AdRequest adRequest = buildAdRequest(AdConstants.PREROLL);
                if (adRequest != null && preAdWrapper.prepare(activity, adRequest, adEventListener, adPlayerCallback)) {
                    result = preAdWrapper.start();
                }
            }
        }
        return result;
    }

    public String getDacErrorCode() {
        return dacHelper != null ? dacHelper.getExitMode() : null;
    }

    /**
     * Reports at most once per vvid, and startPlay clears lastReportedVvid so that each start can
     * report again. File play reports the video id, the others report the channel URL and, for
     * live, the channel mark. Any exception is logged and not rethrown.
     */
    private void reportPlayStart(BoxPlay2 play) {
        try {
            if (lastReportedVvid == null || !lastReportedVvid.equals(getVvid())) {
                String param = "0";
                if (dacHelper != null && dacHelper.playFlag != null) {
                    param = dacHelper.playFlag;
                }
                if (!isFilePlay()) {
                    if (play != null) {
                        StatReporter.getInstance().reportPlayStart(
                                play.channel.url,
                                getVvid(),
                                playItem == null ? null : playItem.viewFrom,
                                play.isZalneRa2(),
                                (ParseUtil.parseInt(play.pay, -1) == 1),
                                !canSeekBack() ? null : play.channel.mark,
                                param);
                    }
                } else if (playItem != null) {
                    StatReporter.getInstance().reportPlayStart(
                            getPlayItem().video == null ? null : String.valueOf(getPlayItem().video.getVid()),
                            getVvid(),
                            String.valueOf(playItem.viewFrom), false, false, null, param);
                }
                lastReportedVvid = getVvid();
            }
        } catch (Exception e) {
            LogUtils.error("error;" + e);
        }
    }

    private String lastReportedVvid;

    public void setVipFirst(boolean vipFirst) {
        this.vipFirst = vipFirst;
    }

    /**
     * Live only: decides whether seekTo restarts the stream instead of seeking in the current one.
     * TV or adjusted sessions always restart, and DAC time-shift never does. Sports restart;
     * otherwise a restart needs sourceType "1" or the default player.
     */
    @Override
    public boolean initVideoView() {
        // this method is for live only
        if (!canSeekBack()) {
            return false;
        }
        if (tvMode || isLiveAdjusted) {
            return true;
        } else if (isLiveTimeShift() && isDacLive()) {
            return false;
        } else if (isSportsLive()) {
            return true;
        }
        return (dacHelper != null && "1".equals(dacHelper.sourceType)) || isDefaultPlayer();
    }

    private void onDacSeekDone() {
        if (dacHelper != null) {
            dacHelper.onSeekEnd();
        }
    }

    /**
     * Defaults to true when there is no activity or intent. A launch that is not a file-scheme
     * VIEW counts as in-app. A file VIEW counts as in-app only when its extras, category and
     * launch-flag bit masks pass the test below.
     */
    private boolean isThirdPartyIntent() {
        boolean thirdParty = true;
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            if ("file".equals(intent.getScheme()) && Intent.ACTION_VIEW.equals(intent.getAction())) {
                if ((intent.getExtras() != null || !intent.hasCategory(Intent.CATEGORY_DEFAULT))
                        && ((intent.getFlags() & 0x1000000) <= 0 || (intent.getFlags() & 0x2000000) <= 0)
                        && (intent.getFlags() & 0x400000) <= 0) {
                    thirdParty = false;
                }
            } else {
                thirdParty = false;
            }
        }
        return thirdParty;
    }

    /**
     * Chooses the start position once the player is ready. Live items always start at the head,
     * and a pending forceSeekTo wins over everything else. Otherwise the history is adjusted for
     * intro skipping, rewound 5 s, and dropped near the end.
     */
    final void seekToHistoryPosition() {
        boolean rewind = true;
        if (!saveHistoryEnabled) {
            return;
        }
        LogUtils.debug("playerdev seekToHistoryPosition forceSeekTo:" + forceSeekTo + "---forcePlayAtStart:" + forcePlayAtStart);
        if (playItem != null && playItem.isValidLive()) {
            LogUtils.debug("playerdev seekToHistoryPosition \u76f4\u64ad\u4ece\u5934\u64ad\u653e");
            return;
        }
        if (forceSeekTo > 0) {
            LogUtils.debug("playerdev seekToHistoryPosition forceSeekTo > 0");
            seekTo(forceSeekTo, false);
            forceSeekTo = 0;
            return;
        }
        long historyPos;
        // A forced start from the beginning is consumed here, so it affects only one start.
        if (forcePlayAtStart) {
            LogUtils.debug("playerdev seekToHistoryPosition \u4ece\u5934\u64ad\u653e");
            forcePlayAtStart = false;
            historyPos = 0L;
        } else {
            // Local and third-party files key their history by URI, cloud mode uses the in-memory
            // position, and the rest look it up by channel and video.
            if (isLocalOrThirdParty()) {
                historyPos = PlayHistoryUtil.getHistoryPositionByKey(getContext(), playItem.getUri());
            } else if (isCloudPlayMode()) {
                historyPos = cloudSeekPosition;
            } else {
                historyPos = PlayHistoryUtil.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
            }
            LogUtils.debug("playerdev seekToHistoryPosition historyPosition:" + historyPos);
        }
        // Intro and outro limits come from the play data in seconds, or from the skip-time
        // database for downloads, and are converted to ms. Without either source they are 0, which
        // turns skipping off.
        if (playItem != null && (playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL
                || playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
            int startTime;
            int endTime;
            if (boxPlay != null) {
                startTime = boxPlay.getStartTime() * 1000;
                endTime = boxPlay.getEndTime() * 1000;
            } else if (playItem.downloadInfo != null) {
                int[] times = SkipTimeDatabase.getInstance(getContext()).getSkipTimes(playItem.downloadInfo.videoId);
                startTime = times[0] * 1000;
                endTime = times[1] * 1000;
            } else {
                endTime = 0;
                startTime = 0;
            }
            if (startTime > 0) {
                LogUtils.debug("\u7247\u5934\u65f6\u957f:" + startTime);
            }
            // Worked example with the intro ending at 90 s, so startTime is 90,000. History 92,000
            // lies in the 5 s window and snaps to 90,000 with no rewind. An online item at 60,000
            // gets a toast and jumps to 90,000. History at or past the outro restarts from 0.
            if (PlayerSettings.getSkip(getContext())) {
                if (endTime > 0 && historyPos >= endTime) {
                    historyPos = 0L;
                }
                if (startTime > 0) {
                    if (historyPos < startTime + 5000 && historyPos >= startTime) {
                        historyPos = startTime;
                        rewind = false;
                    } else if (historyPos < startTime && playItem != null && playItem.downloadInfo == null) {
                        ToastHelper.makeToast(getContext()
                                .getString(com.zalnera.androidpad.R.string.player_message_skipstart), getContext());
                        historyPos = startTime;
                        rewind = false;
                    }
                }
            } else if (startTime > 0 && historyPos - 5000L < startTime) {
                ToastHelper.makeToast(getContext()
                        .getString(com.zalnera.androidpad.R.string.player_message_skipstartinsetting), getContext());
            }
        }
        // For example, with duration 1,200,000, history 300,000 rewinds to 295,000. History
        // 1,198,000 is within 3 s of the end and restarts at 0. A negative result is clamped to 0.
        if (historyPos > 0L) {
            long duration = getDuration();
            if (historyPos >= duration - 3000L && duration > 0L) {
                historyPos = 0L;
            } else if (rewind) {
                historyPos -= 5000L;
            }
            if (historyPos < 0L) {
                historyPos = 0L;
            }
        }
        // A download item that still has a download task always starts from 0.
        if (playItem.downloadInfo != null
                && DownloadManager.getInstance(getContext()).getTask(playItem.downloadInfo.mId) != null) {
            historyPos = 0L;
        }
        if (historyPos > 0L) {
            seekTo((int) historyPos, false);
        }
    }

    /**
     * Saves the position for the current item. Cloud mode keeps it in memory only, and each other
     * kind of item goes to the matching PlayHistoryUtil call.
     */
    private void saveHistory(final long position, final int duration) {

        if (!saveHistoryEnabled) {
            return;
        }
        if (isCloudPlayMode()) {
            if (position > 0) {
                this.cloudSeekPosition = position;
            }
            return;
        }

        LogUtils.info("playerdev position:" + position);

        if (playItem == null) {
            return;
        }
        boolean isLiveVideo = canSeekBack();
        LogUtils.info("playerdev isLiveVideo = " + isLiveVideo);

        // Qualifying live items are stored through a ChannelInfo built from the live data, with vt
        // "4" and a blank Video.
        if (isLiveVideo && (playItem.liveVideo.getVid() > 0) && 1 != playItem.liveVideo.getLiveType()) {
            ChannelInfo mChannelInfo = new ChannelInfo();
            mChannelInfo.setTitle(playItem.liveVideo.getTitle());
            mChannelInfo.vt = "4";
            mChannelInfo.setVid(playItem.liveVideo.getVid());
            mChannelInfo.setSloturl(new ImageUrlHelper(activity).buildUrl(playItem.liveVideo.getSlotURL()));
            if (playItem.liveVideo.getType() > 0) {
                mChannelInfo.setType("" + playItem.liveVideo.getType());
            }
            LogUtils.info("historydev save liveVideo history: " + mChannelInfo.getTitle() + ", type is " + mChannelInfo.getType());
            PlayHistoryUtil.saveHistory(getContext(), mChannelInfo, new Video(), position, duration);
        } else if ((getChannelInfo() != null && getChannelInfo().getTitle() != null && !"".equalsIgnoreCase(getChannelInfo().getTitle()))
                || (getVideo() != null && getVideo().getTitle() != null && !"".equalsIgnoreCase(getVideo().getTitle()))
                || isLocalOrThirdParty()
                ) {
            // Launches from another app are never written to history.
            if (isThirdPartyIntent()) {
                LogUtils.error("historydev , play from third party app = >");
                return;
            }

            long historyPos = position;
            // A non-positive position, such as from startPlay or from a stop during the pre-roll,
            // keeps the stored position instead of overwriting it with 0.
            if (historyPos <= 0) {
                historyPos = isLocalOrThirdParty()
                        ? PlayHistoryUtil.getHistoryPositionByKey(getContext(), playItem.getUri())
                        : PlayHistoryUtil.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
            }
            LogUtils.info("position:" + historyPos);

            // Local items saved with viewFrom "-1" go through the typed save with type 1, and
            // virtual videos use the synced save.
            if (isLocalOrThirdParty()) {
                if (!isViewFromInvalid()) {
                    PlayHistoryUtil.savePlayItemHistory(getContext(), playItem, historyPos);
                } else {
                    PlayHistoryUtil.savePlayItemHistoryForType(getContext(), playItem, historyPos, 1);
                }
            } else if (isVirtualVideo()) {
                PlayHistoryUtil.saveHistoryWithSync(getContext(), getChannelInfo(), getVideo(), historyPos, duration, true);
            } else {
                PlayHistoryUtil.saveHistory(getContext(), getChannelInfo(), getVideo(), historyPos, duration);
            }
        }
    }

    private CursorNavigator localPlayItem = null;
    private PlaylinkDownloadFinder downloadPlayItem = null;

    /**
     * Neighbours in the local file list, or null when no list was set.
     */
    private Uri getNextLocalVideo() {
        CursorNavigator item = getLocalPlayItem();
        return item != null ? item.nextUri() : null;
    }

    private Uri getPrevLocalVideo() {
        CursorNavigator item = getLocalPlayItem();
        return item != null ? item.previousUri() : null;
    }

    /**
     * The next downloaded episode is located by the finder that setDownloadPlayItem supplied.
     */
    private DownloadInfo getNextDownloadVideo() {
        PlaylinkDownloadFinder downloadPlayItem = getDownloadPlayItem();
        return downloadPlayItem != null ? downloadPlayItem.findDownloadInfo() : null;
    }

    /**
     * Clears liveDuration before each live start so it is unset until the stream reports it
     * through notifyError. The play thread then runs the rest of the start.
     */
    private void startLivePlay(LiveVideo liveVideo) {
        if (NetworkUtils.isMobileNetwork(getContext())) {
            showMobileNetworkTip();
        }
        liveDuration = 0;
        isLiveAdjusted = OperatorUtil.isFreeTraffic(activity);
        dacTimeComputer.onEvent(PlayEvent.STEAMING_SDK_START);
        ChannelPlayThread thread = new ChannelPlayThread(this);
        thread.start();
    }

    /**
     * Both tips run on the UI thread, and the choice between them follows the operator
     * free-traffic check.
     */
    private void showMobileNetworkTip() {
        if (OperatorUtil.isFreeTraffic(getContext())) {
            activity.runOnUiThread(new UnicomShowRunnable(this));
        } else {
            activity.runOnUiThread(new UnicomCheckRunnable(this));
        }
    }

    private void resetPlayer() {
        resetState(false);
    }

    /**
     * Local when viewFrom is -1, or 9 with no Video, or when the URI scheme is "file". viewFrom
     * must parse as an integer, because the try covers only the URI parse.
     */
    public boolean isLocalOrThirdParty() {
        if (playItem != null && !TextUtils.isEmpty(playItem.viewFrom) && !TextUtils.isEmpty(playItem.getUri())) {
            int viewFrom = Integer.valueOf(playItem.viewFrom.trim());
            switch (viewFrom) {
                case -1: {
                    return true;
                }

                case 9: {

                    if (getVideo() == null) {
                        return true;
                    }

                } break;

                default: break;
            }

            try {

                boolean isFileFlag = "file".equalsIgnoreCase(Uri.parse(playItem.getUri()).getScheme());
                if (isFileFlag) {
                    return true;
                }

            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * A first reset creates the vvid before resetDacInfo runs. Later resets run resetDacInfo while
     * the old vvid is still current and only then replace it. Only keepSession true preserves
     * liveSeekTime.
     */
    private void resetState(boolean keepSession) {
        LogUtils.debug("reset");
        this.keepSession = keepSession;
        if (!keepSession) {
            liveSeekTime = 0;
        }
        if (vvid == null) {
            vvid = UUID.randomUUID().toString();
            resetDacInfo();
        } else {
            resetDacInfo();
            vvid = UUID.randomUUID().toString();
        }
        forcePlayAtStart = false;
        isPlayAd = true;
        userClosedAd = false;
        videoPlayerClass = null;
        isHttpMp4 = false;
        adSkipped = false;
        if (logo != null) {
            logo.setBoxPlay(null);
        }
    }

    /**
     * Every status change goes to the DAC reporter first and then, if one is set, to the listener.
     */
    public void onPlayerStatus(int status) {
        dacHelper.onPrepareStatus(status);
        if (stateChangeListener != null)
            stateChangeListener.onStateChanged(status);
    }

    /**
     * Starts a local or remote file. sourceType is "5" for a non-file scheme and "4" for the file
     * scheme or no scheme, and sourceTag records the CPU architecture number.
     */
    private void playFile(String filename) {
        if (ConfigUtil.getLocalFullPlayer(super.getContext()) == 1) {
            this.videoPlayerClass = SoftwareVideoPlayer.class;
            MeetSDK.setPPBoxLibName("libppbox-armandroid-r4-gcc44-mt-1.1.0.so");
        }
        Uri VideoUri = Uri.parse(filename);

        if (dacHelper != null) {
            String uriScheme = VideoUri.getScheme();
            if (uriScheme != null && !uriScheme.equalsIgnoreCase("file")) {
                dacHelper.sourceType = "5";
            } else {
                dacHelper.sourceType = "4";
            }

            int cpuNum = MeetSDK.getCpuArchNumber();
            dacHelper.sourceTag = Integer.toString(cpuNum);
        }

        // When a missing .pdd file has a counterpart at the same path without the last extension,
        // that counterpart is played.
        if (filename != null && filename.endsWith(".pdd")) {
            File fileIn = new File(filename);
            if (fileIn != null && !fileIn.exists()) {
                String parsedFilename = filename.substring(0, filename.lastIndexOf("."));
                File fileOut = new File(parsedFilename);

                if (fileOut != null && fileOut.exists()) {
                    VideoUri = Uri.parse(parsedFilename);
                }
            }
        }

        playUri(vvid, VideoUri, 0);
    }

    final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Copies the page and referer context into the reporter, resets it, and starts its timers from
     * the current time.
     */
    public void resetDacInfo() {
        if (dacHelper != null) {
            dacHelper.pageRef = pageRef;
            dacHelper.referer = referer;
            dacHelper.resetPlayState();
            startDacHelper(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Only the first call after a timer is cleared sets that timer. playStartTime, by contrast, is
     * overwritten on every call.
     */
    public void startDacHelper(long playStart) {
        LogUtils.debug("dacHelper is null: " + (dacHelper == null));
        if (dacHelper != null) {
            LogUtils.debug("dacHelper start: " + playStart);
            dacHelper.startTimer = (dacHelper.startTimer == null ? new TimeCounter(playStart)
                    : dacHelper.startTimer);
            dacHelper.channelTimer = dacHelper.channelTimer == null ? new TimeCounter(playStart) : dacHelper.channelTimer;
            dacHelper.playStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Installs the seek-complete handler and, when a DAC reporter exists, its buffering listener.
     */
    private void setExtraMediaPlayerListener(VideoPlayer mp) {
        setOnSeekCompleteListener(seekCompleteHandler);
        if (dacHelper != null) {
            setOnBufferingUpdateListener(dacHelper.getPlayerListener());
        }
    }

    /**
     * Message 1 drives the playing-progress loop, which start2 queues once and pause or
     * stopPlayback remove. Message 4 carries olt for a video that has not begun.
     */
    private Handler progressHandler = new PlayerProgressHandler(this);

    /**
     * 设置播放项
     */
    public void setPlayMode(PlayItem playItem) {
        // Like the other setters, resets first so the item plays under a new vvid.
        resetPlayer();
        this.playItem = playItem;
    }

    /**
     * Takes the rid of the current-quality item in the play data, falls back to the file URI for
     * file play, and is otherwise null.
     */
    @Override
    public String getDacVideoName() {
        if (boxPlay != null) {
            BoxPlay2$Channel$Item item = boxPlay.getItem(currentQuality);
            if (item != null) {
                return item.rid;
            }
        }
        if (playItem != null) {
            if (playItem.isFilePlay()) {
                return playItem.getUri();
            }
            return null;
        }
        return null;
    }

    /**
     * True only for sourceType "2" once the reporter records a successful start.
     */
    public boolean isDacLive() {
        return dacHelper != null && "2".equals(dacHelper.sourceType) && dacHelper.isPlaySucceeded();
    }

    // 广告播放以及正片播放监听
    private AdStateListener adPauseListener = new AdPauseListener(this);

    /**
     * Copies the channel mark into the ad request as its section id, when play data is present.
     */
    private void setSectionIdForAdParam(AdRequest param) {
        if (null != param
                && null != boxPlay
                && null != boxPlay.channel) {
            BoxPlay2$Channel playChannel = boxPlay.channel;
            param.sectionId = playChannel.mark;
        }
    }

    /**
     * Builds the ad request for file, on-demand or live items, and returns null for anything else.
     * remoteFlag is 0 when the listener reports full screen and 1 otherwise.
     */
    public AdRequest buildAdRequest(String type) {
        AdRequest adParam = null;
        boolean isRemote = stateChangeListener == null ? false : stateChangeListener.isFullScreen();

        if (playItem != null && playItem.isFilePlay()) {
            try {
                Uri uri = Uri.parse(playItem.fileUri);
                File file = new File(uri.getPath());
                if (file.exists()) {
                    MediaInfo mediaInfo = MediaFileHelper.getMediaInfo(file.getPath());
                    String vvid = getVvid();
                    // Media duration in ms is converted to seconds. For example, 5,400,000 becomes
                    // 5,400.
                    long duration = mediaInfo.getDuration() / 1000;
                    adParam = new AdRequest(type, vvid, "", "", duration);
                    adParam.setTitle(mediaInfo.getTitle());
                    adParam.setType("");
                    adParam.isLocalFile = true;
                    if (isRemote) {
                        adParam.remoteFlag = 0;
                    } else {
                        adParam.remoteFlag = 1;
                    }
                    adParam.audioFlag = isAudioFlag;
                    adParam.viewFrom = playItem.viewFrom;
                    setSectionIdForAdParam(adParam);
                    return adParam;
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
            // A missing file or any failure while reading it leads to no request, so no file ad is
            // shown.
            adParam = null;
        } else if (getChannelInfo() != null) {
            boolean hasNext = getVideo() != null;
            String vid = hasNext ? ("" + getVideo().vid) : "";
            String vvid = getVvid();
            String cataId = getChannelInfo().getCataId();
            String albumId = "" + getChannelInfo().getVid();
            // On-demand ads carry the episode vid and duration, or an empty vid and 0 when only
            // the channel is known.
            double duration = getVideo() == null ? 0 : getVideo().durationSecond;
            adParam = new AdRequest(type, vvid, vid, cataId, (long) duration);
            adParam.setTitle(buildTitle());
            adParam.setType(getChannelInfo().getType());
            adParam.audioFlag = isAudioFlag;
            adParam.albumId = albumId;
            if (isRemote) {
                adParam.remoteFlag = 0;
            } else {
                adParam.remoteFlag = 1;
            }
            if (playItem != null) {
                adParam.viewFrom = playItem.viewFrom;
            }
            setSectionIdForAdParam(adParam);
        } else if (getLiveVideo() != null) {
            boolean hasNext = getLiveVideo() != null;
            String vid = hasNext ? ("" + getLiveVideo().getVid()) : "";
            String vvid = getVvid();
            String channelId = "";
            // Live ads always announce a 1,800-second duration with an empty channel id.
            double duration = 1800;
            adParam = new AdRequest(type, vvid, vid, channelId, (long) duration);
            adParam.setTitle(buildTitle());
            adParam.audioFlag = isAudioFlag;
            if (getChannelInfo() != null) {
                adParam.setType(getChannelInfo().getCataId());
            }
            if (isRemote) {
                adParam.remoteFlag = 0;
            } else {
                adParam.remoteFlag = 1;
            }
            if (playItem != null) {
                adParam.viewFrom = playItem.viewFrom;
            }
            setSectionIdForAdParam(adParam);
        }
        return adParam;
    }

    /**
     * Turns looping off so the ad's completion callback fires, then starts the ad.
     */
    public void playVideoAd(String url, AdPlayerListener callback) {
        setLooping(false);
        LogUtils.info("adlog: play video ad, url: " + url);
        playAdUri(url, callback);
    }

    public void setCurrentUri(Uri uri) {
        currentUri = uri;
    }

    private AdLoadCallback adPlayerCallback = new AdPlayerCallback(this);

    private AdStateListener adEventListener = new AdEventListener(this);

    /**
     * Starts the player. While a pre-roll shows it only resumes the ad, and for content it also
     * closes any pause ad and starts the content side effects.
     */
    @Override
    public boolean start2() {
        if (activityPaused) {
            LogUtils.info("isActivityPause");
            return false;
        }
        boolean result;
        if (preAdWrapper != null && preAdWrapper.isShowing()) {
            LogUtils.info("~~~ start add~~~");
            result = super.start2();
        } else {
            LogUtils.info("~~~ start play~~~");
            result = super.start2();
            LogUtils.debug("start:" + result);

            if (pauseAdWrapper != null && pauseAdWrapper.isShowing()) {
                pauseAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE
                        .val());
            }

            // The content side effects run only when the player actually started: status 7, a
            // try-watch or VIP notice, the progress loop, and the view timer.
            if (result) {
                onPlayerStatus(7);
                if (stateChangeListener != null) {
                    if (playItem != null && playItem.isTryWatch) {
                        stateChangeListener.onTryWatch();
                    } else {
                        Activity currentActivity = activity;
                        if (AccountPreferences.isMVip(currentActivity)
                                && playItem != null && playItem.video != null
                                && "1".equals(playItem.video.vip)) {
                            stateChangeListener.onVipPlay();
                        }
                    }
                }

                // Checked first so that repeated starts never queue more than one progress loop.
                if (!progressHandler.hasMessages(1)) {
                    progressHandler
                            .sendEmptyMessage(1);
                }
                if (dacHelper.getViewTimer() != null) {
                    dacHelper.getViewTimer().start();
                }
            }
        }
        return result;
    }

    /**
     * When already open, switching modes closes any pre-roll and restarts playback from scratch.
     */
    @Override
    public void setAudioMode(boolean isAudio) {
        super.setAudioMode(isAudio);
        if (opened) {
            if (preAdWrapper != null && preAdWrapper.isShowing()) {
                preAdWrapper.stop(AdErrorEnum.SWITCH_AUDIO_MODE
                        .val());
            }
            stopPlayback(true);
            startPlay();
        }
    }

    /**
     * Stops the progress loop and view timer while paused, and start2 resumes both.
     */
    @Override
    public void pause() {
        super.pause();
        onPlayerStatus(8);
        if (dacHelper != null && dacHelper.getViewTimer() != null) {
            dacHelper.getViewTimer().pause();
        }

        progressHandler.removeMessages(1);
    }

    @Override
    public BoxPlay2 getBoxplay() {
        return boxPlay;
    }

    /**
     * Has no effect on the player; it only clears noStreamReport when the vvid matches.
     */
    @Override
    public void stopPlayback(String vvid) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        noStreamReport = false;
    }

    /**
     * Buffering start and end are mirrored to DAC timing and to listener statuses 701 and 702.
     */
    @Override
    protected void hideBuffering() {
        super.hideBuffering();
        dacTimeComputer.onEvent(PlayEvent.PLAYER_BUFFING_END);
        onPlayerStatus(702);
    }

    private OnCompletionListener completionHandler = new PlaybackCompleteListener(this);

    @Override
    protected void showBuffering() {
        super.showBuffering();
        dacTimeComputer.onEvent(PlayEvent.PLAYER_BUFFING_START);
        onPlayerStatus(701);
    }

    /**
     * Doubles as an "ad is not blocking content" check. It is true once adFinished is set, when
     * there is no pre-roll wrapper, or once the wrapper has finished.
     */
    @Override
    public boolean canSeekForward() {
        return adFinished || preAdWrapper == null || preAdWrapper.isFinished();
    }

    @Override
    public boolean canSeekBack() {
        return playItem == null ? false : playItem.isValidLive();
    }

    @Override
    public boolean isLive() {
        return canSeekBack();
    }

    @Override
    public void openPlayer(String vvid, Class<? extends VideoPlayer> playerClass) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        if (useFallbackPlayer) {
            this.videoPlayerClass = preferNewPlayer ? NewFallbackPlayer.class : FallbackPlayer.class;
        } else {
            this.videoPlayerClass = playerClass;
        }
    }

    private OnErrorListener errorHandler = new PlaybackErrorListener(this);

    @Override
    public void notifyError(String vvid, int duration) {
        if (TextUtils.isEmpty(vvid) || vvid.equals(this.vvid)) {
            this.liveDuration = duration;
        }
    }

    private OnPreparedListener preparedHandler = new PreparedListener(this);

    private OnSeekCompleteListener seekCompleteHandler = new SeekCompleteListener(this);

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getBitrate() {
        if (boxPlay != null) {
            BoxPlay2$Channel$Item item = boxPlay.getItem(currentQuality);
            if (item != null) {
                return "" + item.bitrate;
            }
        }
        return "";
    }

    @Override
    public BoxPlay2 getBoxPlay() {
        return this.boxPlay;
    }

    /**
     * Milliseconds elapsed on elapsedRealtime since the play data was requested, or 0 when there
     * is no play data.
     */
    public long getBoxplayTimeOffset() {
        if (boxPlay == null) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - boxPlay.boxplayRequestTime;
    }

    /**
     * Reads skip times from the database once per vid. Even a null result is cached, because
     * containsKey then holds.
     */
    public int[] getSectionTimes(long vid) {
        if (channelPositionCache == null) {
            channelPositionCache = new HashMap<Long, int[]>();
        }

        int[] values;

        if (channelPositionCache.containsKey(vid)) {
            values = channelPositionCache.get(vid);
        } else {
            values = SkipTimeDatabase.getInstance(getContext()).getSkipTimes(vid);
            channelPositionCache.put(vid, values);
        }
        return values;
    }

    @Override
    public long getDetailCostAndClean() {
        long time = detailCost;
        detailCost = 0;
        return time;
    }

    /**
     * Formats the video id and the play data's image fields into a thumbnail address. It is empty
     * when any of those are missing.
     */
    public String getImageUrl() {
        String update = "http://images.example/0/%s_%d_%dx%d_0_%d.jpg";
        String result = "";
        if (boxPlay != null && boxPlay.image != null && playItem != null && playItem.video != null) {
            result = String.format(update, playItem.video.getVid(), boxPlay.image.i, boxPlay.image.r, boxPlay.image.c, boxPlay.image.h);
        }
        return result;
    }

    @Override
    public int getFt() {
        return currentQuality;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    /**
     * 判断这个视频是否是收费视频
     */
    public boolean isPaidVideo(Video playVideo) {
        if (playVideo != null) {
            if ("1".equalsIgnoreCase(playVideo.pay)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops playback and settles its side effects. With stopPlayer true the session closes and its
     * URL is cleared, while false keeps it open. A stop before any open only clears showAds.
     */
    @Override
    public void stopPlayback(boolean stopPlayer) {
        LogUtils.error("~~stop play");
        if (!opened) {
            showAds = false;
            return;
        }
        if (stopPlayer) {
            opened = false;
        }
        LogUtils.debug("isHttpMp4: " + isHttpMp4);
        if (isHttpMp4) {
            AppUtils.trimMp4Cache(getContext().getApplicationContext());
        }
        if (stopPlayer) {
            isHttpMp4 = false;
            setVideoUrl(null);
        }

        if (null != dacHelper && dacHelper.getViewTimer() != null) {
            dacHelper.getViewTimer().pause();
        }
        progressHandler.removeMessages(1);

        // A stop during the pre-roll saves history with position 0, so the stored position is
        // kept, and closes the ad unless the user had closed it.
        if (!canSeekForward()) {
            LogUtils.debug("adlog: \u5e7f\u544a\u8fd8\u672a\u7ed3\u675f");
            saveHistory(0, 0);
            LogUtils.info("adlog: saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
            if (!userClosedAd) {
                preAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
            }
        } else if (showAds) {
            saveHistory(getCurrentPosition(), getDuration());
            LogUtils.info("playerdev saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
        }

        if (pauseAdWrapper != null && pauseAdWrapper.isShowing()) {
            pauseAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
        }

        if (overlayAdWrapper != null && overlayAdWrapper.isShowing()) {
            overlayAdWrapper.stop(0);
        }
        onPlayerStatus(10);
        // Read before the base stop, which may change the DAC state, and acted on afterwards with
        // lastSerial.
        boolean needPlayLocal = isDacLive();
        super.stopPlayback(stopPlayer);
        if (needPlayLocal) {
            LocalPlayUrlUtil.startTask("" + lastSerial);
        }

        // Try-watch play data is dropped, so the next start fetches fresh data.
        if (playItem != null && playItem.isTryWatch) {
            boxPlay = null;
        }
        if (!noStreamReport) {
            reportStreamSdkStop();
        }
        showAds = false;
    }

    /**
     * Closes the stream SDK session with type 101 and the live vid for live items. Otherwise it
     * uses 100 with the video vid, or -1 when there is none.
     */
    public void reportStreamSdkStop() {
        int type = 100;
        long vid = -1;
        if (playItem != null) {
            if (playItem.liveVideo != null) {
                type = 101;
                vid = playItem.liveVideo.getVid();
            } else if (playItem.video != null) {
                vid = playItem.video.vid;
            }
            StreamSDKManager.getInstance().closeStreamSDK(type, vid);
        }
    }

    public boolean isFilePlay() {
        return playItem == null ? false : playItem.isFilePlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected boolean openVideo() {
        // On success it marks the session open and starts the player-open timing span. That span
        // is skipped while a pre-roll is still blocking content.
        boolean result = super.openVideo();
        if (result) {
            opened = true;
            LogUtils.error("~~~ok open~~" + uri);
            if (canSeekForward()) {
                dacTimeComputer.onEvent(PlayEvent.PLAYER_OPEN_START);
            }
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(1);
            }
        }
        return result;
    }

    /**
     * Live seeks map msec on the live timeline to a rewind from the live edge, restarting the
     * stream where needed. On-demand seeks, and seeks during an ad, go straight to the player.
     */
    @Override
    public boolean seekTo(int msec, boolean force) {
        dacTimeComputer.onEvent(PlayEvent.SEEK);
        lastSeekTime = SystemClock.elapsedRealtime();

        if (canSeekBack() && canSeekForward()) {
            // Fallback players do not support live seeking.
            if (useFallbackPlayer) {
                return false;
            }
            if (isSportsLive()) {   // 体育直播逻辑
                if (playItem.liveVideo.startTimeMis > 0) {
                    // Elapsed live time = server time in ms minus program start. For example, with
                    // 3,600,000 elapsed, msec 3,597,000 is within 5 s of the edge, so the player
                    // returns to live. msec 3,000,000 restarts with liveSeekTime 600,000.
                    int totalTimeDelta = (int) (ServerClock.getTimeSeconds() * 1000L - playItem.liveVideo.startTimeMis);
                    if (totalTimeDelta - msec < 5000) {//seek时间在直播结束前5s，不响应
                        if (liveSeekTime != 0) {
                            liveSeekTime = 0;//回到直播状态
                            stopPlayback(true);
                            isPlayAd = false;
                            startPlay();
                        }
                        return false;
                    }
                    stopPlayback(true);
                    liveSeekTime = totalTimeDelta - msec;
                    isPlayAd = false;
                    startPlay();
                    return true;
                }
                return false;
            }
            // The live window is the player's own duration, which is 1,800,000 by default when
            // liveDuration is 0. Targets are clamped to [100, dur], so msec 1,200,000 gives
            // liveSeekTime 600,000.
            if (liveDuration == 0 || isLiveAdjusted || tvMode) {
                if (msec < 100) {
                    msec = 100;
                }
                int dur = getDuration();
                if (msec > dur - 100) {
                    msec = dur;
                }
                liveSeekTime = (dur - msec);//回退时长
                // liveSeekTime is kept at 1 rather than 0 because playUrl and release(vvid)
                // treat 0 as "not set" and would replace it with liveDuration.
                if (liveSeekTime <= 0) {
                    liveSeekTime = 1;
                }
                if (initVideoView()) {
                    stopPlayback(true);
                    isPlayAd = false;
                    startPlay();
                    return true;
                }
                // Without a restart the target is shifted by the time since the base. For example,
                // a 20,000 ms offset turns msec 1,200,000 into a player seek to 1,220,000.
                long delta = seekBaseTime == 0L ? getBoxplayTimeOffset()
                        : SystemClock.elapsedRealtime() - seekBaseTime;
                boolean result = super.seekTo((int) delta + msec, force);
                if (result) {
                    onDacSeekDone();
                }
                LogUtils.error("-----seek to:" + msec / 1000);
                dacHelper.onSeek();
                return result;
            }
            // Time-shift sessions record the rewind and then seek the player directly to msec.
            liveSeekTime = liveDuration - msec;
        }

        boolean result = super.seekTo(msec, force);
        LogUtils.debug("seek to:" + msec / 1000);
        // DAC seek reporting is skipped while an ad blocks content or when the seek fails.
        if (canSeekForward() && result) {
            dacHelper.onSeek();
            onDacSeekDone();
        }
        return result;
    }

    @Override
    public void release(String vvid) {
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        // An unset rewind defaults to the whole live duration.
        if (liveSeekTime == 0) {
            this.liveSeekTime = liveDuration;
        }
    }

    @Override
    public void selectFormat(String vvid, int ft) {
        if (TextUtils.isEmpty(vvid) || vvid.equals(this.vvid)) {
            this.currentQuality = ft;
            if (stateChangeListener != null) {
                stateChangeListener.onFtChanged(ft);
            }
        }
    }

    /**
     * 准备播放广告资源
     */
    public void playAdUri(String path, final AdPlayerListener callback) {
        // Plays an ad on the same player and ignores an empty path. Completion is routed through
        // AdPlayerBridge, and errors and prepared go straight to the callback, until playUri
        // restores the content listeners.
        if (path == null || "".equals(path)) {
            return;
        }
        super.setOnCompletionListener(new AdPlayerBridge(this, callback));
        super.setOnErrorListener(callback);
        super.setOnPreparedListener(callback);

        // Ad play mode 1 forces the software player, and any other mode passes null as the player
        // class.
        if (ConfigUtil.getAdPlayMode(getContext()) == 1) {
            super.setVideoSource(SoftwareVideoPlayer.class, Uri.parse(path));
        } else {
            super.setVideoSource(null, Uri.parse(path));
        }
    }

    /**
     * Only items that hold a live video can be sports live.
     */
    public boolean isSportsLive() {
        return playItem != null && playItem.liveVideo != null ? playItem.liveVideo.isSportsPlay() : false;
    }

    /**
     * Server time = the play data's st for the current format plus the time since the request. Any
     * failure, including missing play data, falls back to the device clock.
     */
    public long getSvrTime() {
        long now = 0;
        try {
            BoxPlay2$Dt dt = boxPlay.getDt(currentQuality);
            Date serverTime = new Date(dt.st);
            now = serverTime.getTime() + getBoxplayTimeOffset();
        } catch (Exception e) {
            now = System.currentTimeMillis();
        }

        return now;
    }

    public boolean isPlayItemValid() {
        return playItem == null ? false : playItem.isValid();
    }

    /**
     * Closes the start timer and records its duration as the startup time for reporting.
     */
    public void finishPlayCounter() {
        if (dacHelper != null
                && dacHelper.startTimer != null) {
            dacHelper.startTimer.finish(true);
            dacHelper.startDuration = dacHelper.startTimer.getDuration();
        }
    }

    @Override
    public PlaybackDacReporter getDACHelper() {
        return dacHelper;
    }

    public PlaybackDacReporter getDacHelper() {
        return dacHelper;
    }

    /**
     * Fallback play with comments switched off disables them. Otherwise the user setting beats the
     * server default, and without a server default comments are disabled.
     */
    public DanmuSwitch getDanmuConfig() {
        BoxPlay2 currentBoxPlay = boxPlay;
        DanmuSwitch danmuSwitch;
        if (useFallbackPlayer && "false".equalsIgnoreCase(PlayerSettings.getDanmuOn(activity))) {
            danmuSwitch = DanmuSwitch.DISABLE;
        } else if (currentBoxPlay != null && currentBoxPlay.default_display != null) {
            String userSwitch = PlayerSettings.getDanmuOn(getContext());
            if (userSwitch == null) {
                danmuSwitch = "true".equalsIgnoreCase(currentBoxPlay.default_display) ? DanmuSwitch.ON : DanmuSwitch.OFF;
            } else {
                danmuSwitch = "true".equalsIgnoreCase(userSwitch) ? DanmuSwitch.ON : DanmuSwitch.OFF;
            }
        } else {
            danmuSwitch = DanmuSwitch.DISABLE;
        }
        return danmuSwitch;
    }

    /**
     * 获取直播开始时间
     */
    public long getLiveStartTime() {
        // Time-shift only: parses the live date and start time as "yyyy-MM-dd HH:mm:ss" into epoch
        // ms, and a parse failure gives 0.
        long startTime = 0;
        try {
            if (liveDuration > 0) {
                LiveVideo video = getLiveVideo();
                if (video != null) {
                    startTime = ParseUtil.parseDate(video.dateTime + " " + video.startTime
                            , "yyyy-MM-dd HH:mm:ss").getTime();
                }
            }
        } catch (Exception e) {
            startTime = 0;
        }
        return startTime;
    }

    /**
     * 获取直播结束时间
     */
    public long getLiveEndTime() {
        // Same parse as getLiveStartTime but for the end time, with 0 when the session is not
        // time-shifted or parsing fails.
        long startTime = 0;
        try {
            if (liveDuration > 0) {
                LiveVideo video = getLiveVideo();
                if (video != null) {
                    startTime = ParseUtil.parseDate(video.dateTime + " " + video.endTime
                            , "yyyy-MM-dd HH:mm:ss").getTime();
                }
            }
        } catch (Exception e) {
            startTime = 0;
        }
        return startTime;
    }

    /**
     * 获取直播当前的时间
     */
    public long getLiveCurTime() {
        // Time-shift adds the playback position to the program start, while plain live subtracts
        // the rewind from server time. For example, 600,000 behind means ten minutes before server
        // time.
        if (isLiveTimeShift()) {
            return getLiveStartTime() + getCurrentPosition();
        } else if (canSeekBack()) {
            return getSvrTime() - liveSeekTime;
        }

        return 0;
    }

    /**
     * 是否是时移的直播
     */
    public boolean isLiveTimeShift() {
        // Time-shift means live with a known duration, as reported through notifyError.
        return canSeekBack() && liveDuration != 0;
    }

    public int getLiveSeekTime() {
        return liveSeekTime;
    }

    public long getLastSeekEndTime() {
        return lastSeekEndTime;
    }

    /**
     * Reports live positions on the live timeline and otherwise passes the player position
     * through. During an ad it is the ad position, or 0 when there is no player or playState is 5.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (canSeekBack() && canSeekForward()) {
            if (isSportsLive()) {       // 体育直播逻辑
                if (playItem.liveVideo.startTimeMis == 0) {
                    return 0;
                }
                // For example, 3,600,000 ms elapsed with liveSeekTime 600,000 gives 3,000,000. A
                // negative result is clamped to 0.
                int current = (int) (ServerClock.getTimeSeconds() * 1000L - playItem.liveVideo.startTimeMis - liveSeekTime);
                if (current < 0) {
                    current = 0;
                }
                return current;
            }
            // Plain live, and the first 5 s after a seek, report the computed point: duration
            // minus rewind.
            if (liveDuration == 0 || (SystemClock.elapsedRealtime() - lastSeekTime) < 5000) {
                return getDuration() - liveSeekTime;
            }
            // The first call captures the baseline. Later calls add the growth since then, so base
            // 10,000, player 40,000, duration 3,600,000 and rewind 600,000 give 3,030,000.
            // Out-of-range results recapture the baseline.
            if (isLiveAdjusted || tvMode) {
                if (basePosition == 0) {
                    basePosition = super.getCurrentPosition();
                    return (liveSeekTime == 0) ? 0 : (0 + getDuration() - liveSeekTime);
                }
                int current = super.getCurrentPosition() - basePosition
                        + (getDuration() - liveSeekTime);
                if (current > liveDuration || current < 0) {
                    basePosition = 0;
                    return getDuration() - liveSeekTime;
                }
                return current;
            }
        }
        if (!canSeekForward()) {
            // 广告播放中
            if (mediaPlayer != null && playState != 5) {
                position = super.getCurrentPosition();
            }
        } else {
            position = super.getCurrentPosition();
        }
        return position;
    }

    /**
     * Ads and on-demand items report the player duration. Live reports the sports span, then the
     * known live duration, and otherwise a default window.
     */
    @Override
    public int getDuration() {
        if (!canSeekBack()
                || !canSeekForward()) {
            return super.getDuration();
        } else {
            if (isSportsLive()) {
                return playItem.getSportTime();
            } else if (liveDuration > 0) {
                return liveDuration;
            }
        }
        // Default live window of 1,800,000 ms, which is 30 minutes.
        return 1800_000;
    }

    public boolean isCloudPlayMode() {
        return isCloudPlay;
    }

    public void setIsCloudPlay(boolean isCloudPlay) {
        this.isCloudPlay = isCloudPlay;
    }

    /**
     * Entry point for every start: it resets timing and reporting, settles the pre-roll, then
     * branches to file, live, stream SDK, or direct URI playback.
     */
    public void startPlay() {

        // A dummy set without channel info first loads channel details for the video and returns,
        // so nothing plays yet.
        if (playItem != null && playItem.isDummyVideoSet() && playItem.video != null && playItem.channelInfo == null) {
            new ChannelDetailTask(this).execute(playItem.video.vid);
            return;
        }

        if (activityPaused) {
            return;
        }

        // An already open session is stopped first so its history and stream reports are written
        // before the new start.
        if (opened) {
            LogUtils.error("~~~fix here");
            stopPlayback(true);
        }
        opened = true;
        LogUtils.error("~~~ ChannelTextureView.play()");
        // For a video that has not begun, the handler receives its olt and the listener hears play
        // end. opened stays true.
        if (playItem != null && playItem.video != null && !playItem.video.isVideoBegin()) {
            LogUtils.error("ChannelTextureView video not begin");
            progressHandler
                    .sendMessage(progressHandler.obtainMessage(4,
                            playItem.video.olt));
            stateChangeListener.onPlayEnd();
            return;
        }
        // Written before the new start so the stored position of the previous item is kept.
        if (!vipFirst) {
            saveHistory(0, 0);
        }
        finishPlayCounter();
        onPlayerStatus(0);
        lastReportedVvid = null;
        // Each start gets a fresh DAC time computer; the ad flag follows TV mode.
        if (dacHelper != null) {
            dacHelper.setPhase(10);
            dacHelper.setAdFlag(isTvMode());
            LogUtils.error("times onEvent--->RESET");
            dacTimeComputer = new DacTimeComupter();
            dacHelper.setDacTimeComputer(dacTimeComputer);
        }
        boolean isFileFlag = playItem != null && playItem.isFilePlay();

        if (isFileFlag) {
            Uri uri = Uri.parse(playItem.fileUri);
            File file = new File(uri.getPath());

            if (file.exists()) {
                MediaFileHelper.preload(file.getPath());
            }
        }

        // When AdUtils says a sync is due, the time is recorded first and the web view loads the
        // sync page with the device id and app version.
        boolean timeToIPDXSync = false;
        if (webView != null) {
            timeToIPDXSync = AdUtils.isTimeToIPDXSync(activity);
            if (timeToIPDXSync) {
                AdUtils.setLastIPDXSyncTime(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                StringBuilder url = new StringBuilder();
                url.append("http://ads.example/ipservice/mobile/service.html#plt=apd");
                url.append("&did=");
                url.append(DataCommon.getDeviceId(getContext()));
                url.append("&appver=");
                url.append(PackageUtils.getVersionName(getContext()));
                webView.loadUrl(url.toString());
            }
        }
        // 请求前贴广告
        if (!isAdBlocked() && tryShowVideoAd()) {
            // With a pre-roll running, content waits; canSeekForward stays false until adFinished
            // is set or the wrapper finishes.
            adFinished = false;
            dacTimeComputer.onEvent(PlayEvent.AD_START);
        } else {
            // No pre-roll this time, so content is unblocked at once and any leftover pre-roll is
            // closed.
            adFinished = true;
            if (null != preAdWrapper && preAdWrapper.isShowing()) {
                preAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE
                        .val());
            }
        }
        // File play reports its start here with no play data, because no play data is fetched for
        // files.
        if (isFileFlag) {
            String url = playItem.getUri();
            reportPlayStart((BoxPlay2) null);
            playFile(url);
        } else if (canSeekBack()) {//直播
            startLivePlay(playItem.liveVideo);
            if (fragmentCallback != null) {
                fragmentCallback.onLiveVideoSelected(playItem.liveVideo);
            }
        } else if (!vipFirst && (playItem == null || playItem.mUri == null || playItem.channelInfo != null)) {
            // On-demand path through the stream SDK; every start after the first also sets LB on
            // the item.
            playStreamSdk();
            if (!firstPlay && playItem != null) {
                playItem.LB = true;
            }
            firstPlay = false;
        } else {
            // Direct path used for vipFirst or a URI-only item: plays currentUri with the saved
            // serial.
            vipFirst = false;
            LogUtils.error("vipdev vipFirst mCurrentUri = " + currentUri);
            if (NetworkUtils.isMobileNetwork(getContext())) {
                showMobileNetworkTip();
            }
            playUriWithSerial(currentUri, lastSerial);
        }
    }

    /**
     * Checks run in order. skipAdOnce is consumed only when the fallback check does not stop
     * earlier. Without an activity, ads are allowed before any VIP, payment or viewFrom checks.
     * Local files get ads only with viewFrom "9" on Wi-Fi.
     */
    private boolean isAdBlocked() {
        if (useFallbackPlayer) {
            return true;
        }
        if (skipAdOnce) {
            skipAdOnce = false;
            return true;
        }
        if (radioPlay || tvMode) {
            return true;
        }
        if (!isPlayAd) {
            return true;
        }
        if (activity == null) {
            return false;
        }

        // if vip or sports vip, block show ad
        if (AccountPreferences.isTrueVip(getContext())
                || AccountPreferences.isSportVip(getContext())) {
            return true;
        }

        if (OperatorUtil.isFreeTraffic(getContext())) {
            return true;
        }
        if (isCloudPlayMode() || isVirtualVideo()) {
            return true;
        }

        if (playItem != null
                && playItem.video != null && isPaidVideo(playItem.video)) {
            return true;
        }
        if (playItem != null
                && playItem.liveVideo != null && !playItem.liveVideo.getFreeInfo()) {
            return true;
        }
        if (playItem != null && "10".equals(playItem.viewFrom)) {
            return true;
        } else if (playItem != null && "37".equals(playItem.viewFrom)) {
            return true;
        } else if (playItem != null && isFilePlay() && !"9".equals(playItem.viewFrom)) {
            return true;
        } else if (playItem != null && isFilePlay() && "9".equals(playItem.viewFrom) && !NetworkUtils.isWifiNetwork(getContext())) {
            return true;
        } else if (playItem != null && "45".equals(playItem.viewFrom)) {
            return true;
        }

        return false;
    }

    public boolean isVirtualVideo() {
        return getVideo() != null && getVideo().isVirtual();
    }

    /**
     * Ends the session and detaches the activity; vvid-tagged callbacks then find no activity and
     * drop their starts.
     */
    public void release() {
        resetPlayer();
        progressHandler.removeMessages(1);
        activity = null;
    }

    /**
     * Tries, in order, the next episode, the next local file, then the next download, each forced
     * to start at 0. If none exists it notifies play end and returns false.
     */
    public boolean playNext() {
        boolean hasNext = true;
        stopPlayback(true);
        if (playItem != null) {
            Video nextVideo = playItem.getNextVideo();
            if (nextVideo != null) {
                // A dummy set drops its channel info, so startPlay first loads the details of the
                // next video.
                if (playItem.isDummyVideoSet()) {
                    resetPlayer();
                    playItem.channelInfo = null;
                    playItem.video = nextVideo;
                } else {
                    setPlayInfo(getChannelInfo(), nextVideo, playItem.viewFrom, playItem.source);
                }
                forcePlayAtStart = true;
                startPlay();
            } else {
                Uri nextLocalVideo = getNextLocalVideo();
                if (nextLocalVideo != null) {
                    setPlayUri(nextLocalVideo, playItem.viewFrom);
                    forcePlayAtStart = true;
                    startPlay();
                } else {
                    DownloadInfo nextDownloadVideo = getNextDownloadVideo();
                    if (nextDownloadVideo != null) {
                        setDownloadPlay(nextDownloadVideo, playItem.viewFrom);
                        forcePlayAtStart = true;
                        startPlay();
                    } else {
                        notifyPlayEnd();
                        hasNext = false;
                    }
                }
            }
        } else {
            notifyPlayEnd();
            hasNext = false;
        }
        return hasNext;
    }

    @Override
    protected SubtitleDisplay getSubTitleView() {
        // Subtitles are shown only for file playback.
        return playItem != null && playItem.isFilePlay() ? subtitleView : null;
    }

    public String getFilePlayPath() {
        return playItem != null && playItem.isFilePlay() ? playItem.getUri() : null;
    }

    public PlaylinkDownloadFinder getDownloadPlayItem() {
        return downloadPlayItem;
    }

    public CursorNavigator getLocalPlayItem() {
        return localPlayItem;
    }

    public void setDownloadPlayItem(PlaylinkDownloadFinder downloadPlayItem) {
        this.downloadPlayItem = downloadPlayItem;
    }

    /**
     * Logs the previous cost before replacing it.
     */
    public void setDtailCost(long detailCost) {
        LogUtils.error("times onEvent---> DETAIL COST:" + this.detailCost);
        this.detailCost = detailCost;
    }

    /**
     * Consumed by the next seekToHistoryPosition, which then zeroes it.
     */
    public void setForceSeekTo(int forceSeekTo) {
        this.forceSeekTo = forceSeekTo;
    }

    public void setFragmentCallback(VideoPlayerFragment$Callback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * Reset to true by every resetState, so a false value lasts only until the next set…Play call.
     */
    public void setIsPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public void setLastSerial(long lastSerial) {
        this.lastSerial = lastSerial;
    }

    public void setLoadingTextView(TextView loadingView) {
        this.loadingView = loadingView;
    }

    public void setLocalPlayItem(CursorNavigator localPlayItem) {
        this.localPlayItem = localPlayItem;
    }

    public void setLogo(PlayerLogo logo) {
        this.logo = logo;
    }

    public void setOnStateChangeListener(ChannelVideoView$IStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Radio play blocks pre-roll ads in isAdBlocked.
     */
    public void setRaidoPlay(boolean radioPlay) {
        this.radioPlay = radioPlay;
    }

    public void setSaveHistoryEnable(boolean saveHistoryEnabled) {
        this.saveHistoryEnabled = saveHistoryEnabled;
    }

    public void setSubTitleView(SubtitleTextView view) {
        subtitleView = view;
    }
}
