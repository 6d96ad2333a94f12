/*
 * Runs the video player screen as a support Fragment. It inflates the player view once and
 * connects the video view, the controller, the ad wrappers, the logo, the bullet-comment layout
 * and the recommend and error panels. Play requests come from handlePlayIntent, the URI handlers
 * or the public play methods, which set a play item on ChannelVideoView and then start it.
 * Mobile-network checks in canPlayNow, resumePlayback and checkMobileNetwork decide whether to
 * play, show an error page or open a dialog. Errors and controller modes that arrive before
 * onCreateView are stored and replayed once viewCreated is set. Casting hands playback to a DMC
 * worker and sets dlnaActive, which several lifecycle methods check so they leave the local player
 * alone.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.paranomicplayer.PanoramicRenderer;
import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.StatsTracker;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.danmu.DanmuManager;
import com.zalnera.androidphone.danmuv2.DanmuLayout;
import com.zalnera.androidphone.danmuv2.DanmuView;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.data.DanmuLoader;
import com.zalnera.androidphone.danmuv2.data.DanmuSender;
import com.zalnera.androidphone.layout.loading.LoadingDrawable;
import com.zalnera.androidphone.push2.PPTVPushManager;
import com.zalnera.androidphone.push2.PushMessageCallback;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.share.SharePlatform;
import com.zalnera.androidphone.ui.share.friend.FriendShareTarget;
import com.zalnera.androidphone.ui.share.system.SystemShareChannel;
import com.zalnera.androidphone.ui.share.tencent.TencentWeiboShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareChannel;
import com.zalnera.androidphone.ui.tip.DelayedAction;
import com.zalnera.androidphone.ui.tip.TipTextHelper;
import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.PreAdPlayStateRecorder;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorPageBuilder;
import com.zalnera.androidphone.ui.videoplayer.layout.ControllerGeatureView;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerRecommendView;
import com.zalnera.androidphone.ui.videoplayer.layout.VRSurfaceView;
import com.zalnera.androidphone.ui.videoplayer.layout.SubtitleTextView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerCallback;
import com.zalnera.androidphone.ui.videoplayer.logic.AudioBackManager;
import com.zalnera.androidphone.ui.videoplayer.logic.BlockTipManager;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.Throttle;

import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DialogUtil;
import com.zalnera.player.PptvMediaPlayer;
import com.zalnera.player.SystemMediaPlayer;
import com.zalnera.vascommon.util.VasLog;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public class VideoPlayerFragment extends Fragment {

  /**
   * showPlayError maps these values as follows: DETAIL_REQUEST_ERROR goes to error page 412 and
   * EPISODE_OFFLINE to 410. VIRTUAL_FORBIDDEN opens the virtual-network panel. VIRTUAL_MOBILE and
   * WIFI_NOT_ALLOW go through handlePlayError.
   */
  public enum PlayError {
    WIFI_NOT_ALLOW, VIRTUAL_MOBILE, VIRTUAL_FORBIDDEN, EPISODE_OFFLINE, DETAIL_REQUEST_ERROR
  }


  /**
   * Only when this timer is set does onDestroy cancel and purge it and queue one last
   * PlayHistoryUploadTask for the current video view.
   */
  Timer cloudHistoryTimer;
  boolean cloudHistoryEnabled;
  long historyStartTime;
  long historyPosition;
  private SoundPool soundPool;
  boolean viewCreated;
  View recommendView;
  ViewGroup errorContainer;
  DanmuManager danmuManager;
  PlayHistoryUploadTask playHistoryTask;
  boolean audioMode;
  private String contentId;

  /**
   * 待处理的延时操作对象
   */
  private DelayedAction delayedAction;

  boolean showingFullDetail;
  ChannelDetailDipView dipView;
  protected AudioManager audioManager;
  /**
   * Holds the error that showPlayError received before the view existed; onCreateView replays it
   * after viewCreated becomes true. A later call overwrites an earlier one, so only the newest
   * error is replayed.
   */
  private VideoPlayerFragment.PlayError pendingPlayError;
  private String danmuTopic;
  private boolean danmuTopicSubscribed;
  /**
   * Elapsed-realtime marks set by recordDetailBegin and recordDetailEnd. Their difference is the
   * detail cost handed to the video view, either at once or from onCreateView if the view did not
   * exist yet.
   */
  private long detailBeginTime;
  private long detailEndTime;
  DanmuView danmuView;
  DanmuController danmuController;
  DanmuLoader danmuLoader;
  DanmuSender danmuSender;
  private DanmuLayout danmuLayout;
  Dialog tipDialog;
  boolean playHistoryAdded;
  boolean cloudHistoryAdded;
  View rootView;
  Video pendingVideo;
  int viewFrom;
  /**
   * Set by castToRenderer when a DMC worker starts and cleared by fallbackDlnaStop. While it is
   * true, resumePlayback drives the worker instead of the local player, and onPauseFragment and
   * onResumeFragment return early.
   */
  boolean dlnaActive;
  VideoPlayerFragment$DMCworker dmcWorker;
  long lastPlayTime;
  BlockTipManager blockTipManager;
  long bufferStartTime;
  PreAdPlayStateRecorder preAdRecorder;
  VRSurfaceView vrSurfaceView;
  protected ControllerGeatureView gestureView;
  protected CommonAdWraper preRollAd;
  protected CommonAdWraper pauseAd;
  protected CommonAdWraper logoAd;
  protected View playerView;
  ChannelVideoView videoView;
  ImageView audioView;
  LoadingDrawable audioAnimation;
  VideoPlayerController playerController;
  PlayerLogo playerLogo;
  RecommendResult recommendResult;
  private View bufferView;
  Dialog pendingDialog;
  VideoPlayerFragment$Callback callback;
  private BroadcastReceiver batteryReceiver;
  Timer historyTimer;
  OnlineReportTask onlineReportTask;
  Context appContext;
  Activity activity;
  private boolean networkToastShown;
  private boolean uiVisibilityListenerSet;
  /**
   * Elapsed realtime taken when the fragment object is built; play() passes this same value to
   * setDacStartTime every time it starts the video.
   */
  private long startTime = SystemClock.elapsedRealtime();
  private List<SharePlatform> sharePlatforms = new ArrayList<>();
  boolean playEnded = false;
  String defaultQuality = "2";
  boolean halfScreen = false;
  boolean enabled = true;
  boolean playCompleted = false;
  Throttle throttle = new Throttle(3000);
  private boolean priceTipFlag = false;
  private boolean recommendRequested = false;
  boolean priceTipShown = false;
  boolean recommendShown = false;
  private PushMessageCallback pushCallback = new DanmuPushListener(this);
  Handler handler = new PlayerMessageHandler(this);
  PlayerCallback controlCallback = new VideoPlayerControlAdapter(this);
  /**
   * Chooses what play() does. With PLAY_NEXT it plays the next episode, with PLAY_VIDEO it plays
   * pendingVideo, and each of these resets the field to PLAY. resumePlayback also resets it to
   * PLAY before it can call play().
   */
  VideoPlayerFragment$DialogPlay dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
  /**
   * Stays NONE until a mode is set. setControllerMode stores the mode here while there is no view,
   * and onCreateView applies it. applyControllerMode compares this old value with the new mode
   * before it overwrites it.
   */
  MediaControllerBase.ControllerMode controllerMode = MediaControllerBase.ControllerMode.NONE;
  boolean playbackAllowed = true;
  private boolean danmuCreated = false;
  boolean adEnabled = true;
  private ChannelVideoView$IStateChangeListener stateChangeListener = new PlayerStateListener(this);
  boolean isVrVideo = false;
  /**
   * Holds the channel vids for which playChannelFull already queued an EpisodeIntroCheckTask, so
   * each channel is checked at most once per fragment. The key is put with the value false before
   * the task is queued.
   */
  Map<Long, Boolean> requestedVids = new HashMap<>();
  /**
   * A value of -1 means no error is stored. setPlayError keeps a code here while the view does not
   * exist, and onCreateView replays it.
   */
  private int pendingErrorCode = -1;
  /**
   * Set by markNoAd. onCreateView passes its negation to setIsPlayAd, so the flag only takes
   * effect if it is set before the view is first created.
   */
  private boolean forceNoAd = false;
  /** 锁屏 (the controls' lock in full screen) */
  boolean screenLocked;
  /** 字幕: the line over the video, and the thread that keeps it current while subtitles are on */
  SubtitleTextView subtitleView;
  SubtitleThread subtitleThread;
  boolean subtitleEnabled = true;
  /** 播放插件(P2P盒子)可用 */
  boolean bpxSupported;
  /** 角标(第三方水印)已显示 */
  boolean logoShown;
  /** 视频时长(秒), 云播历史用 */
  int videoDuration;
  /** 实时在线上报的统计 */
  OnlinePlayStats onlineStats = new OnlinePlayStats();
  /** 正在打开或缓冲 (the player is opening the video or stalled) */
  boolean loading;
  /** 错误页显示中; a prepared video clears it */
  boolean errorShowing;
  /** 按intent播放时立即开始; 关闭时playFromIntent只设置节目, 由 play() 开始 */
  boolean autoPlay = true;
  /** playFromIntent 设置节目期间不开始播放 */
  private boolean holdPlay = false;





  /**
   * 移除待处理的播放消息
   */
  final void clearPendingMessages() {
    // Removes queued handler messages 3, 5, 2, 4 and 6, then cancels the tip action held in
    // delayedAction and hides the header. Only the most recent DelayedAction is held, so an action
    // posted earlier stays queued.
    handler.removeMessages(3);
    handler.removeMessages(5);
    handler.removeMessages(2);
    handler.removeMessages(4);
    handler.removeMessages(6);
    if (playerController != null) {
      playerController.removeCallbacks(delayedAction);
      playerController.setHeaderVisible(false);
    }
  }

  /**
   * Places the watermark logo. Local or file sources get a fixed local logo sized from the player
   * width. Network sources show the box-play logo instead.
   */
  final void updateLogoPosition() {
    if (videoView.isLocalSource() || videoView.isFilePlayItem()) {
      playerLogo.setImageResource(R.drawable.player_local_logo);
      playerLogo.setVisibility(View.VISIBLE);
      // Sizes are derived from the player width. For a width of 1000 the logo is 130 by 26, with a
      // right margin of 15 (from 15.6) and a top margin of 27 (from 27.7).
      int width = (int) (playerView.getWidth() * 0.13f);
      int height = width / 5;
      int rightMargin = (int) (playerView.getWidth() * 0.0156f);
      int topMargin = (int) (playerView.getWidth() * 0.0277f);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      lp.rightMargin = rightMargin;
      lp.topMargin = topMargin;
      playerLogo.setLayoutParams(lp);
    } else {
      // For network sources, showLogo runs only when all of these hold: no cast is active, the
      // video is playing or live, the box-play data carries a logo, and isLogoShown is still
      // false. Because of the last check, repeated calls skip it.
      if (!dlnaActive) {
        if (videoView.getIsPlaying() || videoView.isLive()) {
          if (videoView.getBoxPlay() != null && videoView.getBoxPlay().logo != null && null != playerLogo && !playerLogo.isLogoShown()) {
            playerLogo.showLogo(videoView.getBoxPlay(), true);
          }
        }
      }
    }
  }

  /**
   * 停止动画
   */
  final void stopAudioAnimation() {
    if (audioMode && audioView.getVisibility() == View.VISIBLE) {
      audioAnimation.stop();
      audioView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows a buy tip naming the free minutes. Live price info takes precedence over channel price
   * info. The tip is header type 0 and hides after 5000 ms.
   */
  final void showBuyTip() {
    if (!isAdded() || videoView == null)
      return;

    if (videoView.getPlayItem() != null) {
      // The free time is divided by 60 with integer division. For example, 300 gives 5, while any
      // value under 60 gives 0, and then no tip is shown.
      long freeMin = 0;
      if (videoView.getPlayItem().livePriceInfo != null) {
        freeMin = videoView.getPlayItem().livePriceInfo.getFreeTime() / 60;
      } else if (videoView.getPlayItem().channelPriceInfo != null) {
        freeMin = videoView.getPlayItem().channelPriceInfo.getFreeTime() / 60;
      }
      if (freeMin > 0) {
        showTip(0, getString(R.string.detail_dip_buy_tip, "" + freeMin), getString(R.string.detail_dip_buy_now), 5000, new BuyTipClickListener(this));
      }
    }
  }

  final void showDubiTip() {
    // priceTipShown is set before the isAdded check, so it is marked even when the fragment is
    // detached and nothing is shown.
    priceTipShown = true;
    if (!isAdded())
      return;

    // For VIP accounts the tip comes from showBuyTip, which can show nothing when there are no
    // free minutes.
    if (AccountManager.isVip(appContext.getApplicationContext())) {
      showBuyTip();
      return;
    }

    String msg = "";
    String btnTxt;
    View.OnClickListener listener = null;
    if (videoView != null && videoView.getPlayItem() != null) {
      // The message starts with "0" minutes, and channel price info replaces it with free time /
      // 60. Without a play item the message stays empty, but a type 1 tip with a buy button is
      // still shown for 5000 ms.
      msg = getString(R.string.dubi_buy_tip5, "0");
      if (videoView.getPlayItem().channelPriceInfo != null) {
        msg = getResources().getString(R.string.dubi_buy_tip5, "" + videoView.getPlayItem().channelPriceInfo.getFreeTime() / 60);
      }
    }
    btnTxt = getString(R.string.detail_dip_buy_now);
    listener = new BuyTipClickListener(this);
    showTip(1, msg, btnTxt, 5000, listener);
  }

  /**
   * Shows a 3000 ms type 1 tip whose text depends on two things: the VIP status and whether
   * isDubiEnough reports enough balance. VIP users get the text only, with an empty button label
   * and a null listener. Other users get text formatted with "15" plus a buy button.
   */
  final void showDubiBuyPanel() {
    priceTipShown = true;
    if (!isAdded())
      return;

    int tipType;
    String msg = "";
    String btnTxt = "";
    BuyTipClickListener listener = null;
    boolean show = DownloadHelper2.isDubiEnough(appContext.getApplicationContext());
    if (AccountManager.isVip(appContext.getApplicationContext())) {
      if (show) {
        msg = getString(R.string.dubi_buy_tip3);
      } else {
        msg = getString(R.string.dubi_buy_tip4);
      }
      tipType = 1;
    } else {
      if (show) {
        msg = getString(R.string.dubi_buy_tip, "15");
      } else {
        msg = getString(R.string.dubi_buy_tip2, "15");
      }
      btnTxt = getString(R.string.detail_dip_buy_now);
      listener = new BuyTipClickListener(this);
      tipType = 1;
    }
    showTip(tipType, msg, btnTxt, 3000, listener);
  }

  public void showDubiBuyTip6() {
    if (!isAdded())
      return;
    // Shows a type 1 tip with a buy button that hides after 3000 ms; it returns quietly while the
    // fragment is detached.
    showTip(1, getString(R.string.dubi_buy_tip6, "15"), getString(R.string.detail_dip_buy_now), 3000, new BuyTipClickListener(this));
  }

  /**
   * 弹出小提示条, timeout后消失
   * 
   * @param tipType    小提示条类型, 0/1
   * @param msg        提示消息
   * @param btnTxt     按钮文案
   * @param timeout    消失时延, 不大于0时不自动消失
   * @param listener   按钮点击回调
   */
  private void showTip(int tipType, String msg, String btnTxt, long timeout, View.OnClickListener listener) {
    // Nothing happens without a controller. A timeout of zero or less leaves the tip up until
    // something else hides it. Each timed call replaces delayedAction, which is what
    // clearPendingMessages cancels.
    if (playerController != null) {
      playerController.setHeaderInfo(tipType, msg, btnTxt, listener);
      if (timeout > 0) {
        delayedAction = new DelayedAction(playerController, DelayedAction.HIDE_TIP);
        playerController.postDelayed(delayedAction, timeout);
      }
    }
  }

  /**
   * 处理video://指令
   */
  private void handleVideoUri(Uri uri) {
    String type = uri.getQueryParameter("type");
    String cid = uri.getQueryParameter("channel_id");
    String vid = uri.getQueryParameter("video_id");
    String startSeconds = uri.getQueryParameter("start_pos");
    String source = uri.getQueryParameter("source");

    if ("ppvod".equals(type)) {
      playVideoByIds(cid, vid, source, 26, startSeconds);
    } else if ("zalnera2".equals(type)) {
      playLiveById(cid, 26, source);
    }
  }

  /**
   * @param result    推荐结果
   */
  void reportRecommend(RecommendResult result) {
    // Builds event 125 from the current channel's vid and title (empty strings when there is no
    // channel) and the recommendation's title. Any exception, including a null result, is
    // swallowed so reporting cannot break playback.
    try {
      StatsTracker stat = new StatsTracker(appContext);
      ChannelInfo ci = videoView.getChannelInfo();
      String cLoc = (ci == null ? "" : "" + ci.getVid());
      String ccid = (ci == null ? "" : "" + ci.getTitle());
      stat.report(stat.createEvent(cLoc, ccid, result.getTitle(), 125));
    } catch (Exception e) {
    }
  }

  /**
   * 调整并显示角标广告
   * 
   * @param parent   角标视图
   * @param width    视图宽度
   * @param height   视图高度
   */
  void adjustLogoAd(PlayerLogo parent, int width, int height) {
    // Places the logo ad next to the logo view. This only happens when both views exist, both
    // sizes are positive and the logo's parent is a RelativeLayout.
    if (parent == null || logoAd == null)
      return;

    if (width <= 0 || height <= 0)
      return;

    ViewParent vp = parent.getParent();
    if (vp instanceof RelativeLayout) {
      try {
        RelativeLayout.LayoutParams result = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The ad goes below a logo aligned to the parent top, or above a logo aligned to the
        // bottom, with a 5 px gap. A logo with neither rule gives no vertical rule.
        if (result.getRules()[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
          params.addRule(RelativeLayout.BELOW, parent.getId());
          params.topMargin = 5;
        } else if (result.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
          params.addRule(RelativeLayout.ABOVE, parent.getId());
          params.bottomMargin = 5;
        }
        if (result.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
          params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          // Centres the ad horizontally on the logo. For example, a logo 130 wide with left margin
          // 15 and an ad 100 wide gives 15 + (65 - 50) = 30.
          params.leftMargin = result.leftMargin + (result.width / 2 - width / 2);
        }
        if (result.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
          params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          params.rightMargin = result.rightMargin + (result.width / 2 - width / 2);
        }
        // After the layout is set, the ad is removed and added back to the parent, which puts it
        // last among the children so it draws over them. A non-RelativeLayout params object throws
        // ClassCastException, which is logged.
        logoAd.setLayoutParams(params);
        logoAd.setVisibility(View.VISIBLE);
        ((RelativeLayout) vp).removeView(logoAd);
        ((RelativeLayout) vp).addView(logoAd);
      } catch (Exception e) {
        LogUtils.error("adLogo , exception --->" + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * 直播播放
   * 
   * @param cid      直播ID
   * @param viewFrom 观看来源
   * @param source   视频来源
   */
  private void playLiveById(String cid, int viewFrom, String source) {
    // An empty cid gives a null live video, which is passed on to playLive unchanged.
    LiveList.LiveVideo lv = parseLiveVideo(cid);
    playLive(lv, viewFrom, source);
  }

  /**
   * 点播播放, 带seek
   * 
   * @param cid      频道ID
   * @param vid      视频ID
   * @param source   视频来源
   */
  private void playVideoByIds(String cid, String vid, String source, int viewFrom, String startSeconds) {
    // The start position in seconds becomes milliseconds for setForceSeekTo (for example "90"
    // gives 90000) before playChannel starts the item. Nothing happens without a video view.
    if (videoView != null) {
      ChannelInfo ci = parseChannelInfo(cid);
      Video videoInfo = parseVideo(vid);
      int startTime = parseSeekSeconds(startSeconds);
      videoView.setForceSeekTo(startTime * 1000);
      playChannel(ci, videoInfo, viewFrom, source);
    }
  }

  /**
   * 打开vip中心
   */
  final void openVipCenter() {
    // Logged-in users open VipActivity, with fromvid taken from the current video or else the live
    // video. Other users go to login with request code 10016.
    if (AccountPreferences.getLogin(activity)) {
      Intent intent = new Intent(activity, VipActivity.class);
      if (videoView != null) {
        if (videoView.getVideo() != null) {
          intent.putExtra("fromvid", videoView.getVideo().getVid());
        } else if (videoView.getLiveVideo() != null) {
          intent.putExtra("fromvid", videoView.getLiveVideo().getVid());
        }
      }
      activity.startActivity(intent);
    } else {
      PPTVAuth.login(activity, 10016, new Bundle[0]);
    }
  }

  /**
   * 提示即将播放推荐视频, 3s后执行
   */
  final void showNextRecommend() {
    // Shows a type 2 header naming the first recommended item, then posts PLAY_RECOMMEND after
    // 3000 ms. recommendShown stays true until resetUpdateFlag runs in playChannelFull or
    // setPlayInfo.
    if (!isAdded() || !isRecommendAvailable())
      return;
    recommendShown = true;
    if (null != playerController) {
      playerController.setHeaderInfo(2, getString(R.string.next_recommend_play,
          recommendResult.getItems().get(0).getTitle()), null, null);
      delayedAction = new DelayedAction(playerController, DelayedAction.PLAY_RECOMMEND);
      playerController.postDelayed(delayedAction, 3000);
    }
  }

  /**
   * 检查推荐播放是否可用
   */
  private boolean isRecommendAvailable() {
    // All of these must hold: the current video is the last episode, the callback allows playing
    // next, and there is at least one recommended item. On a mobile network, mobile autoplay must
    // also be enabled in the config.
    return isLastEpisode() && callback != null && callback.canPlayNext() && recommendResult != null && recommendResult.getItems() != null
            && !recommendResult.getItems().isEmpty()
            && (!NetworkUtils.isMobileNetwork(appContext) || ConfigUtil.isMobileAutoplayEnabled(appContext));
  }

  private boolean isLastEpisode() {
    // The last episode means the current vid equals the vid of the final entry in a
    // ChannelDetailInfo video list. Audio mode, a plain ChannelInfo or an empty list all count as
    // not last.
    if (videoView != null) {
      Video currentVideo = videoView.getVideo();
      ChannelInfo channelInfo = videoView.getChannelInfo();
      if (!audioMode && currentVideo != null && channelInfo != null) {
        if (channelInfo instanceof ChannelDetailInfo) {
          ChannelDetailInfo currChannel = (ChannelDetailInfo) channelInfo;
          if (currChannel.getVideoList() != null && !currChannel.getVideoList().isEmpty()) {
            if (currentVideo.getVid() == currChannel.getVideoList().get(currChannel.getVideoList().size() - 1).getVid()) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * 弹出倒计时小提示, 3min后消失
   */
  final void showCountdownTip() {
    if (!this.isAdded() || null == playerController)
      return;
    // Uses the countdown text as the button label with an empty message, and hides it after 3 * 60
    // * 1000 = 180000 ms.
    showTip(0, "", TipTextHelper.getCountdownText(activity), 3 * 60 * 1000, new BuyTipClickListener(this));
  }

  final void bindRecommendView() {
    ((TextView) recommendView.findViewById(R.id.rec_title)).setText(videoView.getVideoTitle());
    // In full mode, points, sb, title and back are shown. In half mode, points and sb are gone and
    // the title is INVISIBLE, so it keeps its space. The back view keeps whatever visibility it
    // had.
    if (playerController.isFullMode()) {
      recommendView.findViewById(R.id.rec_points).setVisibility(View.VISIBLE);
      recommendView.findViewById(R.id.rec_sb).setVisibility(View.VISIBLE);
      recommendView.findViewById(R.id.rec_title).setVisibility(View.VISIBLE);
      recommendView.findViewById(R.id.rec_back).setVisibility(View.VISIBLE);
    } else {
      recommendView.findViewById(R.id.rec_points).setVisibility(View.GONE);
      recommendView.findViewById(R.id.rec_sb).setVisibility(View.GONE);
      recommendView.findViewById(R.id.rec_title).setVisibility(View.INVISIBLE);
    }

    recommendView.findViewById(R.id.rec_back).setOnClickListener(new ScreenModeClickListener(this));

    // The half/full toggle is hidden in full mode, and only in half mode does it get a listener.
    // Audio mode then makes it unclickable; otherwise it gets the to-full icon and becomes
    // clickable again.
    if (playerController.isFullMode()) {
      View fullBtn = recommendView.findViewById(R.id.rec_halffull);
      fullBtn.setVisibility(View.GONE);
    } else {
      View fullBtn = recommendView.findViewById(R.id.rec_halffull);
      fullBtn.setVisibility(View.VISIBLE);
      fullBtn.setOnClickListener(new ControllerModeClickListener(this));
    }
    if (audioMode) {
      recommendView.findViewById(R.id.rec_halffull).setClickable(false);
    } else {
      ImageView halfFullView = (ImageView) recommendView.findViewById(R.id.rec_halffull);
      halfFullView.setImageResource(R.drawable.player_tofullbtn);
      recommendView.findViewById(R.id.rec_halffull).setClickable(true);
    }
  }

  void resetControls() {
    // The controller is made visible again only while neither the recommend panel nor the error
    // container is visible, so it does not cover either of them.
    if (playerController != null) {
      playerController.resetLayout();
    }
    if (dipView != null) {
      dipView.setVisibility(View.GONE);
    }
    if (playerController != null && recommendView.getVisibility() != View.VISIBLE && errorContainer.getVisibility() != View.VISIBLE) {
      playerController.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 更新推荐页时间
   */
  final void updateRecTime() {
    // Formats the wall-clock time as a 12-hour clock with a US AM/PM marker; for example, 14:05
    // shows as "02:05 PM".
    long settime = System.currentTimeMillis();
    Date d = new Date(settime);
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
    String sdfd = sdf.format(d);
    ((TextView) recommendView.findViewById(R.id.rec_date)).setText(sdfd);
  }

  /**
   * 获取频道名称文案
   */
  public final String getChannelTitleText() {
    // Returns the box-play channel name padded with one space on each side. It returns null when
    // there is no box-play, no channel or an empty name.
    if (videoView != null && videoView.getBoxPlay() != null && videoView.getBoxPlay().channel != null) {
      String name = videoView.getBoxPlay().channel.name;
      if (!TextUtils.isEmpty(name)) {
        return String.format(" %s ", name);
      }
    }
    return null;
  }

  /**
   * 拼装播放缓冲速度
   */
  final String getBufferSpeedText() {
    // The stats key is chosen by the URL: "m3u8?" wins over "mp4?", and neither gives a null key.
    // A missing or unparsable value becomes -1 and returns null. Otherwise bytes become KB by
    // integer division, so 204800 shows as 200KB/S.
    String key = null;
    String videoUrl = videoView.getVideoUrl();
    if (videoUrl != null && videoUrl.contains("m3u8?")) {
      key = "format=m3u8";
    } else if (videoUrl != null && videoUrl.contains("mp4?")) {
      key = "format=mp4";
    }
    String buffer = PlayerHelper.fetchFromXml(key, appContext);
    int speed = ParseUtil.parseInt(buffer, -1);
    if (speed >= 0) {
      return String.format("   缓冲 %sKB/S", Integer.valueOf(speed / 1024));
    }
    return null;
  }

  final void showBlockTip() {
    // Shows the block tip only when the layout contains it, and queues handler message 20 to run
    // 5000 ms later.
    View blockTipView = playerView.findViewById(R.id.block_tip);
    if (blockTipView != null) {
      playerController.resetLayout();
      blockTipView.setVisibility(View.VISIBLE);
      blockTipView.setOnClickListener(new PlaybackErrorClickListener(this));
      handler.sendEmptyMessageDelayed(20, 5000);
    }
  }

  /**
   * 显示网络流量提示框
   */
  private void showMobileWarning() {
    // Stops the current video before dialog 4098 is shown, so nothing keeps playing behind the
    // warning.
    if (videoView != null) {
      videoView.stopPlayback(true);
    }
    showDialogByCode(4098);
  }

  /**
   * 刷新标题并在直播时设置弹幕主题
   */
  private void refreshDanmuTopic() {
    // Does nothing before the view exists. While casting, the worker gets the current play item
    // instead of the controller getting a title. The live topic "danmu/live_<vid>" (for example
    // danmu/live_123) is set without subscribing, and only while no topic is set yet.
    if (!viewCreated) {
      return;
    }
    if (dlnaActive) {
      dmcWorker.setPlayItem(videoView.getPlayItem());
    } else {
      playerController.setTitle(videoView.getVideoTitle());
    }
    if (isLivePlaying() && videoView.getLiveVideo() != null && danmuTopic == null) {
      setDanmuTopic("danmu/live_" + videoView.getLiveVideo().getVid(), false);
    }
  }

  private void resetUpdateFlag() {
    recommendShown = false;
  }

  /**
   * Called once, from the first-inflate block of onCreateView. It passes the controller, the ad
   * wrappers and the web view to the video view, and appends five share platforms to
   * sharePlatforms.
   */
  private void initPlayerViews() {

    WebView webview = (WebView) playerView.findViewById(R.id.ipdx_need);
    videoView.initPlayer(getActivity(), playerController, preRollAd, pauseAd, logoAd, webview);
    videoView.setFragmentCallback(callback);
    if (videoView != null && playerController != null) {
      videoView.setLogo(playerLogo);
      videoView.setLoadingTextView((TextView) bufferView);
    }

    sharePlatforms.add(new SystemShareChannel(appContext));
    sharePlatforms.add(new FriendShareTarget(appContext));
    sharePlatforms.add(new TencentWeiboShare(appContext));
    sharePlatforms.add(new WeixinShareChannel(appContext, 1));
    sharePlatforms.add(new WeixinShareChannel(appContext, 2));

  }

  /**
   * 是否可以直接播放, 移动网络下先做提示
   */
  final boolean canPlayNow() {
    // Local and file sources always play. On a mobile network this returns false, and then either
    // the mobile warning dialog is shown or the video is stopped and checkMobileNetwork decides,
    // which may itself call play(). Other networks return true.
    if (videoView.isLocalSource() || videoView.isFilePlayItem()) {
      return true;
    }
    if (NetworkUtils.isMobileNetwork(appContext)) {
      LogUtils.error("移动网络");
      if (!DownloadHelper2.getInstance(appContext).isMobilePlayAllowed()) {
        showMobileWarning();
        return false;
      }
      if (videoView != null) {
        videoView.stopPlayback(true);
      }
      checkMobileNetwork(false);
      return false;
    }
    return true;
  }

  private void onReady() {
    if (callback != null) {
      callback.onPlayerReady();
    }
  }

  final void startDanmu() {
    // Bullet comments open only when four conditions hold: the view exists, the controller is in
    // full mode, the danmu switch is ON and the video is playing. The view mode reported is 0 or
    // 1, and other modes report nothing.
    if (!viewCreated) {
      return;
    }
    if (!playerController.isFullMode()) {
      return;
    }
    if (playerController.getDanmuConfig() != DanmuAPI.DanmuSwitch.ON) {
      return;
    }
    if (!videoView.getIsPlaying()) {
      return;
    }

    danmuLayout.open();
    final int viewMode = danmuLayout.getViewMode();
    if (viewMode == 0) {
      AccountManager.reportEvent(appContext, "danmu_view");
      LogUtils.error("open danmu_view");
    } else if (viewMode == 1) {
      AccountManager.reportEvent(appContext, "danmu_surfaceview");
      LogUtils.error("open danmu_surfaceview");
    }
    danmuView = danmuLayout.getDanmuView();
    danmuController = (DanmuController) danmuView.getController();
    // The update task is posted 500 ms later on a new Handler, which uses the looper of the
    // calling thread.
    new Handler().postDelayed(new DanmuUpdateTask(this), 500);
  }

  final void releaseDanmu() {
    // Closes the layout and drops the view, controller, loader and sender, and dismisses a showing
    // tip dialog. It unsubscribes from the push topic only when danmuTopicSubscribed is false.
    danmuLayout.close();
    danmuView = null;
    danmuController = null;
    if (danmuLoader != null) {
      danmuLoader.release();
      danmuLoader = null;
    }
    danmuSender = null;
    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
    if (!danmuTopicSubscribed)
      unsubscribeDanmu();
  }

  void updateBattery(Intent batteryIntent) {
    // A missing extra reads as -1. For example, level 45 with scale 50 gives round(4500 / 50) =
    // 90%. A missing level or scale leaves -1, so the text shows "-1%" and the drawable level is
    // not set.
    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

    int percentage = -1;
    if (level >= 0 && scale > 0) {
      percentage = Math.round((float) (level * 100) / scale);
    }
    TextView batteryText = (TextView) recommendView.findViewById(R.id.rec_battery);
    ImageView batteryImage = (ImageView) recommendView.findViewById(R.id.rec_image_battery);
    batteryText.setText(percentage + "%");
    batteryImage.setImageResource(getBatteryIcon(status));
    if (percentage >= 0 && percentage < 10000)
      batteryImage.getDrawable().setLevel(percentage);

  }

  /**
   * 根据状态获取电池图标
   * 
   * @param status
   *            电池状态
   */
  private int getBatteryIcon(int status) {
    int icon = -1;
    // Charging uses the charge icon; discharging, not charging and full share the plain icon; any
    // other status, including -1, uses the unknown icon.
    switch (status) {
      case BatteryManager.BATTERY_STATUS_CHARGING:
        icon = R.drawable.stat_sys_battery_charge;
        break;
      case BatteryManager.BATTERY_STATUS_DISCHARGING:
      case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
      case BatteryManager.BATTERY_STATUS_FULL:
        icon = R.drawable.stat_sys_battery;
        break;
      default:
        icon = R.drawable.stat_sys_battery_unknown;
    }
    return icon;
  }

  /**
   * 处理playlink中带参数的Uri指令
   * 
   * @param uri
   *            指令Uri
   */
  private void handleVideoUriWithParams(Uri uri) {
    // Reads playlink parameters. sid falls back to vid, cp defaults to 1, and view source defaults
    // to 26 unless viewfrom is present. A cp of 2 marks the item as cloud play and copies playstr
    // into the channel's play code before playChannelFull. The type parameter picks vod or live,
    // as in handleVideoUri.
    String type = uri.getQueryParameter("type");
    String cid = uri.getQueryParameter("sid");
    String vid = uri.getQueryParameter("vid");
    String startSeconds = uri.getQueryParameter("start_pos");
    String source = uri.getQueryParameter("source");
    int chcloudType = ParseUtil.parseInt(uri.getQueryParameter("cp"), 1);
    int viewFrom0 = 26;
    String sviewFrom = uri.getQueryParameter("viewfrom");
    if (sviewFrom != null)
      viewFrom0 = ParseUtil.parseInt(uri.getQueryParameter("viewfrom"));
    String playcode = null;
    if (cid == null)
      cid = vid;
    if ("ppvod".equals(type)) {
      if (videoView != null) {
        ChannelInfo clinfo = parseChannelInfo(cid);
        Video video = parseVideo(vid);
        int startTime = parseSeekSeconds(startSeconds);
        videoView.setForceSeekTo(startTime * 1000);
        if (chcloudType == 2) {
          videoView.setIsCloudPlay(true);
          playcode = uri.getQueryParameter("playstr");
          clinfo.setPlayCode(playcode);
          clinfo.mIsCloudPlay = true;
          playChannelFull(clinfo, video, viewFrom0, true, source);
        } else {
          playChannelFull(clinfo, video, viewFrom0, false, source);
        }
      }
    } else if ("zalnera2".equals(type)) {
      playLiveById(cid, viewFrom0, source);
    }
  }

  /**
   * 按Uri播放多媒体
   * 
   * @param uri          需要播放的具体标记
   * @param viewFromIn    来源标记
   */
  private void playFromUriWithView(Uri uri, int viewFromIn) {
    handleUriPlay(uri, viewFromIn);
  }

  /**
   * 应用控制器模式
   * 
   * @param mode    控制器模式
   */
  private void applyControllerMode(MediaControllerBase.ControllerMode mode) {
    // The navigation bar is updated only when switching between FULL and HALF, or when leaving
    // NONE; a repeat of the same mode skips it. After that, the mode is stored, the logo and
    // recommend panel are refreshed, bullet comments start or are released, and the screen type
    // and radio flag are set.
    if (MediaControllerBase.ControllerMode.FULL == controllerMode && MediaControllerBase.ControllerMode.HALF == mode
            || MediaControllerBase.ControllerMode.HALF == controllerMode && MediaControllerBase.ControllerMode.FULL == mode
            || MediaControllerBase.ControllerMode.NONE == controllerMode) {
      updateNavigationBar(mode);
    }
    controllerMode = mode;
    if (videoView != null) {
      updateLogoPosition();
    }
    if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
      ((PlayerRecommendView) recommendView.findViewById(R.id.rec_content)).setFullScreen(playerController.isFullMode());
      bindRecommendView();
    }

    if (playerController != null && playerController.isFullMode()) {
      startDanmu();
    } else {
      showingFullDetail = false;
      releaseDanmu();
    }
    if (playerController.isHalfMode()) {
      if (preRollAd.isShowing()) {
        preRollAd.setControllerMode(MediaControllerBase.ControllerMode.HALF);
      }
      closePauseAd();
      // The half mode screen type is 3 when halfScreen is set and 0 otherwise; full mode reads it
      // from PlayerSettings.
      if (halfScreen) {
        videoView.setScreenType(3);
      } else {
        videoView.setScreenType(0);
      }
    } else if (playerController.isFullMode()) {
      if (preRollAd.isShowing()) {
        preRollAd.setControllerMode(MediaControllerBase.ControllerMode.FULL);
      }
      videoView.setScreenType(PlayerSettings.getPlayScreen(appContext));
    }
    videoView.setRaidoPlay(MediaControllerBase.ControllerMode.RAIDO == mode);
  }

  private void handlePlayError(VideoPlayerFragment.PlayError msg) {
    // Only WIFI_NOT_ALLOW and VIRTUAL_MOBILE are handled here; other values do nothing.
    if (msg == VideoPlayerFragment.PlayError.WIFI_NOT_ALLOW) {
      showVirtualPlay(false);
    } else if (msg == VideoPlayerFragment.PlayError.VIRTUAL_MOBILE) {
      checkVirtualMobile(true);
    }
  }

  /**
   * @param cid      频道ID
   */
  private ChannelInfo parseChannelInfo(String cid) {
    // An empty id gives null; a non-numeric id throws NumberFormatException from Long.parseLong.
    // parseVideo, parseLiveVideo and parseSeekSeconds follow the same rule.
    return TextUtils.isEmpty(cid) ? null : new ChannelInfo(Long.parseLong(cid));
  }

  /**
   * 根据意图播放多媒体
   * 
   * @param intent
   */
  public void playFromIntent(Intent intent) {
    // Extras are tried in order: download info, then live video, then channel info, and the first
    // present one wins. play_position in seconds becomes a forced seek in milliseconds, and an
    // entry from_dlna turns ads off.
    if (videoView != null) {
      int viewFromValue = intent.getIntExtra("view_from", 26);
      boolean isCloudPlay = intent.getBooleanExtra("isCloudPlay", false);
      ChannelInfo channelInfo = (ChannelInfo) intent.getSerializableExtra("videoPlayer_ChannelInfo");
      Video v = (Video) intent.getSerializableExtra("videoPlayer_Video");
      LiveList.LiveVideo lv = (LiveList.LiveVideo) intent.getSerializableExtra("videoPlayer_LiveVideo");
      DownloadInfo downloadInfo = (DownloadInfo) intent.getSerializableExtra("videoPlayer_DownloadInfo");
      int startTime = intent.getIntExtra("play_position", 0);
      videoView.setForceSeekTo(startTime * 1000);
      boolean isFromDlna = intent.getBooleanExtra("from_dlna", false);
      // 从DLNA进入时不播放广告
      videoView.setIsPlayAd(!isFromDlna);
      // With autoPlay off, holdPlay makes the play methods below only set the item. It is reset
      // right after, so the hold applies to this call alone.
      holdPlay = !autoPlay;
      if (downloadInfo != null) {
        playDownload(downloadInfo, viewFromValue);
      } else if (lv != null) {
        playLive(lv, viewFromValue, null);
      } else if (channelInfo != null) {
        playChannelFull(channelInfo, v, viewFromValue, isCloudPlay, null);
      }
      holdPlay = false;
    }
  }

  /**
   * 处理pptvs://指令, 路径部分经过urlencode和base64编码
   * 
   * @param uri    指令Uri
   */
  private void handlePptvsUri(Uri uri) {
    final String tag = "pptvs://";
    int pos = tag.length();
    String path = uri.toString().substring(pos);

    LogUtils.debug("path:" + path);
    int split = -1;
    split = path.indexOf("&");
    if (split > 0) {
      path = path.substring(0, split);
    }
    try {
      path = URLDecoder.decode(path, "UTF-8");
    } catch (Exception ee) {
      LogUtils.error(ee.toString(), ee);
    }
    LogUtils.debug("path urldecode:" + path);
    try {
      path = PPTVBase64Encoding.decode(path, "<DECODE_KEY>");
    } catch (Exception t) {
      LogUtils.error(t.toString(), t);
    }
    LogUtils.debug("path PPTVBase64 decode:" + path);
    if (split > 0) {
      path = path + uri.toString().substring(split + pos);
    }
    uri = Uri.parse(tag + path);
    LogUtils.debug("uri decode:" + uri.toString());

    String type = uri.getQueryParameter("type");
    String cid = uri.getQueryParameter("channel_id");
    String vid = uri.getQueryParameter("video_id");
    String source = uri.getQueryParameter("source");
    String startSeconds = uri.getQueryParameter("start_pos");

    if ("ppvod".equals(type)) {
      playVideoByIds(cid, vid, source, 26, startSeconds);
    } else if ("zalnera2".equals(type)) {
      playLiveById(cid, 26, source);
    }
  }

  /**
   * 设置导航栏
   * 
   * @param mode  当前模式
   */
  private void updateNavigationBar(MediaControllerBase.ControllerMode mode) {
    // Below KitKat nothing changes. FULL hides the navigation bar and HALF shows it again; other
    // modes leave it as it is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (mode == MediaControllerBase.ControllerMode.FULL) {
        setNavigationHidden(true);
      } else if (mode == MediaControllerBase.ControllerMode.HALF) {
        setNavigationHidden(false);
      }
    }
  }

  /**
   * @param vid   视频ID
   */
  private Video parseVideo(String vid) {
    Video video;
    if (TextUtils.isEmpty(vid)) {
      video = null;
    } else {
      video = new Video();
      video.setVid(Long.parseLong(vid));
    }
    return video;
  }

  /**
   * 处理ppvod://指令
   * 
   * @param uri    指令Uri
   */
  private void handlePpvodUri(Uri uri) {
    String cid = uri.getHost();
    String vid = uri.getQueryParameter("video_id");
    String source = uri.getQueryParameter("source");
    String startSeconds = uri.getQueryParameter("start_pos");
    playVideoByIds(cid, vid, source, 26, startSeconds);
  }

  /**
   * @param vid   直播ID
   */
  private LiveList.LiveVideo parseLiveVideo(String vid) {
    LiveList.LiveVideo video;
    if (TextUtils.isEmpty(vid)) {
      video = null;
    } else {
      video = new LiveList.LiveVideo();
      video.setVid(Integer.parseInt(vid));
    }
    return video;
  }

  private void handleErrorCode(int code) {
    // Code 39320 shows the virtual-network panel without a found video, and 39321 rechecks the
    // mobile network with one; other codes are ignored.
    if (code == 39320) {
      showVirtualPlay(false);
    } else if (code == 39321) {
      checkVirtualMobile(true);
    }
  }

  /**
   * 处理pplive2://指令
   * 
   * @param uri    指令Uri
   */
  private void handleZalnera2Uri(Uri uri) {
    playLiveById(uri.getHost(), 26, uri.getQueryParameter("source"));
  }

  /**
   * @param startSeconds    起始时间
   */
  private int parseSeekSeconds(String startSeconds) {
    return TextUtils.isEmpty(startSeconds) ? 0 : Integer.parseInt(startSeconds);
  }

  /**
   * 异常页面
   * 
   * @param code    异常码
   */
  private void showErrorPage(int code) {
    // Hides the recommend and detail panels, the audio animation and the logo, then fills the
    // error container through ErrorPageBuilder. Code 1000 keeps the retry listener and adds an
    // extra action, 1001 keeps retry alone, and any other code replaces retry with
    // ErrorReloadClickListener.
    if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
      recommendView.setVisibility(View.GONE);
    }
    if (dipView != null) {
      dipView.setVisibility(View.GONE);
    }

    stopAudioAnimation();
    playerController.resetPlayState();
    playerController.resetLayout();
    errorContainer.removeAllViews();
    playerLogo.setVisibility(View.GONE);

    View.OnClickListener retryListener = new RetryClickListener(this);
    UnicomClickListener extraListener = null;
    if (code == 1000) {
      extraListener = new UnicomClickListener(this);
    } else if (code != 1001) {
      retryListener = new ErrorReloadClickListener(this);
    }
    ErrorPageBuilder.show(errorContainer, code, activity, retryListener, extraListener, new PlayerBackClickListener(this), true);
    errorContainer.setVisibility(View.VISIBLE);
  }

  /**
   * 展示付费面板
   * 
   * @param subChPriceInfo     是否显示试看结束提示
   */
  void showSubChannelPanel(boolean subChPriceInfo) {
    // Shows the pay panel for the current item. It returns at once if there is no play item or
    // while the error page is visible. Vod items bind video and price info with the channel title
    // as source name; live items bind live price info.
    if (null == videoView || null == videoView.getPlayItem())
      return;
    if (errorContainer != null && errorContainer.getVisibility() == View.VISIBLE) {
      return;
    }
    if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
      recommendView.setVisibility(View.GONE);
    }
    stopAudioAnimation();
    if (null != playerController) {
      playerController.resetLayout();
    }

    // The "trial ended" title is set only when asked for and the item is a valid sub-channel
    // video; otherwise the title is cleared.
    if (subChPriceInfo && dipView != null) {
      dipView.setTitle("");
      if (videoView.getPlayItem().isValidSubChannelVideo()) {
        dipView.setTitle("试看已结束，您可以选择：");
      }
    }
    PlayerControllerCallback callback = new PlayerControllerCallback(this);
    if (videoView.getPlayItem().video != null) {
      String sourceName = "";
      if (videoView.getPlayItem().channelInfo != null && videoView.getPlayItem().channelInfo.getTitle() != null) {
        sourceName = videoView.getPlayItem().channelInfo.getTitle();
      }
      dipView.bindVodDetail(videoView.getPlayItem().video, videoView.getPlayItem().channelPriceInfo, videoView.getPlayItem().allPriceInfo, sourceName, callback);
    } else if (videoView.getPlayItem().liveVideo != null) {
      dipView.bindLiveDetail(videoView.getPlayItem().liveVideo, videoView.getPlayItem().livePriceInfo, callback);
    }
    dipView.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing off mobile networks. When noPlay is true, it ends at an error page or the virtual
   * panel. When it is false, it chooses among play(), a dialog and an error page, based on several
   * factors: the isTelecomNet check, the operator user type and order info, try-watch state and
   * the mobile autoplay config.
   */
  final void checkMobileNetwork(boolean noPlay) {
    Context context = appContext;
    if (NetworkUtils.isMobileNetwork(context)) {
      boolean auto = ConfigUtil.isMobileAutoplayEnabled(appContext);
      int ut = OperatorUtil.getUserType(context);
      if (NetworkUtils.isTelecomNet(appContext)) {
        if (noPlay) {
          showErrorPage(1002);
        } else if (videoView != null && videoView.isTryWatch()
) {
          showDialogByCode(4115);
        } else if (auto) {
          play();
        } else {
          showDialogByCode(4103);
        }
      } else if (ut == 99 || ut == 1) {
        if (TextUtils.isEmpty(OperatorUtil.getOrderInfo(context))) {
          if (noPlay) {
            showVirtualPlay(true);
          } else if (videoView != null && videoView.isTryWatch()
) {
            showDialogByCode(4103);
          } else {
            showDialogByCode(4104);
          }
        } else {
          int t = OperatorUtil.getOrderType(context);
          if (t == 1 || t == 2) {
            if (noPlay) {
              showErrorPage(1002);
            } else if (NetworkUtils.getAPNType(context) != 3) {
              showDialogByCode(4102);
            } else if (videoView != null && videoView.isTryWatch()
) {
              showDialogByCode(4113);
            } else if (OperatorUtil.isTelecomVirtual(activity)) {
              if (auto) {
                play();
              } else {
                showErrorPage(1001);
              }
            } else {
              play();
            }
          } else {
            if (noPlay) {
              showVirtualPlay(true);
            } else if (videoView != null && videoView.isTryWatch()
) {
              showDialogByCode(4103);
            } else if (auto) {
              play();
            } else {
              showDialogByCode(4105);
            }
          }
        }
      } else {
        if (noPlay) {
          showVirtualPlay(true);
        } else if (auto) {
          play();
        } else {
          showDialogByCode(4103);
        }
      }
    }
  }

  /**
   * 虚拟移动网络
   * 
   * @param hasvideo
   */
  private void showVirtualPlay(boolean hasvideo) {
    // Replaces the error container content with the virtual layout, whose button retries playback
    // and whose back view leaves. The button text depends on whether a video was already found.
    errorContainer.removeAllViews();
    errorContainer.setVisibility(View.VISIBLE);
    LayoutInflater inflater = LayoutInflater.from(activity);
    View errorView = inflater.inflate(R.layout.virtual_layout, errorContainer, false);
    if (hasvideo) {
      TextView btn = (TextView) errorView.findViewById(R.id.btn);
      btn.setText("我们已经帮您找到视频，点击播放");
    } else {
      TextView btn = (TextView) errorView.findViewById(R.id.btn);
      btn.setText("点击进行播放");
    }
    errorView.findViewById(R.id.error_back).setOnClickListener(new PlayerBackClickListener(this));
    errorView.findViewById(R.id.btn).setOnClickListener(new RetryClickListener(this));
    errorContainer.addView(errorView);
    playerController.resetPlayState();
    playerController.resetLayout();
  }

  /**
   * When mobile play is not allowed, this shows the warning instead. Otherwise the video is
   * stopped and checkMobileNetwork gets hasvideo as its noPlay flag.
   */
  private void checkVirtualMobile(boolean hasvideo) {
    if (!DownloadHelper2.getInstance(appContext).isMobilePlayAllowed()) {
      showMobileWarning();
      return;
    }
    if (videoView != null) {
      videoView.stopPlayback(true);
    }
    checkMobileNetwork(hasvideo);
  }

  /**
   * 当网络断开时提示
   */
  public void showNetworkOff() {
    // Shows at most one "network off" toast until showNetworkOn or clearNetworkFlag resets
    // networkToastShown; file playback never toasts.
    if (networkToastShown || videoView == null) {
      return;
    }
    if (videoView.isFilePlayItem()) {
      return;
    }
    Context context = appContext;
    if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
      String msg = context.getResources().getString(R.string.player_network_off);
      ToastHelper.makeToast(msg, appContext);
      networkToastShown = true;
    }
  }

  /**
   * 当网络可用时更新提示
   */
  public void showNetworkOn() {
    // Marks the network as up on the controller and, for network sources over mobile data, toasts
    // a mobile-data notice before re-arming the off toast.
    if (playerController != null) {
      playerController.setNetworkState(true);
    }

    Context context = appContext;
    if (videoView != null && !videoView.isFilePlayItem() && context != null && NetworkUtils.isMobileNetwork(context)) {
      String msg = context.getResources().getString(R.string.player_mobile_on);
      ToastHelper.makeToast(msg, appContext);
    }
    networkToastShown = false;
  }

  /**
   * 清理网络状态标识
   */
  public void clearNetworkFlag() {
    if (playerController != null) {
      playerController.setNetworkState(false);
    }
    networkToastShown = false;
  }

  public boolean isShowingFullDetail() {
    return showingFullDetail;
  }

  public void stopByActivity() {
    // Stops playback and lets the audio-back manager refresh its state if this fragment is the
    // current one.
    if (videoView != null) {
      videoView.stopPlayback(true);
    }
    AudioBackManager.getInstance().refreshIfCurrent(this);
  }

  public boolean isLiveTimeShifted() {
    return videoView != null ? videoView.isLiveTimeShifted() : false;
  }

  public void closePauseAd() {
    if (pauseAd != null && pauseAd.isShowing()) {
      pauseAd.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
    }
  }

  public boolean isLivePlaying() {
    return videoView != null ? videoView.isLive() : false;
  }

  public boolean hasNextVideo() {
    return videoView != null ? videoView.hasNext() : false;
  }

  public boolean isLiveStream() {
    return videoView != null ? videoView.isLive() : false;
  }

  public boolean isBoxPlaying() {
    return videoView != null ? (videoView.getBoxPlay() != null) : false;
  }

  public BoxPlay2 getBoxPlay() {
    // Needs a video view; unlike the checks above, it does not test for null.
    return videoView.getBoxPlay();
  }

  /**
   * 标记不播放广告, 在视图创建时传给播放器
   */
  public void markNoAd() {
    forceNoAd = true;
  }

  public void subscribeDanmu() {
    if (activity != null) {
      // Subscribes the push callback to the current topic; the topic may still be null if
      // setDanmuTopic was never called.
      PPTVPushManager.getInstance(activity).subscribe(danmuTopic, pushCallback);
      LogUtils.error("alice -- > " + danmuTopic);
    }
  }

  public void unsubscribeDanmu() {
    if (activity != null) {
      PPTVPushManager.getInstance(activity).unsubscribe(danmuTopic);
    }
  }

  public void recordDetailEnd() {
    LogUtils.error("times onEvent---> DETAIL_END");
    // The cost reaches the video view only when the view exists and a begin time was recorded;
    // otherwise onCreateView passes it later.
    detailEndTime = SystemClock.elapsedRealtime();
    if (videoView != null && detailBeginTime > 0) {
      videoView.setDtailCost(detailEndTime - detailBeginTime);
    }
  }

  public void recordDetailBegin() {
    LogUtils.error("times onEvent---> DETAIL_BEGIN");
    detailBeginTime = SystemClock.elapsedRealtime();
  }

  public void playNext() {
    if (videoView != null && !videoView.isLive()) {
      videoView.playNext();
    }
  }

  public boolean isAudioMode() {
    return audioMode;
  }

  public void resetFansPosition() {
    if (videoView != null) {
      videoView.setFansHistoryPosition(0L);
    }
  }

  /**
   * 根据提示码弹出对话框或错误页
   * 
   * @param code    提示码
   */
  public void showDialogByCode(int code) {
    // Any open dialog is dismissed first, so at most one pendingDialog is held. Codes 4103 and
    // 4114 show error page 1001, and 4104 and 4105 show page 1000. An unknown code shows nothing,
    // though it still closes the earlier dialog.
    if (pendingDialog != null) {
      pendingDialog.dismiss();
      pendingDialog = null;
    }
    switch (code) {
      case 4098:
        pendingDialog = DialogUtil.createMobileDataWarningDialog(activity);
        break;
      case 4101:
        pendingDialog = DialogUtil.createMobileDataWarningDialog(activity);
        break;
      case 4102:
        pendingDialog = UnicomDialogHelper.createWapDialog(activity);
        break;
      case 4103:
        showErrorPage(1001);
        break;
      case 4104:
        showErrorPage(1000);
        break;
      case 4105:
        showErrorPage(1000);
        break;
      case 4112:
        pendingDialog = UnicomDialogHelper.createExchangeDialog(activity, new PlayerDialogClickListener(this));
        break;
      case 4113:
        // Uses the telecom virtual text when OperatorUtil reports that virtual network, and the
        // other virtual text otherwise.
        if (OperatorUtil.isTelecomVirtual(activity)) {
          pendingDialog = UnicomDialogHelper.createVirtualDialog(activity, R.string.telecom_virtual_player);
          break;
        }
        pendingDialog = UnicomDialogHelper.createVirtualDialog(activity, R.string.unicom_virtual);
        break;
      case 4114:
        showErrorPage(1001);
        break;
      case 4115:
        pendingDialog = UnicomDialogHelper.createVirtualDialog(activity, R.string.telecom_virtual_player);
        break;
      default:
        break;
    }
    if (pendingDialog != null) {
      pendingDialog.show();
    }
  }

  /**
   * 处理传入的播放意图
   * 
   * @param intent    播放intent
   */
  public void handlePlayIntent(Intent intent) {
    // A playlink extra wins over everything else. Otherwise the view source is read, and
    // ACTION_VIEW links go to the handler for their scheme, with unknown schemes passed to the
    // video view as a plain URI. Other actions read play extras through playFromIntent.
    if (intent != null) {
      String links = intent.getStringExtra("playlink");
      if (links != null) {
        handleVideoUriWithParams(Uri.parse(links));
      } else {
        this.viewFrom = intent.getIntExtra("view_from", 26);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
          Uri uri = intent.getData();
          if (uri != null) {
            String protocol = uri.getScheme();
            if ("video".equals(protocol)) {
              handleVideoUri(uri);
            } else if ("pptvs".equals(protocol)) {
              handlePptvsUri(uri);
            } else if ("ppvod".equals(protocol)) {
              handlePpvodUri(uri);
            } else if ("zalnera2".equals(protocol)) {
              handleZalnera2Uri(uri);
            } else {
              playFromUriWithView(uri, viewFrom);
            }
          }
        } else {
          playFromIntent(intent);
          refreshDanmuTopic();
        }
      }
    }
  }

  /**
   * 按Uri播放
   * 
   * @param uri             播放Uri
   * @param viewfromvalue   观看来源
   */
  public void handleUriPlay(Uri uri, int viewfromvalue) {
    // Plays the URI with the view source as a string. A view source of -1 together with a positive
    // local_video_id in the activity intent also attaches a local play item.
    Intent intent = activity.getIntent();
    if (videoView != null) {
      videoView.playUriWithViewFrom(uri, String.valueOf(viewfromvalue));
      if (intent != null) {
        long localvideoid = intent.getLongExtra("local_video_id", -1);
        if (-1 == viewfromvalue && localvideoid > 0) {
          ChannelVideoView$LocalPlayItem localPlayItem = new ChannelVideoView$LocalPlayItem(activity, localvideoid);
          videoView.setLocalPlayItem(localPlayItem);
        }
      }
    }
    refreshDanmuTopic();
  }

  /**
   * 针对常规channelInfo的播放
   * 
   * @param channelInfo      频道Info
   * @param video            视频video
   * @param viewFrom         观看来源
   */
  public void playChannel(ChannelInfo channelInfo, Video video, int viewFrom, String source) {
    playChannelFull(channelInfo, video, viewFrom, false, source);
  }

  /**
   * 针对具体频道、视频的播放
   * 
   * @param channelInfo      频道Info
   * @param video            视频video
   * @param viewFrom         观看来源
   * @param isCloudPlay      是否云播
   */
  public void playChannelFull(ChannelInfo channelInfo, Video video, int viewFrom, boolean isCloudPlay, final String source) {
    // Sets the item and starts it unless holdPlay is set. The cloud-play flag is applied after
    // play() is called.
    resetUpdateFlag();
    if (videoView != null) {
      videoView.setPlayItem(channelInfo, video, String.valueOf(viewFrom), source);
      if (!holdPlay) {
        videoView.play();
      }
      videoView.setIsCloudPlay(isCloudPlay);
    }
    // A channel of type 2 with a video queues one episode check per channel vid. The vid is put in
    // requestedVids first, so a second call does not queue it again.
    if (channelInfo != null && video != null && 2 == ParseUtil.parseInt(channelInfo.getType())
        && !requestedVids.containsKey(channelInfo.getVid())) {
      requestedVids.put(channelInfo.getVid(), false);
      ThreadPool.add(new EpisodeIntroCheckTask(this, channelInfo, video));
    }
    // When the video is the last episode of a detail list, a RecommendLoader is queued if any of
    // three hold: no result is loaded yet, there is no callback, or the callback refuses
    // play-next. Audio mode never loads one.
    if (!audioMode && video != null && channelInfo instanceof ChannelDetailInfo) {
      ChannelDetailInfo currChannel = (ChannelDetailInfo) channelInfo;
      if (currChannel.getVideoList() != null && !currChannel.getVideoList().isEmpty()) {
        if (video.getVid() == currChannel.getVideoList().get(currChannel.getVideoList().size() - 1).getVid()) {
          if (recommendResult == null || callback == null || !callback.canPlayNext()) {
            ThreadPool.add(new RecommendLoader(this, true));
          }
        }
      }
    }
    refreshDanmuTopic();
  }

  /**
   * 直播播放
   * 
   * @param lv              直播内容
   * @param viewFrom        观看来源
   */
  public void playLive(LiveList.LiveVideo lv, int viewFrom, String source) {
    // Sets the live item and starts it unless holdPlay is set, then refreshes the title and live
    // topic.
    if (videoView != null) {
      videoView.setPlayItem(lv, String.valueOf(viewFrom), source);
      if (!holdPlay) {
        videoView.play();
      }
    }
    refreshDanmuTopic();
  }

  /**
   * 下载视频播放
   * 
   * @param info          下载信息
   * @param viewFrom      观看来源
   */
  public void playDownload(DownloadInfo info, int viewFrom) {
    // Besides the plain item, a download play item is attached whenever the activity has an
    // intent.
    Intent intent = activity.getIntent();
    if (videoView != null) {
      videoView.setPlayItem(info, String.valueOf(viewFrom));
      if (!holdPlay) {
        videoView.play();
      }
      if (intent != null) {
        ChannelVideoView$DownloadPlayItem playItem = new ChannelVideoView$DownloadPlayItem(activity, info);
        videoView.setDownloadPlayItem(playItem);
      }
    }

    refreshDanmuTopic();
  }

  /**
   * 是否自动播放: with false, playFromIntent only sets the intent's item and play() starts it (the
   * other play methods, e.g. a channel picked in the player, still play at once).
   */
  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  /**
   * 设置控制器的模式, 视图未创建时先保存
   * 
   * @param mode    控制器模式
   */
  public void setControllerMode(MediaControllerBase.ControllerMode mode) {
    // Before the view exists the mode is only stored; afterwards, the controller is switched and
    // applyControllerMode updates the bar, logo, bullet comments and screen type.
    if (!viewCreated) {
      controllerMode = mode;
    } else {
      playerController.setMode(mode);
      applyControllerMode(mode);
    }
  }

  /**
   * 设置回调对象
   */
  public void setCallback(VideoPlayerFragment$Callback callback) {
    this.callback = callback;
  }

  /**
   * 显示播放错误, 视图未创建时先保存
   * 
   * @param code    错误类型
   */
  public void showPlayError(VideoPlayerFragment.PlayError code) {
    // Before the view exists the error is stored for onCreateView. After that, detail and offline
    // errors show pages 412 and 410, and the network cases go to their panels. A null code shows
    // page 0.
    if (!viewCreated) {
      pendingPlayError = code;
    } else {
      int errorCode = 0;
      if (code == VideoPlayerFragment.PlayError.DETAIL_REQUEST_ERROR) {
        errorCode = 412;
      } else if (code == VideoPlayerFragment.PlayError.EPISODE_OFFLINE) {
        errorCode = 410;
      } else if (code == VideoPlayerFragment.PlayError.VIRTUAL_FORBIDDEN) {
        showVirtualPlay(true);
        return;
      } else if (code == VideoPlayerFragment.PlayError.VIRTUAL_MOBILE || code == VideoPlayerFragment.PlayError.WIFI_NOT_ALLOW) {
        handlePlayError(code);
        return;
      }
      showErrorPage(errorCode);
    }
  }

  /**
   * 继续已在设备上播放的媒体
   * 
   * @param item    设备上的播放项
   */
  public void playOnDevice(PlayingDevice item) {
    // Resumes a play item already running on a device. It is ignored while a cast is active or
    // before the view exists, so it never replaces a running cast.
    if (item == null || dlnaActive || videoView == null || playerController == null) {
      return;
    }
    videoView.setPlayMode(item.playItem);
    castToRenderer(item.renderDevice, true, item);
    playerController.showDlnaPanel();
  }

  /**
   * 推送媒体到指定设备播放
   * 
   * @param renderDevice    设备
   */
  public void castToDevice(RenderDevice renderDevice) {
    castToRenderer(renderDevice, false, null);
  }

  /**
   * Casts a given item instead of the current one, with the same guard against replacing an active
   * cast.
   */
  public void castItemToDevice(RenderDevice renderDevice, PlayItem item) {
    if (renderDevice == null || item == null || dlnaActive || videoView == null || playerController == null) {
      return;
    }
    videoView.setPlayMode(item);
    castToRenderer(renderDevice, false, null);
    playerController.showDlnaPanel();
  }

  /**
   * @param renderDevice   设备
   * @param b              是否继续设备上的播放
   * @param oldItem        设备上已有的播放项
   */
  public void castToRenderer(RenderDevice renderDevice, boolean b, PlayingDevice oldItem) {
    // Needs a video view and allowed playback. An unfinished pre-roll is stopped first, and a
    // running cast is torn down before the new device is checked. A null device or a missing play
    // item therefore ends the old cast without starting a new one.
    if (videoView == null || !playbackAllowed) {
      return;
    }
    if (preRollAd != null && !videoView.isAdFinished()) {
      preRollAd.stop(AdErrorEnum.DLNA_PUSH.val());
    }
    if (dlnaActive) {
      dmcWorker.stop();
      fallbackDlnaStop();
    }
    if (renderDevice != null) {
      PlayItem playItem = videoView.getPlayItem();
      if (playItem != null) {
        // Local-file play items take the current URL as their file URI, so the device gets a
        // playable address.
        if (playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_QUDIAN) {
          playItem.fileUri = videoView.getVideoUrl();
        }
        // Live items need a device that sets supportZALNERA; otherwise a toast is shown and no
        // cast starts.
        if (playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE && !renderDevice.supportZALNERA) {
          ToastHelper.makeToast(getResources().getString(R.string.dlna_dmr_not_support), appContext);
          return;
        }
      } else {
        return;
      }
      // The resume position goes in seconds; for example, 95500 ms from the player becomes 95.
      playItem.position = videoView.getCurrentPosition() / 1000;
      PlayingDevice current = oldItem;
      if (current == null) {
        current = new PlayingDevice();
        current.playItem = playItem;
        current.renderDevice = renderDevice;
        current.boxPlay = videoView.getBoxPlay();
      }
      dlnaActive = true;
      dmcWorker = new VideoPlayerFragment$DMCworker(current, appContext, playerController.getDmrControl(), b);
      dmcWorker.setCallback(callback);
      playerController.onDlnaStart();
      videoView.stopPlayback(true);
      playerController.resetLayout();
      dmcWorker.register();
      // The registry is cleared before the device is put under its uuid, so it holds only the
      // current cast.
      PlayingDeviceRegistry.playingDevices.clear();
      PlayingDeviceRegistry.playingDevices.put(current.renderDevice.uuid, current);
      if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
        recommendView.setVisibility(View.GONE);
      }
    }
  }

  public void setPlayItem(PlayItem item) {
    if (videoView != null) {
      videoView.setPlayMode(item);
    }
    refreshDanmuTopic();
  }

  public void setContentId(String contentId) {
    LogUtils.info("bob-----setContentId");
    this.contentId = contentId;

  }

  /**
   * @param value        弹幕主题
   * @param subscribed   是否立即订阅
   */
  public void setDanmuTopic(String value, boolean subscribed) {
    // The topic is stored either way, and subscribed at once only when asked; releaseDanmu reads
    // the stored flag later.
    danmuTopic = value;
    danmuTopicSubscribed = subscribed;
    if (!subscribed)
      return;
    subscribeDanmu();
  }

  /**
   * @param listParade   直播节目单
   */
  public void setLiveParade(List<LiveParade> listParade) {
    LiveList.LiveVideo liveVideo = getLiveVideo();
    if (liveVideo != null) {
      liveVideo.listParade = listParade;
    }
  }

  public void setAdEnabled(boolean shouldEnable) {
    adEnabled = shouldEnable;
  }

  public String getDlnaDeviceUuid() {
    // Returns the device uuid only while casting; it returns null otherwise.
    return dlnaActive ? dmcWorker.getDeviceUuid() : null;
  }

  /**
   * 设置播放错误码, 视图未创建时先保存
   */
  public void setPlayError(int code) {
    // Before the view exists the code waits in pendingErrorCode. Afterwards, 39319 shows the
    // virtual panel with a found video, 39320 and 39321 go to handleErrorCode, and any other code
    // becomes an error page.
    if (!viewCreated) {
      pendingErrorCode = code;
    } else {
      LogUtils.error("july06:setPlayError=" + code);
      if (code == 39319) {
        showVirtualPlay(true);
      } else if (code != 39321 && code != 39320) {
        showErrorPage(code);
      } else {
        handleErrorCode(code);
      }
    }
  }

  public void sendDanmu(String danmu) {
    // Sends the text with the live time or play position divided by 100 (for example 12345 becomes
    // 123) and the live or vod vid. The text is also added locally when a danmu controller exists.
    long curPos = !videoView.isLive() ? videoView.getCurrentPosition() : videoView.getLiveCurTime();
    long curVid = isLivePlaying() ? videoView.getLiveVideo().getVid() : videoView.getVideo().vid;
    DanmuAPI.sendDanmu(appContext, danmu, String.valueOf(curVid), videoView.isLive(), curPos / 100, null);
    if (danmuController != null) {
      danmuController.addSentDanmu(danmu, isLivePlaying());
    }
  }

  /**
   * 设置是否允许播放
   */
  public void setPlaybackAllowed(boolean playbackAllowed) {
    // Requires the view to exist, since the controller is used without a null check; the flag also
    // gates resumePlayback and castToRenderer.
    this.playbackAllowed = playbackAllowed;
    playerController.setButtonsEnabled(playbackAllowed);
  }

  public void reportAdError(int currentTime) {
    if (preRollAd != null && preRollAd.isShowing()) {
      preRollAd.stop(currentTime);
    }
  }

  /**
   * 隐藏或显示导航栏, 沉浸式标志通过反射获取
   */
  protected void setNavigationHidden(boolean hidden) {
    // The immersive flags are looked up by reflection. If either field is missing, the Throwable
    // handler logs and leaves visibility unchanged. Hiding ORs 2 and both flags into the current
    // value, and showing clears the same bits. The visibility listener is attached only on the
    // first call.
    try {
      View view = this.playerView;
      if (view != null) {
        int systemUiVisibility = view.getSystemUiVisibility();
        int immersiveSticky = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
        int layoutHideNavigation = View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION").getInt(null);
        if (!uiVisibilityListenerSet) {
          uiVisibilityListenerSet = true;
          view.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
        if (hidden) {
          view.setSystemUiVisibility(systemUiVisibility | 2 | immersiveSticky | layoutHideNavigation);
        } else {
          view.setSystemUiVisibility(systemUiVisibility & ~2 & ~immersiveSticky & ~layoutHideNavigation);
        }
      }
    } catch (Throwable e) {
      LogUtils.error("error when hide navigation");
    }
  }

  public boolean isAdShowing() {
    return videoView != null && videoView.isAdPlaying();
  }

  /**
   * Shows the audio view in audio mode, then resets dialogPlay so that play() starts the current
   * video. Casting resumes on the device. Local files play at once. Mobile data goes through the
   * warning or checkMobileNetwork. Other networks hide the detail panel and play. Offline, a toast
   * appears only if nothing is playing.
   */
  public void resumePlayback() {
    if (videoView == null || activity == null)
      return;
    if (audioMode) {
      videoView.setVisibility(View.GONE);
      audioView.setVisibility(View.VISIBLE);
      audioAnimation.start();
    }
    dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
    if (!playbackAllowed)
      return;

    if (dlnaActive) {
      dmcWorker.startPlayback();
      if (callback != null && videoView != null && videoView.getPlayItem() != null) {
        callback.playVideo(videoView.getPlayItem().video);
      }
      return;
    }

    if (videoView.isLocalSource() || videoView.isFilePlayItem()) {
      LogUtils.error("本地文件");
      play();
      return;
    }

    Context context = activity.getApplicationContext();

    if (NetworkUtils.isNetworkAvailable(context)) {
      if (NetworkUtils.isMobileNetwork(context)) {
        LogUtils.error("移动网络");
        if (!DownloadHelper2.getInstance(context).isMobilePlayAllowed()) {
          showMobileWarning();
          return;
        }
        if (callback != null && videoView != null && videoView.getPlayItem() != null) {
          callback.playVideo(videoView.getPlayItem().video);
        }
        if (videoView != null) {
          videoView.stopPlayback(true);
        }
        checkMobileNetwork(false);
      } else {
        if (dipView != null) {
          dipView.setVisibility(View.GONE);
        }
        if (playerController != null) {
          playerController.setVisibility(View.VISIBLE);
        }
        play();
      }
    } else {
      if (videoView.getIsPlaying()) {
        LogUtils.error("已经播放起来，断网，不弹框");
      } else {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
      }
    }
  }

  public void setPriceTipFlag(boolean b) {
    priceTipFlag = b;
  }

  /**
   * For network sources the pre-roll is stopped and playback stopped, with stoppedOnMobile marked.
   * For local sources an unfinished, showing pre-roll is only paused.
   */
  public void onHomePress() {

    if (videoView == null) {
      return;
    }

    if (!videoView.isLocalSource() && !videoView.isFilePlayItem()) {
      if (preRollAd != null) {
        preRollAd.stop(AdErrorEnum.HOMEBTN_PRESS_IN_3G.val());
      }
      videoView.stopPlayback(true);
      videoView.stoppedOnMobile = true;
    } else if (!videoView.isAdFinished() && preRollAd != null && preRollAd.isShowing()) {
      preRollAd.pause();
    }

    AudioBackManager.getInstance().refreshIfCurrent(this);
  }

  /**
   * Runs only in audio mode and sets the audio notification. For download playback a forced exit
   * restarts playback and passes false, while other exits pass true. For other modes a forced exit
   * pauses and passes true. Any case not playing passes false.
   */
  public void showExitTip(boolean forceExit) {
    if (videoView == null || !audioMode)
      return;
    if (videoView.getIsPlaying()) {
      if ((videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
        if (forceExit) {
          videoView.startPlayback();
          AudioBackManager.getInstance().showNotification(this, appContext, videoView.getVideoTitle(), false);
        } else {
          AudioBackManager.getInstance().showNotification(this, appContext, videoView.getVideoTitle(), true);
        }
      } else if (forceExit) {
        videoView.pausePlayback();
        AudioBackManager.getInstance().showNotification(this, appContext, videoView.getVideoTitle(), true);
      } else {
        AudioBackManager.getInstance().showNotification(this, appContext, videoView.getVideoTitle(), false);
      }
    } else {
      AudioBackManager.getInstance().showNotification(this, appContext, videoView.getVideoTitle(), false);
    }
  }

  public void play() {

    // If PLAY_NEXT has no next episode, the call falls through to the last branch and dialogPlay
    // keeps PLAY_NEXT. The last branch starts the current item only when it is not already
    // playing.
    if (dialogPlay == VideoPlayerFragment$DialogPlay.PLAY_NEXT && videoView.hasNext()) {
      videoView.playNext();
      dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
    } else if (dialogPlay == VideoPlayerFragment$DialogPlay.PLAY_VIDEO && pendingVideo != null) {
      videoView.playVideoWithCheck(pendingVideo);
      dialogPlay = VideoPlayerFragment$DialogPlay.PLAY;
      pendingVideo = null;
    } else if (!videoView.getIsPlaying()) {
      videoView.setDacStartTime(startTime);
      videoView.startPlay();
      resetControls();
    }

  }

  /**
   * 关闭所在的Activity
   */
  public void finishActivity() {
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Returns early in audio mode while the detail panel is not visible, and while casting, so audio
   * or the device keeps playing. The activity pause is flagged as final when the activity is gone
   * or finishing, or for VR video.
   */
  public void onPauseFragment() {
    PlayerHelper.getInstance().clearFragment(this);
    if (vrSurfaceView != null) {
      try {
        LogUtils.error("alice ==> vrSurfaceView onPause : " + vrSurfaceView);
        vrSurfaceView.onPause();
      } catch (Exception e) {
        LogUtils.error("alice ==> vrSurfaceView onPause : " + e, e);
      }
    }
    if (videoView == null || (audioMode && (dipView == null || dipView.getVisibility() != View.VISIBLE)) || dlnaActive) {
      return;
    }
    videoView.onActivityPause(activity == null || activity.isFinishing() || isVrVideo);
    if (dipView != null && dipView.getVisibility() == View.VISIBLE) {
      videoView.stopPlayback(true);
    }

  }

  /**
   * Registers this fragment with PlayerHelper and, unless casting, resumes the VR surface and
   * navigation state. In audio mode it also re-attaches to the audio-back manager. Playback
   * resumes only if the user did not pause it.
   */
  public void onResumeFragment() {
    PlayerHelper.getInstance().setFragment(this);
    if (dlnaActive) {
      return;
    }
    if (vrSurfaceView != null) {
      try {
        LogUtils.error("alice ==> vrSurfaceView onResume : " + vrSurfaceView);
        vrSurfaceView.onResume();
      } catch (Exception e) {
        LogUtils.error("alice ==> vrSurfaceView onResume : " + e, e);
      }
    }
    updateNavigationBar(this.controllerMode);
    if (audioMode) {
      AudioBackManager.getInstance().setFragment(this);
      AudioBackManager.getInstance().refreshIfCurrent(this);
      AudioBackManager.getInstance().registerPhoneListener(appContext, this);
    }
    resetControls();
    if (videoView != null && !playerController.isPausedByUser()) {
      videoView.onActivityResume();
    }
  }

  public void pausePlayback() {

    // Pauses only while the view reports playing; in audio mode an already shown notification is
    // refreshed.
    if (videoView == null || !videoView.getIsPlaying()) {
      return;
    }

    videoView.pausePlayback();
    if (audioMode) {
      if (AudioBackManager.getInstance().isNotificationShown()) {
        showExitTip(false);
      }
    }

  }

  public void resumeIfPlaying() {
    // Starts playback only when getIsPlaying already reports true, and then refreshes a shown
    // audio notification.
    if (videoView == null || !videoView.getIsPlaying()) {
      return;
    } else {
      videoView.startPlayback();
    }
    if (audioMode) {
      if (AudioBackManager.getInstance().isNotificationShown()) {
        showExitTip(false);
      }
    }
  }

  /**
   * 处理Activity结果前调用, 子类可覆盖
   */
  public void onActivityResultHook() {

  }

  /**
   * UDP is turned off when no other player fragment is active and no downloads are running. In
   * audio mode without the detail panel, with no ad and no cast and a live activity, it shows the
   * notification and returns without stopping, so audio keeps going.
   */
  public void releaseOnClose() {

    VideoPlayerFragment activePlayer = PlayerHelper.getInstance().getFragment();
    if ((activePlayer == null || activePlayer == this) && DownloadHelper.getVideoDownloadingNum(appContext) <= 0) {
      AppUtils.enableUdp(false);
      LogUtils.error("close udp");
    }

    if (videoView == null)
      return;

    if (audioMode && (dipView == null || dipView.getVisibility() != View.VISIBLE)) {
      if (!videoView.isAdPlaying() && !dlnaActive) {
        if (activity != null && !activity.isFinishing()) {
          showExitTip(false);
          return;
        }
      } else {
        AudioBackManager.getInstance().refreshIfCurrent(this);
      }
    }
    videoView.stopPlayback(true);

  }

  /**
   * Must run after playback ends: it detaches from the audio manager, stops any showing pre-roll
   * and logo ad, detaches the video view and releases both shared player instances.
   */
  public void releaseResources() {
    if (audioMode) {
      AudioBackManager.getInstance().detachFragment(this);
      AudioBackManager.getInstance().unregisterPhoneListener(appContext, this);
    }
    if (null != preRollAd && preRollAd.isShowing()) {
      preRollAd.stop(AdErrorEnum.OTHER_USER_CLOSE.val());
    }
    if (null != logoAd && logoAd.isShowing()) {
      logoAd.stop(0);
    }
    if (videoView != null) {
      videoView.detach();
    }
    PptvMediaPlayer.releaseInstance();
    SystemMediaPlayer.releaseInstance();
  }

  public boolean isDownloadPlaying() {
    return videoView != null ? (videoView.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO) : false;
  }

  /**
   * The hook runs before the request codes are checked. Code 10 reacts only to RESULT_OK. Codes 11
   * and 21 check AccountManager.isVip, and 12 and 22 check AccountPreferences.isVip. The odd and
   * even pairs switch to format 3 and 22 respectively.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.debug("Videoplayfragment = > " + requestCode + ", " + resultCode);
    onActivityResultHook();

    if (10 == requestCode && Activity.RESULT_OK == resultCode) {
      playerController.onBuySuccess();
    } else if (11 == requestCode) {
      if (AccountManager.isVip(appContext)) {
        videoView.switchFt(3);
      }
    } else if (21 == requestCode) {
      if (AccountManager.isVip(appContext)) {
        videoView.switchFt(22);
      }
    } else if (12 == requestCode) {
      if (AccountPreferences.isVip(appContext)) {
        videoView.switchFt(3);
      }
    } else if (22 == requestCode && AccountPreferences.isVip(appContext)) {
      videoView.switchFt(22);
    }
  }

  /**
   * Resets the audio-back manager, stores both contexts, queues the BPX check and starts DMC when
   * enabled. A VR flag in the arguments overrides the saved-state one.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AudioBackManager.getInstance().release();

    appContext = getActivity().getApplicationContext();
    activity = getActivity();

    UnicomDialogHelper.register(this);
    if (appContext != null) {
      ThreadPool.add(new BpxVersionChecker(this));
      if (DownloadHelper2.getInstance(appContext).isDmcEnabled()) {
        DMCUIReceiver.startDmc(appContext);
      }
    }
    if (savedInstanceState != null) {
      isVrVideo = savedInstanceState.getBoolean("extra_is_vr_video", false);
    }
    if (getArguments() != null) {
      isVrVideo = getArguments().getBoolean("extra_is_vr_video", false);
    }
  }

  /**
   * The view tree is built only on the first call and reused afterwards. It is detached from any
   * old parent before being returned, and dipView is looked up each time.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    if (playerView == null) {
      playerView = inflater.inflate(R.layout.video_player, container, false);
      rootView = playerView.findViewById(R.id.root);
      recommendView = playerView.findViewById(R.id.player_recommend);
      errorContainer = (ViewGroup) playerView.findViewById(R.id.error_content);
      danmuLayout = (DanmuLayout) playerView.findViewById(R.id.player_danmu);
      playerController = (VideoPlayerController) playerView.findViewById(R.id.player_control);
      playerController.setControllCall(controlCallback);
      gestureView = (ControllerGeatureView) playerView.findViewById(R.id.player_touch);
      // VR video skips the touch gesture wiring; the VR surface takes clicks from the same gesture
      // callback instead.
      if (!isVrVideo) {
        gestureView.setGeatureCallback(playerController.getGeatureCallback());
        playerController.setTouchView(gestureView);
      }
      videoView = (ChannelVideoView) playerView.findViewById(R.id.videoview);
      audioView = (ImageView) playerView.findViewById(R.id.audioview);
      audioAnimation = new LoadingDrawable(activity);
      audioView.setImageDrawable(audioAnimation);
      preRollAd = (CommonAdWraper) playerView.findViewById(R.id.preroll_ad_wraper);
      pauseAd = (CommonAdWraper) playerView.findViewById(R.id.pause_ad_wraper);
      videoView.adEnabled = adEnabled;
      videoView.setIsPlayAd(!forceNoAd);
      if (isVrVideo) {
        vrSurfaceView = (VRSurfaceView) playerView.findViewById(R.id.vrvideoview);
        vrSurfaceView.setVisibility(View.VISIBLE);
        PanoramicRenderer renderer = new PanoramicRenderer(appContext);
        // The VR renderer uses the built-in or the system player singleton as PlayerSettings says.
        // The video view records which one, and releaseResources frees both.
        if (PlayerSettings.getVrUseBuiltInPlayer(appContext)) {
          renderer.setPlayer(PptvMediaPlayer.getInstance(appContext));
          videoView.vrUsePptvPlayer = true;
        } else {
          renderer.setPlayer(SystemMediaPlayer.getInstance(appContext));
          videoView.vrUsePptvPlayer = false;
        }
        vrSurfaceView.setRenderer(renderer);
        videoView.vrMode = true;
        vrSurfaceView.init();
        vrSurfaceView.setDoubleScreen(PlayerSettings.getVrDoubleScreen(appContext));
        vrSurfaceView.setGyroEnabled(PlayerSettings.getVrOpenGyro(appContext));
        if (!PlayerSettings.getVrOpenGyro(appContext)) {
          vrSurfaceView.setTouchEnabled(true);
        }
        vrSurfaceView.setOnClickListener(playerController.getGeatureCallback());
      }
      playerLogo = (PlayerLogo) playerView.findViewById(R.id.player_logo);
      initPlayerViews();

      if (activity != null && activity.getIntent() != null) {
        Intent i = activity.getIntent();
        videoView.setDacParams(i.getStringExtra("ru_link"), i.getStringExtra("zt"));
      }

      playerLogo.setOnShowListener(new LogoShowListener(this));

      videoView.setOnStateChangeListener(stateChangeListener);

      // Applies a mode stored by setControllerMode, using the same screen type rules as
      // applyControllerMode.
      if (controllerMode != MediaControllerBase.ControllerMode.NONE) {
        playerController.setMode(controllerMode);
        if (playerController.isHalfMode()) {
          if (halfScreen) {
            videoView.setScreenType(3);
          } else {
            videoView.setScreenType(0);
          }
        } else if (playerController.isFullMode()) {
          videoView.setScreenType(PlayerSettings.getPlayScreen(appContext));
        }
      }

      blockTipManager = new BlockTipManager(appContext, new PlayerEventListener(this));

      if (detailEndTime > 0 && detailBeginTime > 0) {
        videoView.setDtailCost(detailEndTime - detailBeginTime);
      }

      // viewCreated must be set before the stored errors are replayed; otherwise showPlayError and
      // setPlayError would just store them again.
      viewCreated = true;
      onReady();

      if (pendingPlayError != null) {
        showPlayError(pendingPlayError);
      }
      if (pendingErrorCode != -1) {
        setPlayError(pendingErrorCode);
      }
    }

    if (playerView.getParent() != null) {
      ((ViewGroup) playerView.getParent()).removeView(playerView);
    }
    dipView = (ChannelDetailDipView) playerView.findViewById(R.id.dip_view);
    return playerView;
  }

  @Override
  public void onDestroy() {
    // Tears down a cast and flushes the cloud history timer with one final upload. It then
    // dismisses the dialog, unregisters the dialog helper and frees the sound pool and controller.
    super.onDestroy();
    vrSurfaceView = null;
    if (dmcWorker != null) {
      fallbackDlnaStop();
    }
    LogUtils.error("cloud -- > mCloudPlayHistoryTimer is null " + (cloudHistoryTimer == null));
    if (cloudHistoryTimer != null) {
      cloudHistoryTimer.cancel();
      cloudHistoryTimer.purge();
      cloudHistoryTimer = null;
      VasLog.logDebug("carol onDestroy start another add play history");
      ThreadPool.add(new PlayHistoryUploadTask(this, videoView));
    }
    if (pendingDialog != null) {
      pendingDialog.dismiss();
      pendingDialog = null;
    }
    UnicomDialogHelper.unregister(this);
    if (soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
    if (playerController != null) {
      playerController.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Message 1 is removed on pause; onResume posts it again unless it is already queued or the
    // user paused playback.
    this.handler.removeMessages(1);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!this.handler.hasMessages(1) && (playerController == null || !playerController.isPausedByUser())) {
      this.handler.sendEmptyMessage(1);
    }
    UnicomDialogHelper.register(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves the VR flag for onCreate, where fragment arguments still take precedence over it.
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putBoolean("extra_is_vr_video", isVrVideo);
    }
  }

  @Override
  public void onStart() {
    // The battery receiver is registered on the application context only when none is held, and
    // onStop unregisters it, so each start has at most one receiver.
    super.onStart();
    UnicomDialogHelper.register(this);
    if (batteryReceiver == null) {
      batteryReceiver = new BatteryReceiver(this);
      IntentFilter batteryChange = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      appContext.registerReceiver(batteryReceiver, batteryChange);
    }
    if (audioMode && audioView.getVisibility() == View.VISIBLE) {
      audioAnimation.start();
    }
  }

  @Override
  public void onStop() {
    // Leaves the pre-ad recorder, drops the battery receiver and dialog registration, unsubscribes
    // the push topic and stops the audio animation.
    super.onStop();
    if (preAdRecorder != null) {
      preAdRecorder.onExitPlayFragment();
    }
    if (batteryReceiver != null) {
      appContext.unregisterReceiver(batteryReceiver);
      batteryReceiver = null;
    }
    UnicomDialogHelper.unregister(this);
    unsubscribeDanmu();
    if (audioMode && audioView.getVisibility() == View.VISIBLE) {
      audioAnimation.stop();
    }

  }

  public boolean isPlayingVideo() {
    return videoView != null ? videoView.getIsPlaying() : false;
  }

  public boolean isCastPlaying() {
    return videoView != null ? videoView.isCasting() : false;
  }

  public void onSkipAd() {
    // Skipping the front ad requires the config switch and a logged-in account.
    if (ConfigUtil.isSkipAdEnable(appContext) && AccountPreferences.getLogin(activity)) {
      if (videoView != null) {
        videoView.skipFrontAd();
      }
    }
  }

  public VideoPlayerController getPlayerController() {
    return playerController;
  }

  public LiveList.LiveVideo getLiveVideo() {
    return videoView.getLiveVideo();
  }

  public PlayItem getPlayItem() {
    return videoView.getPlayItem();
  }

  public void hideControls() {
    playerController.resetLayout();
  }

  public boolean isAdEnabled() {
    return adEnabled;
  }

  public void resetDlna() {
    // Stops the worker before fallbackDlnaStop unregisters it; fallbackDlnaStop alone only
    // unregisters and clears dlnaActive.
    if (dmcWorker != null) {
      dmcWorker.stop();
      fallbackDlnaStop();
    }
  }

  public void fallbackDlnaStop() {
    // The controller is told the cast stopped even when no worker existed.
    if (dmcWorker != null) {
      dmcWorker.unregister();
      dmcWorker = null;
      dlnaActive = false;
    }
    if (playerController != null) {
      playerController.onDlnaStop();
    }
  }

  public boolean isDisabled() {
    return false;
  }

  /** 重试: the error page goes and the player starts again. */
  void retry() {
    errorContainer.setVisibility(View.GONE);
    play();
  }

  /** 当前字幕: the line the subtitle view shows (the player hands it each line). */

  String getSubtitleText() {
    return subtitleView == null || subtitleView.getText() == null ? null : subtitleView.getText().toString();
  }


  /**
   * 设置播放信息, 不开始播放: the detail page sets the video the player shows, and starts it when
   * the user (or autoplay) asks.
   */
  public void setPlayInfo(ChannelDetailInfo channelInfo, Video video, int viewFrom, String source) {
    resetUpdateFlag();
    if (videoView != null) {
      // A video still playing stops first, so that play() starts the one set here.
      if (videoView.getIsPlaying()) {
        videoView.stopPlayback(true);
      }
      videoView.setPlayItem(channelInfo, video, String.valueOf(viewFrom), source);
    }
    refreshDanmuTopic();
  }

  /**
   * 广告是否在加载: a pre-roll is asked for and has not shown yet.
   */
  public boolean isAdLoading() {
    return videoView != null && !videoView.isAdFinished() && !videoView.isAdPlaying();
  }

  public boolean isFullScreen() {
    return playerController != null && playerController.isFullMode();
  }

  public boolean isCompleted() {
    return playCompleted;
  }

  /**
   * 返回键: false when the player has no view yet, so the screen goes back at once; otherwise the
   * screen leaves full screen or closes as its mode says.
   */
  public boolean handleBackPressed() {
    return viewCreated;
  }

  /** 播放器是否挂在页面上 */
  public boolean isPlayerAttached() {
    return videoView != null && videoView.getActivity() != null;
  }

  /** 视频是否已准备好(可播放或暂停中) */
  public boolean isPrepared() {
    return videoView != null && videoView.isInPlaybackState();
  }

  public boolean isPlaying() {
    return videoView != null && videoView.isPlaying();
  }

  /** 是否按播放列表(一组视频)播放 */
  public boolean isPlayListMode() {
    return videoView != null && videoView.getPlayItem() != null && videoView.getPlayItem().isDummyVideoSet();
  }

  /**
   * 暂停或继续播放 (the audio notification's play button).
   */
  public void togglePlay(boolean fromNotification) {
    if (videoView == null) {
      return;
    }
    // fromNotification is not read. When isPlaying is false the call goes to resumeIfPlaying,
    // which starts playback only if getIsPlaying still reports true.
    if (videoView.isPlaying()) {
      pausePlayback();
    } else {
      resumeIfPlaying();
    }
  }

  /** 是否锁屏: a locked full screen ignores rotation and the controls. */
  public boolean isLocked() {
    return screenLocked;
  }

  /** 音量键: the controls show the new volume. */
  public void adjustVolume() {
    if (playerController != null) {
      playerController.postRefresh();
    }
  }

  /** 视频已准备好: the controls, the logo and the bullet comments (in full screen) start. */
  void onVideoPrepared() {
    // startDanmu applies its own full-mode, switch and playing checks, so bullet comments start
    // only when those hold.
    playerController.onPrepared();
    updateLogoPosition();
    startDanmu();
  }

  /** 开播提示: over a mobile network the header says the play uses the mobile plan; else none. */
  String getPlayTip() {
    // Returns null while detached or off mobile data; otherwise it returns the live or vod carrier
    // tip.
    if (!isAdded() || !NetworkUtils.isMobileNetwork(appContext)) {
      return null;
    }
    return getString(isLivePlaying() ? R.string.player_live_carrier_tip : R.string.player_vod_carrier_tip);
  }


}
