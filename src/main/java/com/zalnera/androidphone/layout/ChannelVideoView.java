/*
 * Plays one item at a time in this view: an on-demand channel video, a live programme, a local
 * file or a download, with pre-roll, pause and third ad slots around it. A setPlayItem call resets
 * state and makes a new vvid, then play() picks a live-pull thread, a streaming SDK thread, a
 * direct file URL or a stored VIP-first URI, asking for the pre-roll first in the non-live
 * branches. The PlaybackSource callbacks (updateBoxPlay, openPlayer, selectFormat, playUrl,
 * playUri, failPlay and others) act only when their vvid matches the current one or is empty, so
 * results from an earlier playback are dropped. playUri then computes the start position and opens
 * the player with this view's own listeners, while playAdVideo swaps in the ad's listeners. For
 * live items, position and duration come from liveDuration, liveSeekOffset and server time rather
 * than from the player. stopPlayback saves history, stops the ads and closes the stream before
 * stopping the base player.
 */
package com.zalnera.androidphone.layout;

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
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.dac.DacTimeComupter;

import com.zalnera.android.data.database.DubiRecordDao;
import com.zalnera.android.data.database.SkipTimeDao;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.BoxPlay2$Channel;
import com.zalnera.android.data.model.BoxPlay2$Channel$Item;
import com.zalnera.android.data.model.BoxPlay2$Dt;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.TrackerTime;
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
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.detail.logic.DipDetailRepository;
import com.zalnera.androidphone.ui.download.DownloadPreferences;
import com.zalnera.androidphone.ui.dubi.DolbyStateListener;
import com.zalnera.androidphone.ui.dubi.DolbyEffectHelper;
import com.zalnera.androidphone.ui.videoplayer.MediaFileHelper;
import com.zalnera.androidphone.ui.videoplayer.PlayController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.PlaybackDacReporter;
import com.zalnera.androidphone.ui.videoplayer.PlaybackSource;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.PreAdPlayStateRecorder;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.ui.videoplayer.layout.SubtitleTextView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.CacheCleaner;
import com.zalnera.androidphone.utils.ImageUrlHelper;
import com.zalnera.androidphone.utils.LocalPlayUrlUtil;
import com.zalnera.player.AlternateSpecialPlayer;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.OnCompletionListener;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.OnPreparedListener;
import com.zalnera.player.OnSeekCompleteListener;
import com.zalnera.player.PptvMediaPlayer;
import com.zalnera.player.SoftDecodePlayer;
import com.zalnera.player.SpecialPlayer;
import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.SystemMediaPlayer;

import com.zalnera.player.VideoPlayer;
import com.zalnera.stat.StatReporter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 点播/直播播放器，集广告加载、状态维护于一体。
 *
 */
public class ChannelVideoView extends BaseVideoView implements PlaybackSource, PlayController {

	/**
	 * Progress message: startPlayback queues it only if none is pending, and pausePlayback,
	 * stopPlayback and detach remove it. MSG_LIVE_NOT_START is sent by play() with the video's olt
	 * when the video has not begun.
	 */
	private static final int MSG_PROCESS = 1;
	private static final int MSG_LIVE_NOT_START = 4;
	/**
	 * Margin in milliseconds, used twice: a sports live seek closer than 5000 ms to the live edge
	 * goes back to live, and, with skipping off, a start within 5000 ms after the intro end still
	 * shows the skip-setting hint.
	 */
	private static final int LIVE_SCROLL_LIMIT = 5000;
	/**
	 * A resumed position is moved back by 5000 ms so the viewer sees a little of what came before,
	 * unless the skip-intro logic set the position exactly.
	 */
	private static final int TIMEDELTA_LIMIT = 1000 * 5;

	/**
	 * Compared with boxPlay.channel.sourceType in isSpecialChannel; a match lets getLastFtSelect
	 * return format 3 when the stream marks it watchable.
	 */
	private static final int SPECIAL_CHANNEL_CATAGORY = 38;  //足球体育

	/** 当前码率 */
	int currentFt;
	/** 解码方式 */
	int playerMode;
	/** 特殊频道(足球体育)的播放 */
	boolean specialPlay;
	/**
	 * Read from config once at construction; for special channels openPlayer uses
	 * AlternateSpecialPlayer when this is true and SpecialPlayer otherwise.
	 */
	boolean useAlternatePlayer;
	/** 全景(VR)播放: the panorama renderer draws the picture of its own player */
	public boolean vrMode;
	/** 全景播放用自带的播放器 (else the system one) */
	public boolean vrUsePptvPlayer;

	private VideoPlayerFragment$Callback callback;
	/**
	 * Live stream length in milliseconds, set through notifyError. 0 means the live item is not
	 * time-shifted (isLiveTimeShifted), and getDuration then reports 1800000 ms instead;
	 * startLivePull puts it back to 0.
	 */
	int liveDuration;
	/**
	 * Set by play() and by a successful openVideo, and cleared only by stopPlayback(true).
	 * stopPlayback returns almost at once when this is false, and onActivityPause copies it so
	 * resume knows whether to restart.
	 */
	boolean isPlaying;
	/**
	 * A forced start position: when above 0, computeSeekPosition takes it as is, skipping every
	 * history and skip adjustment, and seekToHistory uses it once and then sets it back to 0.
	 */
	private int forceSeekPosition;
	/**
	 * One-shot flag set by playNext and playUriWithViewFrom: computeSeekPosition starts at 0
	 * instead of the history position and clears it, and reset clears it as well.
	 */
	private boolean forcePlayAtStart;
	String sectionId;
	/**
	 * Id of the current playback, replaced with a random UUID on every reset. Each vvid-taking
	 * callback compares against it.
	 */
	String vvid;
	Activity activity;
	/**
	 * When true, stopPlayback runs CacheCleaner before stopping; reset and stopPlayback(true)
	 * clear it.
	 */
	boolean cacheCleanPending;
	PlaybackDacReporter dacHelper;
	/**
	 * Set between onActivityPause and onActivityResume. While it is true, play(), playUri and
	 * startPlayback do nothing.
	 */
	boolean activityPaused;
	private boolean wasPlayingBeforePause;
	String videoUrl;
	/**
	 * Returned by isCasting. While casting, history is held in historyPositionCache instead of
	 * being stored, and most ad paths are skipped.
	 */
	private boolean isCloudPlay;
	/** 软解字幕控件 */
	private SubtitleTextView subtitleView;
	/**
	 * True when the pre-roll was declined or closed, which makes isAdFinished true and isAdPlaying
	 * false. prepareAdPlayback sets it and playVideoAd clears it.
	 */
	private volatile boolean adBlocked;
	/**
	 * 如果直播结束点时间到流末尾的偏移量不为0，则表示为回看状态
	 */
	public int liveSeekOffset;
	/**
	 * Time of the last seek. For 5000 ms after it, a live getCurrentPosition reports duration
	 * minus liveSeekOffset instead of a computed value.
	 */
	private long seekTimestamp;
	/**
	 * Read in startLivePull. With it, live seeks and positions use the clamped offset branch and
	 * positionBase.
	 */
	private boolean isUnicomNetwork;
	/**
	 * reset sets it to true. switchFt, replay(false) and live seeks that restart the stream set it
	 * to false, so isVideoAdSkipped returns true and the restart has no pre-roll.
	 */
	private boolean isPlayAd;
	PlayerLogo playerLogo;
	TextView loadingTextView;
	ChannelVideoView$IStateChangeListener stateChangeListener; // 状态变更监听器
	private boolean isRadioPlay;
	private String dacFirstParam;
	private String dacSecondParam;
	private int bufferingCount;
	private int stallCount;
	/**
	 * Set only in computeSeekPosition; seekToHistory reads it to choose which toast to show, and
	 * stopPlayback sets it back to 0.
	 */
	private int skipStartMode; // 0不跳过 1跳过片头 2跳过片尾
	private long detailCost;
	/**
	 * sendPlayStartStat reports only when this differs from the current vvid, so the start is
	 * reported once per playback; play() clears it.
	 */
	private String lastSentVvid;
	boolean liveRestricted;
	Context viewContext;
	/**
	 * The running live pull thread. play() cancels the previous one before starting a new one, so
	 * only the latest pull remains active.
	 */
	private ChannelVideoLiveThread liveThread;
	/**
	 * Base time for in-player live seeks: while it is 0, the time since the boxPlay request is
	 * added instead.
	 */
	long seekBaseTime;
	long lastSeekEndTime;
	/**
	 * Player implementation passed to startPlayer, where null is passed as is. openPlayer, the
	 * codec setting in playUri, playFromUrl and VR mode choose it, in that order of overriding,
	 * and reset clears it.
	 */
	Class<? extends VideoPlayer> playerClass;
	/**
	 * Skip-time arrays by video id, created on first use by getCachedSegments.
	 */
	private Map<Long, int[]> intervalCache;
	boolean keepPlaybackPosition;
	/**
	 * Position given to playUriAtPosition when playback starts VIP-first. After a cache-source
	 * playback stops, it is also passed to LocalPlayUrlUtil.startTask.
	 */
	long lastSerial;
	/**
	 * 当前请求的Uri
	 */
	private Uri currentUri;
	/**
	 * Player position taken at the first Unicom or audio live position read, with 0 meaning not
	 * taken yet. playUrl and any out-of-range result reset it.
	 */
	private int positionBase;
	public BoxPlay2 boxPlay;
	public PlayItem playItem;
	/**
	 * PushId
	 */
	public String pushId;
	public CommonAdWraper adWrapper;  // 前贴广告wraper
	public CommonAdWraper secondAdWrapper;
	public WebView ipWebView;
	/**
	 * True while the pre-roll is paused because the activity paused. playPreAd then resumes that
	 * ad instead of requesting a new one, and stopPlayback leaves it unstopped.
	 */
	private boolean adPausedByActivity = false;
	private boolean qualityRetried = false;
	private boolean qualityFallback = false;
	/**
	 * Quality retry state that reset clears only when no quality switch is under way.
	 */
	private int retryCount = 0;
	public boolean adEnabled = true;
	/**
	 * The first streaming start leaves playItem.LB alone; every later start in this view sets it
	 * to true.
	 */
	private boolean isFirstStream = true;
	/**
	 * Set by switchFt and cleared by the vvid-checked stopPlayback(String). While it is true,
	 * reset keeps the retry state and stopPlayback does not close the stream.
	 */
	private boolean isSwitchingQuality = false;
	private ChannelVideoView$LocalPlayItem localPlayItem = null;
	private ChannelVideoView$DownloadPlayItem downloadPlayItem = null;
	/**
	 * Set when the main video URI is started. stopPlayback saves the real position only when this
	 * is set and the ad has finished, and always clears it.
	 */
	boolean needSaveHistory = false;
	/**
	 * While true, saveHistory records only the fans position and stores nothing.
	 */
	boolean adCheckPending = false;
	private long fansHistoryPosition = 0L;
	int lastSelectedFt = -1;
	boolean startPending = true;
	/**
	 * One-shot gate for dispatchStartState, so start callbacks fire once per playback;
	 * stopPlayback sets it back.
	 */
	boolean isReadyToStart = true;
	Handler handler = new PlaybackProgressHandler(this);
	private DolbyStateListener dubiListener = new DubiHeaderListener(this);
	private OnCompletionListener completionListener = new ChannelVideoCompletionListener(this);
	private OnErrorListener errorListener = new ChannelVideoErrorListener(this);
	private OnPreparedListener preparedListener = new ChannelVideoPreparedListener(this);
	private OnSeekCompleteListener seekCompleteListener = new ChannelVideoSeekListener(this);
	boolean firstPlay = true;
	private CommonAdWraper thirdAdWrapper = null;
	// 3g暂停
	public boolean stoppedOnMobile = false;
	/**
	 * One-shot flag: play() skips the initial history save, plays currentUri at lastSerial instead
	 * of starting a stream, then clears it.
	 */
	private boolean isVipFirst = false;
	/**
	 * Read from account preferences at construction only, so it controls Dolby format handling and
	 * the setPlayItem Dolby state for the life of the view.
	 */
	boolean isVip = false;
	boolean isDubiShown = false;
	private boolean needsSetup = true;
	/**
	 * Last position saved while casting; computeSeekPosition resumes from it when casting.
	 */
	private long historyPositionCache = 0L;
	private boolean isAdSlotEnabled = true;
	private AdStateListener pauseAdListener = new ChannelVideoPauseAdListener(this);
	private AdStateListener frontAdListener = new ChannelVideoAdListener(this);
	private AdLoadCallback adLoadCallback = new ChannelVideoAdCallback(this);
	/**
	 * play() replaces it with a new instance and hands that to dacHelper, so each playback's
	 * timing events start fresh.
	 */
	DacTimeComupter timeComputer = new DacTimeComupter();

	public ChannelVideoView(Context context) {
		super(context);
		initFromContext(context);
	}

	public ChannelVideoView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initFromContext(context);
	}

	public ChannelVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initFromContext(context);
	}

	final void notifyStateChanged() {
		stateChangeListener.onPlayEnd();
	}

	/**
	 * reset(false) also clears liveSeekOffset and makes a new vvid, so any pending callback for
	 * the old item is ignored.
	 */
	private void resetPlaybackState() {
		reset(false);
	}

	/*
	 * 播放广告
	 */
	final boolean prepareAdPlayback() {
		// isVideoAdSkipped runs first and may consume stoppedOnMobile; playPreAd is asked only
		// when the ad is not skipped. If no pre-roll starts, adBlocked makes isAdFinished true so
		// the main video goes ahead, and any ad still showing is closed. Returns adBlocked, so
		// true means no pre-roll.
		if (!isVideoAdSkipped() && playPreAd()) {
			adBlocked = false;
			timeComputer.onEvent(DacTimeComupter.PlayEvent.AD_START);
		} else {
			adBlocked = true;
			if (adWrapper != null && adWrapper.isShowing()) {
				adWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
				if (stateChangeListener != null) {
					stateChangeListener.onAdClosed(true);
				}
			}
		}
		return adBlocked;
	}

	private boolean hasLocalPlayItem() {
		ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
		return item != null && item.hasNext();
	}

	private boolean hasDownloadPlayItem() {
		ChannelVideoView$DownloadPlayItem item = getDownloadPlayItem();
		return item != null && item.hasNext();
	}

	final boolean hasPlayableLocal() {
		ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
		// Uses hasPrev, so this reports whether an earlier local file exists.
		return item != null && item.hasPrev();
	}

	/**
	 * Runs on the calling thread up to the timing event; the stream start itself continues in
	 * StreamSdkStartThread.
	 */
	private void startStreamingPlay() {
		if (callback != null && playItem != null && playItem.video != null) {
			// 回调给界面变更标题
			callback.playVideo(playItem.video);
		}
		if (NetworkUtils.isMobileNetwork(getContext())) {
			// 给出非wifi网络提示
			notifyNetworkType();
		}
		timeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);
		new StreamSdkStartThread(this).start();
	}

	/**
	 * @param last 如果传0,则使用默认值
	 */
	private void saveHistory(long last, int duration) {
		// The fans position is recorded before the early returns, so it is kept even while
		// adCheckPending is set or when casting.
		if (getVideo() != null && getVideo().isFansPlay && last > 0L) {
			this.fansHistoryPosition = last;
		}
		if (adCheckPending) {
			return;
		}

		// Casting keeps the position in memory only; a last of 0 leaves the cached value
		// unchanged.
		if (isCasting()) {
			if (last > 0L) {
				historyPositionCache = last;
			}
			return;
		}

		LogUtils.info("" + last);
		if (playItem == null) {
			return;
		}

		boolean livePlay = isLive();
		LogUtils.info("" + livePlay);
		// 如果是直播节目，则缓存直播信息
		if (livePlay && playItem.liveVideo.getVid() > 0L && 1 != playItem.liveVideo.getLiveType()) {
			ChannelInfo channelInfo = new ChannelInfo();
			channelInfo.setTitle(playItem.liveVideo.getTitle());
			channelInfo.vt = "4";
			channelInfo.setVid(playItem.liveVideo.getVid());
			channelInfo.setSloturl(new ImageUrlHelper(activity).convert(playItem.liveVideo.getSlotURL()));
			channelInfo.cataId = playItem.liveVideo.cataId;
			if (playItem.liveVideo.getType() > 0) {
				channelInfo.setType("" + playItem.liveVideo.getType());
			}
			LogUtils.info("alexm save liveVideo history: " + channelInfo.getTitle() + ", type is " + channelInfo.getType());
			PlayHistoryUtil.saveHistory(getContext(), channelInfo,
					new Video(), last, duration);
		}

		else if ((getChannelInfo() != null
				&& getChannelInfo().getTitle() != null
				&& !"".equalsIgnoreCase(getChannelInfo().getTitle()))
				|| (getVideo() != null && getVideo().getTitle() != null
				&& !"".equalsIgnoreCase(getVideo().getTitle())) || isLocalSource()) {
			// isExternalIntent is also true when there is no activity, so a detached view saves
			// nothing here.
			if (isExternalIntent()) {
				LogUtils.error("alexm , play from third party app = >");
			} else {
				// A last of 0 or less means reuse the stored position. The save that play() makes
				// at start therefore rewrites the existing entry rather than resetting it.
				if (last <= 0L) {
					last = isLocalSource() ? PlayHistoryUtil.getHistoryPositionByKey(getContext(),
							playItem.getUri()) : PlayHistoryUtil.getHistoryPosition(getContext(),
							getChannelInfo(), getVideo());
				}
				LogUtils.info("position:" + last);
				if (isLocalSource()) {
					// Local items are keyed by URI; fans-source items are saved with type 1.
					if (!isFromFansSource()) {
						PlayHistoryUtil.savePlayItemHistory(getContext(), playItem, last);
					} else {
						PlayHistoryUtil.savePlayItemHistoryForType(getContext(),
								playItem, last, 1);
					}
				} else if (isVirtualVideo()) {
					PlayHistoryUtil.saveHistoryWithSync(getContext(), getChannelInfo(),
							getVideo(), last, duration, true);
				} else {
					PlayHistoryUtil.saveHistory(getContext(), getChannelInfo(),
							getVideo(), last, duration);
				}
			}
		}
	}

	private void initFromContext(Context context) {
		viewContext = getContext();
		// Account, player mode, format and native player choice are read once here, so later
		// preference changes need a new view or an explicit switchFt.
		isVip = AccountPreferences.isVip(context);
		playerMode = DownloadPreferences.getPlayerMode(context);
		currentFt = DownloadPreferences.getFt(getContext());
		useAlternatePlayer = ConfigUtil.useNativePlayer(context);
	}

	/**
	 * 启动播放过程
	 *
	 * @param uri
	 */
	void playUri(Uri uri) {
		// Nothing starts while the activity is paused; onActivityResume restarts later through
		// play().
		if (activityPaused) {
			LogUtils.error("~~~activity pause~~~");
			return;
		}

		// Sets startPosition before the player opens; seekToHistory applies it once the player can
		// seek.
		computeSeekPosition();

		int playMetod = PlayerSettings.getPlayCodec(getContext());
		// Only on-demand, non-audio playback with DAC reporting follows the codec setting: 1
		// forces soft decoding, 2 clears the class, and any other value keeps what openPlayer
		// chose.
		if (dacHelper != null && !isLive() && !audioMode) {
			if (playMetod == 1) {
				dacHelper.extraStr = "";
				playerClass = SoftDecodePlayer.class;
			} else if (playMetod == 2) {
				dacHelper.extraStr = "";
				playerClass = null;
			}
		}

		setVideoUrl(uri.toString());
		// VR overrides every earlier choice, because the panorama renderer needs one of these two
		// players.
		if (vrMode) {
			playerClass = vrUsePptvPlayer ? PptvMediaPlayer.class : SystemMediaPlayer.class;
		}

		// Puts back this view's listeners, because playAdVideo replaced them with the ad's
		// listeners.
		super.setOnCompletionListener(completionListener);
		super.setOnErrorListener(errorListener);
		super.setOnPreparedListener(preparedListener);
		setExtraMediaPlayerListener(null);
		notifyPlayerState(3);
		super.startPlayer(playerClass, uri);
	}

	private void playUriAtPosition(Uri uri, long position) {
		timeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_END);
		// A position of 0 keeps the previous lastSerial.
		if (position != 0L) {
			lastSerial = position;
			LogUtils.info("~~~ok set last->" + lastSerial);
		}

		// Without an activity, or while the pre-roll plays, only the URL is remembered and the
		// player is not started here.
		if (activity == null || isAdPlaying()) {
			LogUtils.error("mActivity == null, " + activity);
			setVideoUrl(uri.toString());
			return;
		}
		if (dacHelper != null) {
			dacHelper.setPhase(50);
		}
		// Marks this as main-video playback so stopPlayback stores its real position.
		needSaveHistory = true;
		playUri(uri);
	}

	void startLivePull(LiveList.LiveVideo video) {

		// 给出非wifi网络提示
		if (NetworkUtils.isMobileNetwork(getContext())) {
			notifyNetworkType();
		}
		// Cleared so that only a new notifyError value can mark this live item as time-shifted.
		liveDuration = 0;
		isUnicomNetwork = OperatorUtil.isUnicomNetwork(activity);
		timeComputer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);
		new ChannelVideoView$PullLiveStringThread(this).start();
	}

	/**
	 * 体育直播识别
	 */
	private boolean isSpecialChannel(BoxPlay2 boxPlay) {
		boolean isSpecial = false;
		try {
			if (boxPlay.channel.sourceType == SPECIAL_CHANNEL_CATAGORY) {
				isSpecial = true;
			}
		} catch (Exception e) {
		}
		return isSpecial;
	}

	/**
	 * 判读码率是否支持看
	 */
	private boolean isWatchableFt(BoxPlay2 boxPlay, int ft) {
		// Only format 3 on a special channel can be watchable. File info is checked before stream
		// info, and an item counts only when its watch equals 1; every other case returns false,
		// so getLastFtSelect applies its VIP rule.
		if ((ft == 3) && boxPlay != null && boxPlay.channel != null && isSpecialChannel(boxPlay)) {
			boolean isWatchable = false;
			if ((boxPlay.channel.fileInfo != null) && boxPlay.getFileItem(ft) != null) {
				isWatchable = (boxPlay.getFileItem(ft).watch == 1);
			} else if (boxPlay.channel.streamInfo != null && boxPlay.getStreamItem(ft) != null) {
				isWatchable = (boxPlay.getStreamItem(ft).watch == 1);
			}
			return isWatchable;
		}
		return false;
	}

	/**
	 * Both tips are posted with runOnUiThread, so callers may be off the UI thread, but activity
	 * must be set.
	 */
	private void notifyNetworkType() {
		if (OperatorUtil.isUnicomNetwork(getContext())) {
			activity.runOnUiThread(new UnicomMessageRunnable(this));
		} else {
			activity.runOnUiThread(new NetworkTipRunnable(this));
		}
	}

	/**
	 * Tells seekTo whether a live seek must restart the stream instead of seeking inside the
	 * player. Audio or Unicom live always restarts. Otherwise, unless this is a time-shifted cache
	 * source, it restarts for sports live, for DAC source type "1" or when time-shifted. Non-live
	 * items return false.
	 */
	public final boolean initVideoView() {
		boolean eligible = false;
		if (isLive()) {
			if (!audioMode && !isUnicomNetwork) {
				if (!isLiveTimeShifted() || !isCacheSource()) {
					if (isSportsLive()) {
						eligible = true;
					} else if (dacHelper != null && "1".equals(dacHelper.sourceType) || isLiveTimeShifted()) {
						eligible = true;
					}
				}
			} else {
				eligible = true;
			}
		}
		return eligible;
	}

	private void notifyDacReset() {
		if (dacHelper != null) {
			dacHelper.onSeekEnd();
		}
	}

	// 判断当前 activity 是否由外部应用以 file 方式启动
	private boolean isExternalIntent() {
		// With no activity or intent this stays true, so saveHistory stores nothing.
		boolean externalIntent = true;
		if (activity != null && activity.getIntent() != null) {
			Intent intent = activity.getIntent();
			// Only a file-scheme VIEW intent can count as external; it is cleared when extras
			// exist or the default category is missing and both flag tests pass.
			if ("file".equals(intent.getScheme()) && Intent.ACTION_VIEW.equals(intent.getAction())) {
				if ((intent.getExtras() != null || !intent.hasCategory(Intent.CATEGORY_DEFAULT))
						&& ((intent.getFlags() & 0x1000000) <= 0 || (intent.getFlags() & 0x2000000) <= 0)
						&& (intent.getFlags() & 0x400000) <= 0) {
					externalIntent = false;
				}
			} else {
				externalIntent = false;
			}
		}
		return externalIntent;
	}

	private boolean isFromFansSource() {
		// viewFrom must parse as an integer; "-1" marks the fans source, and a non-numeric value
		// makes Integer.valueOf throw.
		return playItem != null && !TextUtils.isEmpty(playItem.viewFrom) && !TextUtils.isEmpty(playItem.getUri())
				&& Integer.valueOf(playItem.viewFrom.trim()).intValue() == -1;
	}

	/**
	 * Order: choose a base position, adjust for intro and outro skipping, step back 5 s or restart
	 * near the end, then restart downloads still in progress. A forced position bypasses every
	 * step. Example with skipping on, intro end 90000 and history 30000: start becomes 90000 with
	 * no step back; a history of 600000 instead becomes 595000.
	 */
	private void computeSeekPosition() {
		boolean seek = true;
		// 计算startAt
		if (forceSeekPosition > 0) {
			startPosition = forceSeekPosition;
		} else {
			startPosition = 0;
			if (forcePlayAtStart) {
				LogUtils.debug("");
				forcePlayAtStart = false;
			} else {
				if (isLocalSource()) {
					startPosition = (int) PlayHistoryUtil.getHistoryPositionByKey(
							getContext(), playItem.getUri());
				} else if (isCasting()) {
					startPosition = (int) historyPositionCache;
				} else if (getVideo() != null && getVideo().isFansPlay) {
					startPosition = (int) fansHistoryPosition;
				} else {
					startPosition = (int) PlayHistoryUtil.getHistoryPosition(
							getContext(), getChannelInfo(), getVideo());
				}
				LogUtils.debug("brianl seekToHistoryPosition historyPosition:" + startPosition);
			}
			if (playItem != null
					&& (playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL || playItem
							.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
				// 判断是否需要跳过片头...
				int skip_start, skip_end;
				if (boxPlay != null) {
					// Skip times arrive in seconds and are scaled to milliseconds; downloads read
					// them from SkipTimeDao instead, and other items have none.
					skip_start = boxPlay.getStartTime() * 1000;
					skip_end = boxPlay.getEndTime() * 1000;
				} else if (playItem.downloadInfo != null) {
					int[] se = SkipTimeDao.getInstance(getContext()).getSkipTimes(
							playItem.downloadInfo.videoId);
					skip_start = se[0] * 1000;
					skip_end = se[1] * 1000;
				} else {
					skip_end = 0;
					skip_start = 0;
				}
				if (skip_start > 0) {
					LogUtils.debug("" + skip_start);
				}

				if (PlayerSettings.getSkip(getContext())) {
					// A history at or past the outro start restarts at 0, so the video does not
					// end right after opening.
					if (skip_end > 0 && startPosition >= skip_end) {
						startPosition = 0; // 让seek的点=0 就是不跳,否则跳去片尾后会立即结束,很快去下个节目
					}

					// 如果偏移到片头后5秒内，则跳到片头结束处
					if (skip_start > 0) {
						if (startPosition < (skip_start + 5000) && startPosition >= skip_start) {
							startPosition = skip_start;
							seek = false;
						} else if (startPosition < skip_start && playItem != null && playItem.downloadInfo == null) {
							skipStartMode = 1;
							startPosition = skip_start;
							seek = false;
						}
					}
				} else if (skip_start > 0 && (startPosition - LIVE_SCROLL_LIMIT < skip_start)) {
					skipStartMode = 2;
				}
			}

			if (startPosition > 0L) {
				long temSerial = startPosition;

				long videoDuration;
				if (boxPlay != null && boxPlay.channel != null) {
					// The channel's status field is taken as the duration in seconds.
					videoDuration = boxPlay.channel.status * 1000L;
				} else {
					videoDuration = 0L;
				}

				if (temSerial >= videoDuration - 3000L && videoDuration > 0L) {//是否是最后3秒，如果是3秒内，则播放要重头开始
					temSerial = 0L;
				} else if (seek)
					temSerial -= TIMEDELTA_LIMIT; // 回退5秒
				startPosition = (int) (temSerial < 0L ? 0L : temSerial);
			}

			// Runs last, so a task still in DownloadManager always starts at 0.
			if (playItem.downloadInfo != null && DownloadManager.getInstance(getContext()).getTask(playItem.downloadInfo.mId) != null) {
				//仍在下载中的任务从头播放
				startPosition = 0;
			}
		}
	}

	private void dispatchStartState() {
		// Runs once per start. The checks go in order: try-watch on the Dolby format, try-watch, a
		// paid video for an MVIP account, then the Dolby format with its notice; only the first
		// match is reported.
		if (isReadyToStart) {
			isReadyToStart = false;
			recordVipHistory();
			if (stateChangeListener != null) {
				isDubiShown = false;
				if (playItem != null && playItem.isTryWatch && currentFt == 22 && playItem.isShowDubi) {
					stateChangeListener.onTryWatchDubi();
				} else if (playItem != null && playItem.isTryWatch) {
					stateChangeListener.onTryWatch();
				} else if (AccountPreferences.isMVip(activity) && playItem != null && playItem.video != null && "1".equals(playItem.video.vip)) {
					stateChangeListener.onVipPlay();
				} else if (currentFt == 22 && playItem.isShowDubi) {
					isDubiShown = true;
					lastSelectedFt = -1;
					stateChangeListener.onDubiPlay();
				}
			}
		}
	}

	// 返回 true 表示不加载第二广告位
	private boolean isAdNeeded() {
		// Any match returns true and the pause slot is not loaded. A missing activity returns
		// false before the account and network checks.
		if (isRadioPlay || specialPlay) {
			return true;
		}
		if (activity == null) {
			return false;
		}

		if (isFilePlayItem()
				|| UserSession.hasVipRights(getContext())
				|| AccountPreferences.isSportVip(getContext())) {
			return true;
		}

		if (OperatorUtil.isUnicomNetwork(getContext())) {
			return true;
		} else if (isCasting()) {
			return true;
		} else if (isVirtualVideo()) {
			return true;
		} else if (playItem != null && "10".equals(playItem.viewFrom)) {
			return true;
		}
		return false;
	}

	private boolean isVideoAdSkipped() { // 是否是跳过广告

		if (specialPlay) {
			return true;
		}

		// The flag set on resuming over mobile is consumed, so only the first play after that
		// skips the ad.
		if (stoppedOnMobile) {//3g切换后，切换回来，什么都不做
			stoppedOnMobile = false;
			return true;
		}

		if (isRadioPlay) {
			return true;
		}

		if (audioMode) {
			return true;
		}

		if (!isPlayAd) {
			return true;
		}

		// Without an activity the ad is not skipped; the checks below need a context and account
		// state.
		if (activity == null) {
			return false;
		}

		if (AccountPreferences.isTrueVip(getContext()) || AccountPreferences.isSportVip(getContext())) {
			return true;
		}

		if (NetworkUtils.isMobileNetwork(getContext()) && OperatorUtil.isUnicomNetwork(getContext())) {
			return true;
		}

		if (isCasting()) {
			return true;
		}

		if (isVirtualVideo()) {
			return true;
		}

		if (playItem != null) {
			if (playItem.video != null && isPayVideo(playItem.video)) {
				return true;
			}
			if (playItem.liveVideo != null && !playItem.liveVideo.getFreeInfo()) {
				return true;
			}
		}

		if (playItem != null && "10".equals(playItem.viewFrom)) {
			return true;
		}

		if (playItem != null && isFilePlayItem() && !"9".equals(playItem.viewFrom)) {
			return true;
		}

		// Offline downloads from source "9" off Wi-Fi may show a cached ad. If none is usable, its
		// cached data is deleted and the ad is skipped.
		if (playItem != null && isFilePlayItem() && "9".equals(playItem.viewFrom) && !NetworkUtils.isWifiNetwork(getContext())) {
			OfflineAdCache cache = new OfflineAdCache();
			if (cache.hasUsefulAdInfo(getContext().getApplicationContext(), (playItem.downloadInfo == null ? "" : playItem.downloadInfo.mFileName), true)) {
				return false;
			}
			//缓存没有广告
			cache.deleteXml(getContext().getApplicationContext(), (playItem.downloadInfo == null ? "" : playItem.downloadInfo.mFileName), true);
			return true;
		}

		if (playItem != null && "45".equals(playItem.viewFrom)) {
			return true;
		}
		// Last check: PreAdPlayStateRecorder decides for the live vid, or 0 for on-demand.
		return !PreAdPlayStateRecorder.canLoadPreAd(activity, isLive() ? playItem.liveVideo.getVid() : 0L);
	}

	/**
	 * 试看记录跳vip录片时用
	 */
	private void recordVipHistory() {
		// Non-VIP Dolby playback is recorded per channel, video and user; setPlayItem looks up
		// this record.
		if (currentFt == 22 && !AccountPreferences.isVip(getContext()) && playItem != null && playItem.channelInfo != null
				&& playItem.video != null) {
			DubiRecordDao.getInstance(getContext()).insert(
					"" + playItem.channelInfo.getVid(),
					"" + playItem.video.getVid(),
					AccountPreferences.getUsername(getContext()));
		}
	}

	private void sendPlayStartStat(BoxPlay2 boxPlay) {
		LogUtils.error("dank send sendVendorPlayStart ");
		try {
			// Reports at most once per vvid; any exception is logged and the report dropped,
			// leaving lastSentVvid unchanged.
			if (lastSentVvid != null && lastSentVvid.equals(getVvid())) {
				return;
			}

			String firstHost = "0";
			if (dacHelper != null && dacHelper.pageRef != null) {
				firstHost = dacHelper.pageRef;
			}

			// Online items report the channel URL, with the same URL as the live value only for
			// live; file items report the video vid, or null without a video.
			if (!isFilePlayItem()) {
				if (boxPlay != null) {
					StatReporter.getInstance().reportPlayStart(boxPlay.channel.url,
							getVvid(),
							playItem == null ? null : playItem.viewFrom,
							boxPlay.isZalneRa2(),
							boxPlay.channel.bitrateLevel == 1,
							isLive() ? boxPlay.channel.url : null,
							firstHost
					);
				}
			} else {
				if (playItem != null) {
					StatReporter.getInstance().reportPlayStart(
							getPlayItem().video == null ? null : String.valueOf(getPlayItem().video.getVid()),
							getVvid(),
							String.valueOf(playItem.viewFrom),
							false,
							false,
							null,
							firstHost
					);
				}
			}

			lastSentVvid = getVvid();
		} catch (Exception e) {
			LogUtils.error("error;" + e);
		}
	}

	void seekToHistory(VideoPlayer player) {

		LogUtils.debug("brianl seekToHistoryPosition forceSeekTo:" + forceSeekPosition + "---forcePlayAtStart:" + forcePlayAtStart);
		// Live items have no resume seek.
		if (playItem != null && playItem.isValidLive()) {//直播目前不支持书签跳缓
			LogUtils.debug("");
			return;
		}
		//主动seek 强制定位
		if (forceSeekPosition > 0) {
			LogUtils.debug("brianl seekToHistoryPosition forceSeekTo > 0");
			seekTo(forceSeekPosition, false);
			forceSeekPosition = 0;
		} else {
			if (skipStartMode == 1) {
				ToastHelper.makeToast(getContext().getString(com.zalnera.androidpad.R.string.player_message_skipstart), getContext());
			} else if (skipStartMode == 2) {
				ToastHelper.makeToast(getContext().getString(com.zalnera.androidpad.R.string.player_message_skipstartinsetting), getContext());
			}

			// History seeks are skipped when the player reports a live stream or when no position
			// was chosen.
			if (startPosition > 0L && player != null && !player.isLiveStream()) {
				LogUtils.error("chrisk seek to " + startPosition);
				seekTo(startPosition, false);
			}
		}
	}

	private void playFromUrl(String url) {

		// Config value 1 forces the soft-decode player for local files.
		if (ConfigUtil.getLocalFullPlayer(super.getContext()) == 1) {
			playerClass = SoftDecodePlayer.class;
			MeetSDK.setPPBoxLibName("");
		}
		Uri uri = Uri.parse(url);

		if (dacHelper != null) {
			String uriScheme = uri.getScheme();
			// DAC source type "5" is set for a URL with a non-file scheme and "4" for a file or
			// scheme-less path; the CPU architecture number goes in sourceTag.
			if (uriScheme != null && !uriScheme.equalsIgnoreCase("file")) {
				dacHelper.sourceType = "5";
			} else {
				dacHelper.sourceType = "4";
			}

			int cpuType = MeetSDK.getCpuArchNumber();
			dacHelper.sourceTag = Integer.toString(cpuType);
		}

		if (url != null && url.endsWith("")) {
			// When the path does not exist, the part before the last "." is tried, and that URI is
			// used if it exists.
			File file = new File(url);
			if (file != null && !file.exists()) {
				String encryptedUri = url.substring(0, url.lastIndexOf("."));
				File strippedFile = new File(encryptedUri);
				if (strippedFile != null && strippedFile.exists()) {
					uri = Uri.parse(encryptedUri);
				}
			}
		}

		// Passes the current vvid, so the vvid check passes and the start is posted to the UI
		// thread.
		playUri(vvid, uri, 0L);
	}

	/**
	 * 复位播放器状态
	 * @param keepPosition 保持播放到的位置
	 */
	private void reset(boolean keepPosition) {
		LogUtils.debug("reset");
		// Clears per-playback state; keepPosition keeps liveSeekOffset, which switchFt relies on
		// to stay at the same live point.
		keepPlaybackPosition = keepPosition;

		startPending = true;
		firstPlay = true;
		if (!keepPosition) {
			liveSeekOffset = 0;
		}
		// resetDac runs while vvid still holds the previous id; only the first reset makes the id
		// before resetting. The new vvid makes late callbacks for the old playback ignored.
		if (vvid == null) {
			vvid = UUID.randomUUID().toString();
			resetDac();
		} else {
			resetDac();
			vvid = UUID.randomUUID().toString();
		}

		forcePlayAtStart = false;
		isPlayAd = true;
		adPausedByActivity = false;
		playerClass = null;
		cacheCleanPending = false;
		liveRestricted = false;

		if (playerLogo != null) {
			playerLogo.setBoxPlay(null);
		}

		// A quality switch keeps the retry state so the restarted playback continues it.
		if (!isSwitchingQuality) {
			qualityRetried = false;
			qualityFallback = false;
			retryCount = 0;
		}
	}

	private DownloadInfo getNextDownloadVideo() {
		ChannelVideoView$DownloadPlayItem item = getDownloadPlayItem();
		return item != null ? item.getNext() : null;
	}

	private Uri getNextLocalVideo() {
		ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
		return item != null ? item.getNext() : null;
	}

	private Uri getPrevLocalVideo() {
		ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
		return item != null ? item.getPrev() : null;
	}

	private void setExtraMediaPlayerListener(VideoPlayer videoPlayer) {
		// Installs this view's seek listener and, with DAC reporting, its buffering listener on
		// the base view.
		setOnSeekCompleteListener(seekCompleteListener);
		if (dacHelper != null) {
			setOnBufferingUpdateListener(dacHelper.getPlayerListener());
		}
	}

	private void setPlayerMobileLiveQuality(Context context) {
		if (isLive()) {
			// Live on a mobile network turns off the mobile high-quality preference.
			if (NetworkUtils.isMobileNetwork(context)) {
				if (DownloadPreferences.isMobileHighQuality(context)) {
					DownloadPreferences.setMobileHighQuality(context, false);
				}
			}
		}
	}

	private void setSectionIdForAdParam(AdRequest ai) {
		if (!TextUtils.isEmpty(sectionId)) {
			ai.sectionId = sectionId;
		}
	}

	final void setVideoUrl(String url) {
		videoUrl = url;
	}

	@Override
	public boolean isAdFinished() {
		// True when the ad was blocked, when there is no ad wrapper, or when the wrapper reports
		// it finished; live position and duration maths waits for this.
		return adBlocked || adWrapper == null || adWrapper.isFinished();
	}

	@Override
	protected void onBufferingStart() {
		super.onBufferingStart();
		timeComputer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_START);
		notifyPlayerState(701);
	}

	@Override
	protected void onBufferingEnd() {
		super.onBufferingEnd();
		timeComputer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_END);
		notifyPlayerState(702);
	}

	public void markDacPlayStart() {
		// Closes the start timer and stores its duration; a missing timer leaves the DAC values
		// unchanged.
		if (dacHelper != null && dacHelper.startTimer != null) {
			dacHelper.startTimer.finish(true);
			dacHelper.startDuration = dacHelper.startTimer.getDuration();
		}
	}

	public void skipFrontAd() {
		if (adWrapper != null) {
			adWrapper.skip();
		}
	}

	public boolean hasNext() {
		// Online items have a next one only when getNextVideo returns a video, and without a video
		// they report false. File and local items depend on the download or local list; no item
		// returns false.
		boolean has = true;
		if (playItem != null) {
			if (!isFilePlayItem() && !isLocalSource()) {
				if (playItem.video != null) {
					if (playItem.getNextVideo() == null) {
						has = false;
					}
					return has;
				}
			} else if (getDownloadPlayItem() != null && hasDownloadPlayItem() || getLocalPlayItem() != null && hasLocalPlayItem()) {
				return has;
			}
		}
		return false;
	}

	@Override
	public boolean isAudioMode() {
		return audioMode;
	}

	public boolean getIsPlaying() {
		return isPlaying;
	}

	@Override
	public boolean isSwitchingQuality() {
		return isSwitchingQuality;
	}

	@Override
	public boolean getIsCloudPlay() {
		return isCloudPlay;
	}

	public AdRequest buildAdInfo(String adSlotType) {
		// Screen mode 0 is full screen and 1 is not; the listener decides, defaulting to not full
		// screen.
		boolean fullScreen = stateChangeListener == null ? false : stateChangeListener.isFullScreen();

		AdRequest ai;
		// File items need an existing file; its media info gives the title and a duration turned
		// from milliseconds into seconds. Any exception or a missing file returns null.
		if (playItem != null && playItem.isFilePlay()) {
			try {
				Uri uri = Uri.parse(playItem.fileUri);
				File f = new File(uri.getPath());
				if (f.exists()) {
					MediaInfo mi = MediaFileHelper.getMediaInfo(f.getPath());
					String pvid = getVvid();
					long videoDuration = mi.getDuration() / 1000L;
					ai = new AdRequest(adSlotType, pvid, "", "", videoDuration);
					ai.setTitle(mi.getTitle());
					ai.setChannelType("");
					ai.isLocal = true;
					if (fullScreen) {
						ai.screenMode = 0;
					} else {
						ai.screenMode = 1;
					}
					ai.adEnabled = adEnabled;
					ai.viewFrom = playItem.viewFrom;
					if ("9".equals(playItem.viewFrom) && !NetworkUtils.isWifiNetwork(getContext())) {
						ai.offlineType = "105";
						ai.fileName = playItem.downloadInfo == null ? "" : playItem.downloadInfo.mFileName;
					}

					setSectionIdForAdParam(ai);
					return ai;
				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
			ai = null;
		} else if (getChannelInfo() != null) {
			String vid = getVideo() == null ? "" : "" + getVideo().vid;
			String pvid = getVvid();
			String cataId = getChannelInfo().getCataId();
			String channelId = "" + getChannelInfo().getVid();
			double videoDuration = getVideo() == null ? 0.0 : getVideo().durationSecond;
			ai = new AdRequest(adSlotType, pvid, vid, cataId, (long) videoDuration);
			ai.setTitle(getPlayTitle());
			ai.setChannelType(getChannelInfo().getType());
			ai.adEnabled = adEnabled;
			ai.channelId = channelId;
			if (fullScreen) {
				ai.screenMode = 0;
			} else {
				ai.screenMode = 1;
			}
			if (playItem != null) {
				ai.viewFrom = playItem.viewFrom;
			}
			setSectionIdForAdParam(ai);
		} else if (getLiveVideo() != null) {
			String vid = "" + getLiveVideo().getVid();
			String pvid = getVvid();
			// Live items use a fixed 1800-second duration.
			ai = new AdRequest(adSlotType, pvid, vid, "", 1800L);
			ai.setTitle(getPlayTitle());
			ai.adEnabled = adEnabled;
			if (getChannelInfo() != null) {
				ai.setChannelType(getChannelInfo().getCataId());
			}
			if (fullScreen) {
				ai.screenMode = 0;
			} else {
				ai.screenMode = 1;
			}
			if (playItem != null) {
				ai.viewFrom = playItem.viewFrom;
			}
			setSectionIdForAdParam(ai);
		} else {
			ai = null;
		}

		return ai;
	}

	public void switchFt(int ft) {
		switchFt(ft, true);
	}

	public void switchFt(int ft, boolean save) {
		// Negative or current formats are ignored. The player stops with switching set, so the
		// stream stays open. The preference is saved (format 22 only for VIP), then reset(true)
		// keeps the live offset and retry state and play() restarts without a pre-roll.
		if (ft >= 0 && ft != currentFt) {
			// Leaving the Dolby format as a non-VIP tells the listener to update its Dolby state.
			if (currentFt == 22 && !isVip && stateChangeListener != null) {
				stateChangeListener.onDubiState(true);
			}
			isSwitchingQuality = true;
			stopPlayback(true);
			if (save) {
				if (ft == 22) {
					if (isVip) {
						DownloadPreferences.saveFt(getContext(), ft);
						setPlayerMobileLiveQuality(getContext());
					}
				} else {
					DownloadPreferences.saveFt(getContext(), ft);
					setPlayerMobileLiveQuality(getContext());
				}
			}
			reset(true);
			isPlayAd = false;
			currentFt = ft;
			play();
		}
	}

	public void initPlayer(Activity activity, VideoPlayerController controller, CommonAdWraper ad, CommonAdWraper ad2,
			CommonAdWraper ad3, WebView web) {
		LogUtils.info("adlog:ad wraper init");
		// Must run before play: many paths return early without the activity, and
		// notifyPlayerState uses dacHelper without a null check.
		this.activity = activity;
		adWrapper = ad;
		secondAdWrapper = ad2;
		thirdAdWrapper = ad3;
		this.ipWebView = web;
		pushId = activity.getIntent().getStringExtra("push_id");
		dacHelper = new PlaybackDacReporter(this);
		dacHelper.referer = activity.getIntent().getStringExtra("");
		dacHelper.resetPlayState();
	}

	public void setPlayItem(Uri uri, String viewFrom) {
		// Each setPlayItem resets first, so the new item gets a new vvid and default ad and
		// position flags.
		resetPlaybackState();
		playItem = new PlayItem(uri);
		playItem.viewFrom = viewFrom;
	}

	public void setPlayItem(ChannelInfo info, Video video, String viewFrom, String source) {
		resetPlaybackState();
		playItem = new PlayItem(info, video);
		playItem.viewFrom = viewFrom;
		playItem.source = source;
		if (!isVip && video != null) {
			playItem.isShowDubi = !DubiRecordDao.getInstance(getContext())
					.exists("" + video.getVid(), AccountPreferences.getUsername(getContext()));
		}
		playItem.isShowDubi = false;
		lastSelectedFt = -1;
		// Non-VIP listeners get onDubiState with the inverse of isShowDubi.
		if (stateChangeListener != null && !isVip) {
			stateChangeListener.onDubiState(!playItem.isShowDubi);
		}
	}

	public void setPlayItem(LiveList.LiveVideo video, String viewFrom, String source) {
		resetPlaybackState();
		playItem = new PlayItem(video);
		playItem.viewFrom = viewFrom;
		playItem.source = source;
	}

	public void playDownload(DownloadInfo info) {
		stopPlayback(true);
		// Moves the download list to this video, so next and previous continue from it; with no
		// info or item, the end is reported.
		if (info != null && playItem != null) {
			ChannelVideoView$DownloadPlayItem item = getDownloadPlayItem();
			if (item != null) {
				item.setCurrent(info.videoId);
			}
			setPlayItem(info, playItem.viewFrom);
			play();
		} else {
			notifyStateChanged();
		}
	}

	public void setPlayItem(DownloadInfo info, String viewFrom) {
		resetPlaybackState();
		playItem = new PlayItem(info);
		playItem.viewFrom = viewFrom;
	}

	/**
	 * Stores the live stream length for the current vvid; a non-zero value makes the live item
	 * time-shifted and sets getDuration.
	 */
	@Override
	public void notifyError(String targetVvid, int videoDuration) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			liveDuration = videoDuration;
		}
	}

	@Override
	public void seekTo(String targetVvid, long targetDetailCost) {
		// Maps the boxPlay error to a DAC exit mode for the current vvid; without a boxPlay the
		// mode is "420".
		if ((TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) && dacHelper != null) {
			if (boxPlay != null) {
				if ("2".equals(boxPlay.error)) {
					dacHelper.setExitMode("426");
				}
				if ("1".equals(boxPlay.error)) {
					dacHelper.setExitMode("425");
				} else if ("100".equals(boxPlay.error)) {
					dacHelper.setExitMode("424");
				} else if ("102".equals(boxPlay.error) || "101".equals(boxPlay.error)) {
					dacHelper.setExitMode("422");
				} else if ("106".equals(boxPlay.error)) {
					dacHelper.setExitMode("423");
				}
			} else if (boxPlay == null) {
				dacHelper.setExitMode("420");
			}
		}
	}

	@Override
	public void playUri(String targetVvid, Uri uri, long detailCost) {
		// Posts the start to the UI thread with its detail cost; without an activity the start is
		// dropped.
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			Activity current = activity;
			if (current != null) {
				current.runOnUiThread(new PlayStartRunnable(this, detailCost, uri));
			}
		}
	}

	public void playVideoAd(String url, AdPlayerListener listener) {
		// Clears adBlocked so isAdPlaying and isAdFinished follow the wrapper.
		adBlocked = false;
		LogUtils.info("adlog: play video ad, url: " + url);
		playAdVideo(url, listener);
	}

	@Override
	public void updateBoxPlay(String targetVvid, BoxPlay2 boxplay) {
		// The listener sees the boxPlay before it is stored, so listeners cannot read it from this
		// view yet.
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			if (stateChangeListener != null) {
				stateChangeListener.onBoxPlayLoaded(boxplay);
			}
			boxPlay = boxplay;
			specialPlay = boxplay != null && boxplay.channel != null && BoxPlay2$Channel.isSpecialType(boxplay.channel);
			if (dacHelper != null) {
				dacHelper.setBoxPlay(boxplay);
			}
			if (playItem != null) {
				// Error 3 with pay not 1 marks try-watch and loads price info. For live items the
				// channel URL is parsed as an id, and an id of 0 falls back to a lookup by vid and
				// start time in seconds.
				if (boxplay != null && ParseUtil.parseInt(boxplay.error, 0) == 3 && ParseUtil.parseInt(boxplay.pay, -1) != 1) {
					// 是收费节目
					if (playItem.video != null && boxplay.channel != null) {
						DipChannelDetailModelV2 detailmodel = DipDetailRepository.getDipChannelDetailV22(getContext(), boxplay.channel.url);
						if (detailmodel != null) {
							playItem.channelPriceInfo = detailmodel.getVodPriceInfo();
							playItem.allPriceInfo = detailmodel.getEpisodePriceInfo();
						}
					} else if (playItem.liveVideo != null && boxplay.channel != null) {
						long channelId = ParseUtil.parseLong(boxplay.channel.url);
						DipLiveDetailModelV2 detailmodel;
						if (channelId != 0L) {
							detailmodel = DipDetailRepository.getDipLiveDetailV22(getContext(), channelId);
						} else {
							detailmodel = DipDetailRepository.getDipLiveDetailV2ByPair(getContext(), playItem.liveVideo.getVid(), playItem.liveVideo.startTimeMis / 1000L);
						}

						if (detailmodel != null) {
							playItem.livePriceInfo = detailmodel.getLivePriceInfo();
						}
					}
					playItem.isTryWatch = true;
				} else {
					playItem.isTryWatch = false;
				}

				// The live title takes the channel name only when the live vid equals the channel
				// URL parsed as an id.
				if (playItem != null && playItem.liveVideo != null && boxplay != null && boxplay.channel != null && playItem.liveVideo.getVid() == ParseUtil.parseLong(boxplay.channel.url)) {
					String title = boxplay.channel.name;
					playItem.liveVideo.setTitle(title);
				}
			}
		}
	}

	@Override
	public void openPlayer(String targetVvid, Class<? extends VideoPlayer> playerClass) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			// Special channels pick their own player, and the Dolby format forces soft decoding;
			// otherwise the stream's choice is kept. playUri may still override it by codec or VR.
			if (specialPlay) {
				this.playerClass = useAlternatePlayer ? AlternateSpecialPlayer.class : SpecialPlayer.class;
			} else if (currentFt == 22 && !specialPlay) {
				this.playerClass = SoftDecodePlayer.class;
			} else {
				this.playerClass = playerClass;
			}
		}
	}

	public void setDacParams(String firstParam, String secondParam) {
		this.dacFirstParam = firstParam;
		this.dacSecondParam = secondParam;
	}

	@Override
	public void playUrl(String targetVvid, String url, long detailCost) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			if (activity == null) {
				LogUtils.error("mActivity == null");
				return;
			}

			// The first URL for a time-shifted live sets the offset to the full length. Example:
			// liveDuration 3600000 gives offset 3600000, so the position reads as 0.
			if (liveSeekOffset == 0 && liveDuration > 0) {
				liveSeekOffset = liveDuration;
			}
			// The base is cleared so Unicom or audio live positions take it again from the new
			// stream.
			positionBase = 0;

			playUri(vvid, Uri.parse(url), detailCost);
		}
	}

	public void onActivityPause(boolean stop) {
		LogUtils.debug("onActivityPause");
		// With stop set, playback stops; a running pre-roll is paused and flagged so resume can
		// continue it. Pausable on-demand playback is paused, and anything else, live included, is
		// stopped.
		activityPaused = true;
		wasPlayingBeforePause = isPlaying;
		if (stop) {
			stopPlayback(true);
		} else if (!isAdFinished()) {
			adPausedByActivity = true;
			adWrapper.pause();
			timeComputer.onEvent(DacTimeComupter.PlayEvent.AD_END);
			stopPlayback(true);
		} else if (getPlayMode() != PlayItem$PLAYMODE.PLAYMODE_LIVE && canPause()) {
			pausePlayback();
		} else {
			stopPlayback(true);
		}
	}

	/**
	 * 是否是私有网盘
	 * */
	public boolean isCasting() {
		return isCloudPlay;
	}

	public boolean playVideoWithCheck(Video video) {
		return playVideoWithCheck(video, false);
	}

	public boolean playVideoWithCheck(Video video, boolean isSwitchVideo) {
		boolean switched = true;
		try {
			// The same non-virtual video without a forced switch does nothing and returns false.
			// Any exception, such as a null playItem, is logged and returns true.
			if (!isSwitchVideo && !playItem.video.isVirtual() && playItem.video.getVid() == video.getVid()) {
				// 点击同一个视频，不做任何处理
				switched = false;
			} else {
				stopPlayback(true);

				// Dummy sets keep their item and change only the video, with channelInfo cleared
				// so play() loads the details first.
				if (!playItem.isDummyVideoSet()) {
					setPlayItem(getChannelInfo(), video, playItem.viewFrom, playItem.source);
				} else {
					resetPlaybackState();
					playItem.channelInfo = null;
					playItem.video = video;
				}

				play();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return switched;
	}

	public int[] getCachedSegments(long videoId) {
		if (intervalCache == null) {
			intervalCache = new HashMap<>();
		}

		int[] cachedSegments;
		// Each video id reads SkipTimeDao once; later calls return the same cached array.
		if (intervalCache.containsKey(videoId)) {
			cachedSegments = intervalCache.get(videoId);
		} else {
			cachedSegments = SkipTimeDao.getInstance(getContext()).getSkipTimes(videoId);
			intervalCache.put(videoId, cachedSegments);
		}

		return cachedSegments;
	}

	public void notifyPlayerState(int state) {
		// dacHelper must exist, as initPlayer creates it; the state is reported to DAC before the
		// listener.
		dacHelper.onPrepareStatus(state);
		if (stateChangeListener != null) {
			stateChangeListener.onStateChanged(state);
		}
	}

	public void setDacStartTime(long startTime) {
		LogUtils.debug("dacHelper is null: " + (dacHelper == null));
		if (dacHelper != null) {
			LogUtils.debug("dacHelper start: " + startTime);
			// Timers are made only when missing, so an earlier start time is kept; playStartTime
			// is always the current clock.
			dacHelper.startTimer = dacHelper.startTimer == null ? new TrackerTime(startTime) : dacHelper.startTimer;
			dacHelper.channelTimer = dacHelper.channelTimer == null ? new TrackerTime(startTime) : dacHelper.channelTimer;
			dacHelper.playStartTime = SystemClock.elapsedRealtime();
		}
	}

	public void playUriWithViewFrom(Uri uri, String viewFrom) {
		setPlayItem(uri, viewFrom);
		// Set after setPlayItem, whose reset clears it, so the new URI starts at 0.
		forcePlayAtStart = true;
		play();
	}

	@Override
	public void release(String targetVvid) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			// Only an offset still at 0 takes the live length.
			if (liveSeekOffset == 0) {
				liveSeekOffset = liveDuration;
			}
		}
	}

	@Override
	public void selectFormat(String targetVvid, int ft) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			currentFt = ft;
			if (stateChangeListener != null) {
				stateChangeListener.onFtChanged(ft);
			}
		}
	}

	public void playAdVideo(String uri, AdPlayerListener listener) {
		if (uri != null && !"".equals(uri)) {
			super.setOnCompletionListener(new AdCompletionListener(this, listener));
			super.setOnErrorListener(listener);
			super.setOnPreparedListener(listener);

			if (ConfigUtil.getAdPlayMode(getContext()) == 1) {
				super.startPlayer(SoftDecodePlayer.class, Uri.parse(uri));
			} else {
				super.startPlayer(null, Uri.parse(uri));
			}
		}
	}

	@Override
	public void setRecordUrl(String targetVvid, String url) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			// Preloads the URL only while the pre-roll is showing and playback is marked as
			// playing; otherwise the URL is ignored.
			boolean isPreURLAliving = !TextUtils.isEmpty(url) && isAdPlaying()
					&& isPlaying;
			if (!TextUtils.isEmpty(url)) {
				if (isPreURLAliving) {
					new UrlPreloadThread(this, url).start();
				}
			}
		}
	}

	@Override
	public void stopPlayback(boolean vvidNeedClear) {
		// Re-arms the start callbacks and clears the per-start counters even when nothing is
		// playing.
		isReadyToStart = true;

		LogUtils.error("~~stop play");
		skipStartMode = 0;
		startPosition = 0;
		bufferingCount = 0;
		stallCount = 0;
		// When nothing was started, only the history flag is cleared, so no save, ad stop or
		// stream close happens.
		if (!isPlaying) {
			needSaveHistory = false;
			return;
		}

		if (vvidNeedClear) {
			isPlaying = false;
		}

		LogUtils.debug("" + cacheCleanPending);
		if (cacheCleanPending) {
			CacheCleaner.clean(getContext().getApplicationContext());
		}

		if (vvidNeedClear) {
			cacheCleanPending = false;
			setVideoUrl(null);
		}
		if (dacHelper != null && dacHelper.getViewTimer() != null) {
			dacHelper.getViewTimer().pause();
		}

		handler.removeMessages(MSG_PROCESS);
		DolbyEffectHelper.setListener((DolbyStateListener) null);
		// After the ad, the real position is saved only if the main video started. During the ad,
		// 0 is saved to keep the stored position, and the ad is stopped unless the activity paused
		// it so it can resume.
		if (isAdFinished()) {
			if (needSaveHistory) {
				saveHistory(getCurrentPosition(), getDuration());
				LogUtils.info("brianl saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
			}
		} else {
			LogUtils.debug("adlog: \u5e7f\u544a\u8fd8\u672a\u7ed3\u675f");
			saveHistory(0L, 0);
			LogUtils.info("adlog: saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
			if (!adPausedByActivity) {
				adWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
			}
		}

		if (secondAdWrapper != null && secondAdWrapper.isShowing()) {
			secondAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
		}

		if (thirdAdWrapper != null && thirdAdWrapper.isShowing()) {
			thirdAdWrapper.stop(0);
		}

		notifyPlayerState(10);

		// Checked before the base player stops; a cache source then hands lastSerial to
		// LocalPlayUrlUtil.
		boolean isCacheVideo = isCacheSource();
		super.stopPlayback(vvidNeedClear);

		if (isCacheVideo) {
			LocalPlayUrlUtil.startTask("" + lastSerial);
		}

		// A try-watch item drops its boxPlay, so it is not reused by the next play.
		if (playItem != null && playItem.isTryWatch) {
			boxPlay = null;
		}
		// A quality switch keeps the stream open for the new format.
		if (!isSwitchingQuality) {
			closeStream();
		}

		needSaveHistory = false;
	}

	public boolean playPreAd() {
		// An ad paused by the activity is resumed instead of requested anew. Otherwise the wrapper
		// is stopped, reset and started with a new pre-roll request. Returns false without a
		// wrapper, request or successful prepare.
		if (adWrapper != null) {
			if (adPausedByActivity) {
				adWrapper.resume();
				return true;
			}
			adPausedByActivity = false;
			adWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
			adWrapper.reset();
			AdRequest ai = buildAdInfo(AdConstants.PREROLL);  // 广告协议请求参数
			if (ai != null && adWrapper.prepare(activity, ai, frontAdListener, adLoadCallback)) {
				return adWrapper.start();
			}
		}
		return false;
	}

	@Override
	public boolean seekTo(int time, boolean validateKeyframe) {
		boolean handled = false;
		// The event and timestamp are recorded for every seek, including ones that are refused.
		timeComputer.onEvent(DacTimeComupter.PlayEvent.SEEK);
		seekTimestamp = SystemClock.elapsedRealtime();
		if (isLive() && isAdFinished()) {
			// Special channels cannot seek in live.
			if (specialPlay) {
				return handled;
			}
			if (isSportsLive()) {
				// Sports live seeks restart the stream at an offset from the live edge. Example:
				// 3600000 ms since start and a seek to 3000000 gives offset 600000; a seek to
				// 3597000 is within 5000 ms, so it returns to live if shifted. A start time of 0
				// refuses the seek.
				if (playItem.liveVideo.startTimeMis > 0L) {
					int maxDuration = (int) (ServerClock.getTimeSeconds() * 1000L - playItem.liveVideo.startTimeMis);

					if (maxDuration - time < LIVE_SCROLL_LIMIT) {
						if (liveSeekOffset != 0) {
							liveSeekOffset = 0;
							stopPlayback(true);
							isPlayAd = false;
							play();
						}
						return handled;
					}

					stopPlayback(true);
					liveSeekOffset = maxDuration - time;

					isPlayAd = false;
					play();
					handled = true;
				}
				return handled;
			}

			// Non-time-shifted, Unicom or audio live: time is clamped to 100 ms through the
			// duration, and the offset is kept at least 1 so it still marks a shifted view.
			// Example: duration 1800000 and time 1799950 gives offset 0, which becomes 1.
			if (liveDuration == 0 || isUnicomNetwork || audioMode) {
				if (time < 100) {
					time = 100;
				}
				int maxTime = getDuration();
				if (time > maxTime - 100) {
					time = maxTime;
				}
				liveSeekOffset = maxTime - time;
				if (liveSeekOffset <= 0) {
					liveSeekOffset = 1;
				}
				// Streams that need a restart replay without a pre-roll; otherwise the player
				// seeks from the time since the boxPlay request or since seekBaseTime.
				if (initVideoView()) {
					stopPlayback(true);
					isPlayAd = false;
					play();
					return true;
				}
				handled = super.seekTo((int) (seekBaseTime == 0L ? getBoxplayTimeOffset() : SystemClock.elapsedRealtime() - seekBaseTime) + time, validateKeyframe);
				if (handled) {
					notifyDacReset();
				}
				LogUtils.error("-----seek to:" + time / 1000);
				dacHelper.onSeek();
				return handled;
			}

			// Time-shifted live stores its offset from the end and seeks inside the player below.
			liveSeekOffset = liveDuration - time;
		}

		handled = super.seekTo(time, validateKeyframe);
		LogUtils.debug("seek to:" + time / 1000);
		// Ad seeks are not reported to DAC.
		if (isAdFinished() && handled) {
			dacHelper.onSeek();
			notifyDacReset();
		}
		return handled;
	}

	public boolean isPayVideo(Video video) {
		return video != null && "1".equalsIgnoreCase(video.pay);
	}

	public void playSecondAd() {
		// isAdNeeded returns true to block this slot, so the pause ad loads only when it returns
		// false; no load callback is used.
		if (!isAdNeeded() && secondAdWrapper != null) {
			secondAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
			secondAdWrapper.reset();
			AdRequest ai = buildAdInfo(AdConstants.PAUSE);// 广告协议请求参数
			if (ai != null && secondAdWrapper.prepare(activity, ai, pauseAdListener, null)) {
				secondAdWrapper.start();
			}
		}
	}

	@Override
	public void stopPlayback(String targetVvid) {
		// The stream callback for the current vvid ends the quality switch, so later stops close
		// the stream again.
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			isSwitchingQuality = false;
		}
	}

	@Override
	public void failPlay(String targetVvid, int errorCode) {
		if (TextUtils.isEmpty(targetVvid) || targetVvid.equals(vvid)) {
			// Reports the error to the listener and aborts DAC reporting; both must be set.
			stateChangeListener.onError(errorCode);
			dacHelper.abortPlayback();
		}
	}

	public void setAdCheckPending(boolean adCheckPending) {
		this.adCheckPending = adCheckPending;
	}

	/**
	 * 启动播放前重置播放器配置，准备开始新的播放流程
	 */
	public void resetDac() {
		// Tags the new playback with the stored DAC params and restarts its timers.
		if (dacHelper != null) {
			dacHelper.setTagOne(dacFirstParam);
			dacHelper.setTagTwo(dacSecondParam);
			dacHelper.resetPlayState();
			setDacStartTime(SystemClock.elapsedRealtime());
		}
	}

	public void play() {
		// A dummy set without channel info first loads the details in ChannelDetailTask; play
		// itself does not start here.
		if (playItem != null && playItem.isDummyVideoSet() && playItem.video != null && playItem.channelInfo == null) {
			new ChannelDetailTask(this).execute(new Long[]{Long.valueOf(playItem.video.vid)});
		} else if (!activityPaused) {
			// A play while already playing stops the old one first, so its history and ads are
			// closed.
			if (isPlaying) {
				LogUtils.error("~~~fix here");
				stopPlayback(true);
			}
			isPlaying = true;
			LogUtils.error("~~~ ChannelVideoView.play()");
			// A video that has not begun posts its olt to the handler and ends at once.
			if (playItem != null && playItem.video != null && !playItem.video.isVideoBegin()) {
				LogUtils.error("ChannelVideoView video not begin");
				handler.sendMessage(handler.obtainMessage(MSG_LIVE_NOT_START, Long.valueOf(playItem.video.olt)));
				stateChangeListener.onPlayEnd();
			} else {
				if (!isVipFirst) {
					// Skipped for VIP-first starts; otherwise it refreshes the stored history
					// entry.
					saveHistory(0L, 0);
				}
				markDacPlayStart();
				notifyPlayerState(0);
				lastSentVvid = null;
				if (dacHelper != null) {
					dacHelper.setPhase(10);
					dacHelper.setAdFlag(isAudioMode());
					LogUtils.error("times onEvent--->RESET");
					timeComputer = new DacTimeComupter();
					dacHelper.setDacTimeComputer(timeComputer);
				}
				boolean filePlay = playItem != null && playItem.isFilePlay();
				if (filePlay) {
					Uri uri = Uri.parse(playItem.fileUri);
					File file = new File(uri.getPath());
					if (file.exists()) {
						MediaFileHelper.preload(file.getPath());
					}
				}
				// The IP service page loads in the web view only when AdUtils says the sync
				// interval has passed, and the time is recorded first.
				if (ipWebView != null && AdUtils.isTimeToIPDXSync(activity)) {
					AdUtils.setLastIPDXSyncTime(activity);
					ipWebView.getSettings().setJavaScriptEnabled(true);
					String url = "http://ads.example/ipservice/mobile/service.html#plt=apd&did="
							+ DataCommon.getDeviceId(getContext()) + "&appver="
							+ PackageUtils.getVersionName(getContext());
					ipWebView.loadUrl(url);
				}
				if (isLive()) {
					if (callback != null) {
						callback.onLiveVideoSelected(playItem.liveVideo);
					}
					// Live cancels any running pull thread before starting a new one.
					if (liveThread != null) {
						liveThread.cancel();
					}
					liveThread = new ChannelVideoLiveThread(this);
					liveThread.start();
				} else {
					// The pre-roll is asked for before the source starts; playUriAtPosition later
					// defers the main URI while the ad is showing.
					prepareAdPlayback();
					if (filePlay) {
						playFromUrl(playItem.getUri());
					} else if (!isVipFirst && (playItem == null || playItem.mUri == null || playItem.channelInfo != null)) {
						startStreamingPlay();
						if (!isFirstStream && playItem != null) {
							playItem.LB = true;
						}
						isFirstStream = false;
					} else if (!isVipFirst) {
						if (stateChangeListener != null) {
							stateChangeListener.onUriPlay();
						}
					} else {
						isVipFirst = false;
						LogUtils.error("chrisk vipFirst mCurrentUri = " + currentUri);
						if (NetworkUtils.isMobileNetwork(getContext())) {
							notifyNetworkType();
						}
						playUriAtPosition(currentUri, lastSerial);
					}
				}
			}
		}
	}

	/**
	 * 重新播放: the play item from the start of its flow again (its stream asked for anew), with or
	 * without the pre-roll ad.
	 */
	void replay(boolean playAd) {
		stopPlayback(true);
		isPlayAd = playAd;
		play();
	}

	/** 开始播放: the play item's flow (its stream, then the player), not a bare reopen. */
	@Override
	public boolean startPlay() {
		play();
		return isPlaying;
	}

	public void detach() {


		resetPlaybackState();
		handler.removeMessages(MSG_PROCESS);
		activity = null;
		DolbyEffectHelper.setListener((DolbyStateListener) null);
	}

	public boolean playNext() {
		// Candidates in order: the next online video, the next local URI, then the next download,
		// each started from 0. With none, the end is reported and false returned.
		boolean played = true;
		stopPlayback(true);
		if (playItem != null) {
			Video nextVideo = playItem.getNextVideo();
			if (nextVideo != null) {
				// Dummy sets keep the item and take the channel info that matches the next video.
				if (playItem.isDummyVideoSet()) {
					resetPlaybackState();
					playItem.channelInfo = playItem.getNextChannelInfo(nextVideo);
					playItem.video = nextVideo;
				} else {
					setPlayItem(getChannelInfo(), nextVideo, playItem.viewFrom, playItem.source);
				}
				forcePlayAtStart = true;
				play();
			} else {
				Uri nextLocalVideo = getNextLocalVideo();
				if (nextLocalVideo != null) {
					setPlayItem(nextLocalVideo, playItem.viewFrom);
					forcePlayAtStart = true;
					play();
				} else {
					DownloadInfo nextDownloadVideo = getNextDownloadVideo();
					if (nextDownloadVideo != null) {
						setPlayItem(nextDownloadVideo, playItem.viewFrom);
						forcePlayAtStart = true;
						play();
					} else {
						notifyStateChanged();
						played = false;
					}
				}
			}
		} else {
			notifyStateChanged();
			played = false;
		}
		return played;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public String getBitrate() {
		if (boxPlay != null) {
			BoxPlay2$Channel$Item item = boxPlay.getItem(currentFt);
			if (item != null) {
				return "" + item.bitrate;
			}
		}
		return "";
	}

	@Override
	public BoxPlay2 getBoxPlay() {
		return boxPlay;
	}

	@Override
	public BoxPlay2 getBoxplay() {
		return boxPlay;
	}

	public long getBoxplayTimeOffset() {
		// Milliseconds since the boxPlay was requested, or 0 without one; live server time and
		// seeks add it.
		return boxPlay == null ? 0L : SystemClock.elapsedRealtime() - boxPlay.boxplayRequestTime;
	}

	@Override
	public String getBwt() {
		if (boxPlay != null) {
			BoxPlay2$Dt dt = boxPlay.getDt(currentFt);
			if (dt != null) {
				return dt.bwt;
			}
		}
		return null;
	}

	public String getCDNIP() {
		if (boxPlay != null && currentFt != -1) {
			BoxPlay2$Dt dt = boxPlay.getDt(currentFt);
			if (dt != null) {
				return dt.sh;
			}
		}
		return null;
	}

	@Override
	public ChannelInfo getChannelInfo() {
		return playItem == null ? null : playItem.channelInfo;
	}

	@Override
	public int getCurrentPosition() {
		int currentPosition = 0;
		// Live positions count only after the ad. Sports: now minus start minus offset, with
		// negatives as 0. Example: 3600000 since start with offset 600000 gives 3000000.
		if (isLive() && isAdFinished()) {
			if (isSportsLive()) {
				if (playItem.liveVideo.startTimeMis == 0L) {
					return currentPosition;
				}
				int sportsPosition = (int) (ServerClock.getTimeSeconds() * 1000L - playItem.liveVideo.startTimeMis - liveSeekOffset);
				if (sportsPosition >= 0) {
					currentPosition = sportsPosition;
				}
				return currentPosition;
			}
			// Plain live, or within 5000 ms of a seek, reports duration minus offset. Example:
			// fallback duration 1800000 with offset 0 reads 1800000, the live edge.
			if (liveDuration == 0 || SystemClock.elapsedRealtime() - seekTimestamp < 5000L) {
				return getDuration() - liveSeekOffset;
			}
			// The first read takes the base and reports duration minus offset only when shifted,
			// else 0. Later reads add player progress, and a result outside 0 to liveDuration
			// resets the base.
			if (isUnicomNetwork || audioMode) {
				if (positionBase == 0) {
					positionBase = super.getCurrentPosition();
					if (liveSeekOffset != 0) {
						currentPosition = getDuration() + 0 - liveSeekOffset;
					}
					return currentPosition;
				}
				currentPosition = super.getCurrentPosition() - positionBase + (getDuration() - liveSeekOffset);
				if (currentPosition <= liveDuration && currentPosition >= 0) {
					return currentPosition;
				}
				positionBase = 0;
				return getDuration() - liveSeekOffset;
			}
		}
		// During the ad, the position is read only once the ad player is prepared.
		if (!isAdFinished()) {
			if (player != null && prepared) {
				currentPosition = super.getCurrentPosition();
			}
		} else {
			currentPosition = super.getCurrentPosition();
		}
		return currentPosition;
	}

	public int getCurrentQuality() {
		return currentFt;
	}

	@Override
	public PlaybackDacReporter getDACHelper() {
		return dacHelper;
	}

	/**
	 * 根据errorId提供errorCode
	 * @return errorCode
	 */
	public String getDacErrorCode() {
		return dacHelper != null ? dacHelper.getExitMode() : null;
	}

	public PlaybackDacReporter getDacHelper() {
		return dacHelper;
	}

	@Override
	public String getDacVideoName() {
		if (boxPlay != null) {
			BoxPlay2$Channel$Item item = boxPlay.getItem(currentFt);
			if (item != null) {
				return item.rid;
			}
		}
		return playItem != null && playItem.isFilePlay() ? playItem.getUri() : null;
	}

	public DanmuAPI.DanmuSwitch getDanmuConfig() {
		BoxPlay2 boxPlay = this.boxPlay;
		DanmuAPI.DanmuSwitch danmu;
		// Special channels with danmu turned off are disabled. Otherwise the user setting wins
		// over the stream default, and there is no danmu without a default.
		if (specialPlay && "false".equals(PlayerSettings.getDanmuOn(activity))) {
			danmu = DanmuAPI.DanmuSwitch.DISABLE;
		} else if (boxPlay != null && boxPlay.default_display != null) {
			String danmuSetting = PlayerSettings.getDanmuOn(getContext());
			if (danmuSetting == null) {
				danmu = "true".equalsIgnoreCase(boxPlay.default_display) ? DanmuAPI.DanmuSwitch.ON : DanmuAPI.DanmuSwitch.OFF;
			} else {
				danmu = "true".equalsIgnoreCase(danmuSetting) ? DanmuAPI.DanmuSwitch.ON : DanmuAPI.DanmuSwitch.OFF;
			}
		} else {
			danmu = DanmuAPI.DanmuSwitch.DISABLE;
		}
		return danmu;
	}

	@Override
	public long getDetailCostAndClean() {
		long cost = this.detailCost;
		this.detailCost = 0L;
		return cost;
	}

	public ChannelVideoView$DownloadPlayItem getDownloadPlayItem() {
		return downloadPlayItem;
	}

	@Override
	public int getDuration() {
		// Live lengths count only after the ad: sports use the item's sport time, and plain live
		// falls back to 1800000 ms without a length.
		if (isLive() && isAdFinished()) {
			if (isSportsLive()) {
				return playItem.getSportTime();
			} else {
				return liveDuration > 0 ? liveDuration : 1800000;
			}
		}
		return super.getDuration();
	}

	public String getFilePlayPath() {
		return playItem != null && playItem.isFilePlay() ? playItem.getUri() : null;
	}

	@Override
	public int getFt() {
		return currentFt;
	}

	public String getImageUrl() {
		if (null != boxPlay) {
			// Built from the video vid and the image fields; empty without an image or video.
			if (null != boxPlay.image && null != playItem && null != playItem.video) {
				return String.format("http://panoimage.example/0/%s_%d_%dx%d_0_%d.jpg", Long.valueOf(playItem.video.getVid()),
						Integer.valueOf(boxPlay.image.i), Integer.valueOf(boxPlay.image.r),
						Integer.valueOf(boxPlay.image.c), Integer.valueOf(boxPlay.image.h));
			}
		}
		return "";
	}

	/**
	 * 检查默认的分辨率
	 */
	@Override
	public int getLastFtSelect() {
		// Watchable special format 3 is kept as is. Otherwise a non-VIP choosing 3 or 22 gets 2,
		// and any other choice is returned unchanged.
		int preference = DownloadPreferences.getSelectedFt(getContext());

		if (isWatchableFt(boxPlay, preference)) {
			return preference;
		}

		if (preference == 3 && !AccountPreferences.isVip(getContext())) {
			preference = 2;
		}

		if (preference == 22 && !AccountPreferences.isVip(getContext())) {
			preference = 2;
		}

		return preference;
	}

	public long getLastSeekEndTime() {
		return lastSeekEndTime;
	}

	public long getLiveCurTime() {
		// Time-shifted: programme start plus position; live: server time minus offset; anything
		// else is 0.
		return isLiveTimeShifted() ? (getLiveStartTime() + getCurrentPosition()) : (isLive() ? (getSvrTime() - liveSeekOffset) : 0L);
	}

	public long getLiveEndTime() {
		// Needs a non-zero live length and a parsable date and end time; any failure gives 0.
		long endTime = 0L;
		int dura = liveDuration;
		try {
			if (dura > 0) {
				LiveList.LiveVideo video = getLiveVideo();
				if (video != null) {
					endTime = ParseUtil.parseDate(video.dateTime + " " + video.endTime, "yyyy-MM-dd HH:mm:ss").getTime();
				}
			}
		} catch (Exception e) {
		}
		return endTime;
	}

	public int getLiveSeekTime() {
		return liveSeekOffset;
	}

	public long getLiveStartTime() {
		// Same rules as getLiveEndTime, using the start time.
		long startTime = 0L;
		int dura = liveDuration;
		try {
			if (dura > 0) {
				LiveList.LiveVideo video = getLiveVideo();
				if (video != null) {
					startTime = ParseUtil.parseDate(video.dateTime + " " + video.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
				}
			}
		} catch (Exception e) {
		}
		return startTime;
	}

	@Override
	public LiveList.LiveVideo getLiveVideo() {
		return playItem == null ? null : playItem.liveVideo;
	}

	public ChannelVideoView$LocalPlayItem getLocalPlayItem() {
		return localPlayItem;
	}

	@Override
	public PlayItem getPlayItem() {
		return playItem;
	}

	@Override
	public PlayItem$PLAYMODE getPlayMode() {
		return playItem == null ? PlayItem$PLAYMODE.PLAYMODE_UNKNOWN : playItem.getPlayMode();
	}

	public int getPlayingFt() {
		return currentFt;
	}

	@Override
	public String getPushId() {
		return pushId;
	}

	@Override
	protected SubtitleDisplay getSubTitleView() {
		return (playItem != null && playItem.isFilePlay()) ? subtitleView : null;
	}

	public long getSvrTime() {
		long svrTime;
		try {
			// Stream time for the format plus time since the request; any failure, such as no
			// boxPlay or dt, falls back to the device clock.
			BoxPlay2$Dt dt = boxPlay.getDt(currentFt);
			svrTime = new Date(dt.st).getTime() + getBoxplayTimeOffset();
		} catch (Exception e) {
			svrTime = System.currentTimeMillis();
		}
		return svrTime;
	}

	@Override
	public Video getVideo() {
		return playItem == null ? null : playItem.video;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public String getVvid() {
		return vvid;
	}

	@Override
	public boolean isAdPlaying() {
		// True only while an unblocked wrapper is showing.
		return !adBlocked && adWrapper != null && adWrapper.isShowing();
	}

	@Override
	protected boolean openVideo() {
		// A successful open marks playing, and the timing event is recorded only for the main
		// video.
		boolean opened = super.openVideo();
		if (opened) {
			isPlaying = true;
			LogUtils.error("~~~ok open~~" + uri);
			if (isAdFinished()) {
				timeComputer.onEvent(DacTimeComupter.PlayEvent.PLAYER_OPEN_START);
			}
			if (stateChangeListener != null) {
				stateChangeListener.onStateChanged(1);
			}
		}
		return opened;
	}

	public boolean isDownloadViewFrom() {
		return playItem != null && playItem.downloadInfo != null
				&& "45".equals(playItem.viewFrom);
	}

	public boolean isSportsLive() {
		return playItem != null && playItem.liveVideo != null ? playItem.liveVideo.isSportsPlay() : false;
	}

	public void onActivityResume() {
		LogUtils.debug("onActivityResume");
		// Acts only after a pause recorded by onActivityPause.
		if (!activityPaused) {
			LogUtils.error("!isActivityPause");
			return;
		}

		activityPaused = false;

		// On mobile without autoplay, online items stop with stoppedOnMobile set so the next play
		// skips the ad, and the listener is told. For files, a showing ad is skipped and resume
		// goes on.
		if (NetworkUtils.isMobileNetwork(getContext()) && !ConfigUtil.isMobileAutoplayEnabled(getContext())) {
			if (playItem != null && !playItem.isFilePlay()) {
				stoppedOnMobile = true;
				uri = null;
				if (adWrapper != null && adWrapper.isShowing()) {
					adWrapper.stop(AdErrorEnum.HOMEBTN_PRESS_IN_3G.val());
				}
				if (isPlaying) {
					stopPlayback(true);
				}
				if (stateChangeListener != null) {
					stateChangeListener.onMobileNetworkStop();
				}
				return;
			}

			if (playItem != null && playItem.isFilePlay()
					&& (adWrapper != null && adWrapper.isShowing())) {
				adWrapper.skip();
			}
		}

		// Restarts only if it was playing before the pause.
		if (playItem == null || !playItem.isValid() || !wasPlayingBeforePause) {
			LogUtils.error("playItem == null || !playItem.isValid()");
			return;
		}

		// An unfinished ad restarts play with the pre-roll; playPreAd then resumes it if the
		// activity paused it. Otherwise a paused video continues, and a stopped one replays
		// without an ad.
		if (!isAdFinished()) {
			isPlayAd = true;
			play();
		} else if (isPlayItemValid()) {
			if (canPause()) {
				startPlayback();
			} else {
				isPlayAd = false;
				play();
			}
		}
	}

	public String getPlayTitle() {
		// Casting uses the channel title; otherwise the item builds the title with the activity,
		// and it is empty without both.
		return (playItem == null || activity == null) ? "" : (isCasting() ? (playItem.channelInfo == null ? "" : playItem.channelInfo.getTitle()) : playItem.generateTitle(activity));
	}

	public boolean isVirtualVideo() {
		return getVideo() != null && getVideo().isVirtual();
	}

	/** A seek was asked for and the player has not finished it. */
	public boolean isSeeking() {
		return dacHelper != null && dacHelper.isSeeking();
	}

	public boolean isTryWatch() {
		return playItem != null && playItem.isTryWatch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touch handling to the parent views.
		return false;
	}

	public boolean is3gStop() {
		return getVideo() != null && getVideo().is3gStop();
	}

	public boolean isLocalSource() {
		// viewFrom "-1" is always local, and "9" is local without a video; otherwise a file scheme
		// decides. A non-numeric viewFrom makes Integer.valueOf throw.
		if (playItem == null || TextUtils.isEmpty(playItem.viewFrom) || TextUtils.isEmpty(playItem.getUri())) {
			return false;
		}

		int id = Integer.valueOf(playItem.viewFrom.trim()).intValue();
		switch (id) {
		case -1:
			return true;
		case 9:
			if (getVideo() == null) {
				return true;
			}
			break;
		default:
			break;
		}

		try {
			return "file".equalsIgnoreCase(Uri.parse(playItem.getUri()).getScheme());
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void pausePlayback() {
		// Reports the paused state, stops the view timer, and removes the progress message and
		// Dolby listener.
		super.pausePlayback();
		notifyPlayerState(8);
		if (dacHelper != null && dacHelper.getViewTimer() != null) {
			dacHelper.getViewTimer().pause();
		}

		handler.removeMessages(MSG_PROCESS);
		DolbyEffectHelper.setListener((DolbyStateListener) null);
	}

	public void closeStream() {
		// Type 100 is used for on-demand and 101 for live, with vid -1 when the item has neither;
		// nothing is closed without an item.
		int type = 100;
		if (playItem != null) {
			long vid = -1L;
			if (playItem.liveVideo != null) {
				type = 101;
				vid = playItem.liveVideo.getVid();
			} else if (playItem.video != null) {
				vid = playItem.video.vid;
			}
			StreamSDKManager.getInstance().closeStreamSDK(type, vid);
		}
	}

	@Override
	public void setAudioMode(boolean isAudioMode) {
		// Changing mode during playback closes the ad and restarts the item, so the new mode
		// applies.
		super.setAudioMode(isAudioMode);
		if (isPlaying) {
			if (adWrapper != null && adWrapper.isShowing()) {
				adWrapper.stop(AdErrorEnum.SWITCH_AUDIO_MODE.val());
			}
			stopPlayback(true);
			play();
		}
	}

	public void setCurrentUri(Uri uriPath) {
		this.currentUri = uriPath;
	}

	public void setDownloadPlayItem(ChannelVideoView$DownloadPlayItem item) {
		downloadPlayItem = item;
	}

	public void setDtailCost(long detailCost) {
		LogUtils.error("times onEvent---> DETAIL COST:" + this.detailCost);
		this.detailCost = detailCost;
	}

	public void setFansHistoryPosition(long fansHistoryPosition) {
		this.fansHistoryPosition = fansHistoryPosition;
	}

	public void setForceSeekTo(int forceSeekTo) {
		this.forceSeekPosition = forceSeekTo;
	}

	public void setFragmentCallback(VideoPlayerFragment$Callback cb) {
		callback = cb;
	}

	public void setIsCloudPlay(boolean isCloudPlay) {
		this.isCloudPlay = isCloudPlay;
	}

	public void setIsPlayAd(boolean isPlayAd) {
		this.isPlayAd = isPlayAd;
	}

	public void setLastSerial(long lastSerial) {
		this.lastSerial = lastSerial;
	}

	public void setLoadingTextView(TextView statusText) {
		loadingTextView = statusText;
	}

	public void setLocalPlayItem(ChannelVideoView$LocalPlayItem item) {
		localPlayItem = item;
	}

	public void setLogo(PlayerLogo playerLogo) {
		this.playerLogo = playerLogo;
	}

	public void setOnStateChangeListener(ChannelVideoView$IStateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

	public void setPlayMode(PlayItem playItem) {
		// Resets first, so the given item starts with a new vvid.
		resetPlaybackState();
		this.playItem = playItem;
	}

	/**
	 * 画面比例: 0 keeps the video's proportions, any other type fills the view.
	 */
	public void setScreenType(int screenType) {
		displayMode = screenType;
		requestLayout();
	}

	public void setRaidoPlay(boolean isRaidoPlay) {
		this.isRadioPlay = isRaidoPlay;
	}

	public void setSubTitleView(SubtitleTextView subTitleView) {
		this.subtitleView = subTitleView;
	}

	public void setVipFirst(boolean isVipFirst) {
		this.isVipFirst = isVipFirst;
	}

	public void setVvid(String vvid) {
		this.vvid = vvid;
	}

	public boolean isCacheSource() {
		// Cache source is DAC source type "2" with a successful play; isDirectSource is the same
		// check with type "0".
		return dacHelper != null && "2".equals(dacHelper.sourceType)
				&& dacHelper.isPlaySucceeded();
	}

	public boolean isDirectSource() {
		return dacHelper != null && "0".equals(dacHelper.sourceType)
				&& dacHelper.isPlaySucceeded();
	}

	@Override
	public boolean startPlayback() {
		boolean isPlaying;
		// The local result does not update the isPlaying field. Paused activities do not start;
		// during a pre-roll only the base player starts.
		if (activityPaused) {
			LogUtils.info("isActivityPause");
			isPlaying = false;
		} else if (adWrapper != null && adWrapper.isShowing()) {
			LogUtils.info("~~~ start add~~~");
			isPlaying = super.startPlayback();
		} else {
			LogUtils.info("~~~ start play~~~");
			isPlaying = super.startPlayback();
			LogUtils.debug("start:" + isPlaying);
			// Main playback closes the pause ad, and a successful start reports state, sends the
			// start callbacks once, queues progress and starts the view timer.
			if (secondAdWrapper != null && secondAdWrapper.isShowing()) {
				secondAdWrapper.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
			}
			if (isPlaying) {
				notifyPlayerState(7);
				dispatchStartState();
				if (!handler.hasMessages(MSG_PROCESS)) {
					handler.sendEmptyMessage(MSG_PROCESS);
				}

				if (currentFt == 22) {
				}

				if (dacHelper.getViewTimer() != null) {
					dacHelper.getViewTimer().start();

				}
			}
		}
		return isPlaying;
	}

	public boolean isFilePlayItem() {
		return playItem == null ? false : playItem.isFilePlay();
	}

	@Override
	public boolean isLive() {
		return playItem == null ? false : playItem.isValidLive();
	}

	/**
	 * 杜比音效的开关: without it the Dolby format (22) cannot be heard as such, so the view goes back
	 * to the format last chosen.
	 */
	void setHeadrSetMode(boolean dolby) {
		if (!dolby && currentFt == 22) {
			switchFt(getLastFtSelect());
		}
	}

	@Override
	public boolean isTvMode() {

		return isAudioMode();
	}

	public boolean isLiveTimeShifted() {
		// Live with a reported length, through notifyError, counts as time-shifted.
		return isLive() && liveDuration != 0;
	}

	public boolean isPlayItemValid() {
		return playItem == null ? false : playItem.isValid();
	}

}
