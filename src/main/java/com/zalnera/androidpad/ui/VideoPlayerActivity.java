/*
 * Full-screen video player screen that reads the launch intent (a deep link, a downloaded file, a
 * live channel or an on-demand video), passes it to the video view and then starts playback
 * through a mobile-network check. handleIntent configures the video view, play() decides whether
 * the network allows playback, and playNow() starts it, so a caller must set up the video view
 * before either play path runs. The mobile-data rules run through numbered dialogs built in
 * onCreateDialog and a cached mobileDataAllowed flag. Lifecycle callbacks pass pause, restart and
 * resume to the video view, and onDestroy releases the view, helpers, receiver and periodic timer.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.ppmedia.MeetSDK;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.settings.MobileDataSettings;
import com.zalnera.android.util.Base64Util;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.layout.VideoPlayerController;
import com.zalnera.androidpad.ui.dmc.DmcHelper;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.ui.share.OAuth20Activity;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlayerHelper;
import com.zalnera.androidpad.ui.videoplayer.PlayerListener;
import com.zalnera.androidpad.ui.videoplayer.PlayerLogo;

import java.net.URLDecoder;
import java.util.Timer;

/**
 * 播放器 Activity
 */
public class VideoPlayerActivity extends BaseActivity{
	
	/** 具体的播放功能类 */
	ChannelVideoView videoView;
	
	/** 播放控制view */ 
	VideoPlayerController controller;
	
	/**
	 * Built in onCreate from the video view and controller and released and cleared in onDestroy.
	 */
	PlayerHelper playerHelper;
	
	/** 网络状态接收器  */
	private BroadcastReceiver statusReceiver;

	/**
	 * Created in onCreate only when DownloadManager reports the feature enabled, so it stays null
	 * otherwise and onDestroy checks it before release.
	 */
	private DmcHelper dmcHelper;
	
	/**
	 * Runs PeriodicTask at the interval set in onCreate; it is cancelled and cleared in onDestroy
	 * so the task stops with the activity.
	 */
	private Timer timer;
	
	/** VideoInfo  */
	VideoInfo videoInfo;
	
	/** 子视频  */
	DMCEvent subVideo;
	
	/** 在锁屏状态下进入onResume时置为true */
	boolean keyguardLocked;
	
	/**
	 * Caches the user's consent to play over mobile data for this activity instance, so
	 * checkMobileDataPermission returns true at once once it is set.
	 */
	boolean mobileDataAllowed = false;
	
	/**
	 * Shared by the exit, allow-3G and forbidden-3G dialogs, each of which is also set
	 * non-cancelable.
	 */
	private DialogInterface.OnKeyListener keyListener = new KeyListener(this);
	
	Handler handler = new UiHandler2(this);

	/**
	 * 监视用户的打断事件
	 */
	private PlayerListener playerListener = new PlayerListenerImpl(this);

	/**
	 * Every touch on the activity goes to this detector from onTouchEvent, and its listener is
	 * constructed with this activity.
	 */
	private GestureDetector gestureDetector = new GestureDetector(new GestureListener(this));
	
	/**
	 * 判断屏幕是否锁屏
	 * 
	 * @param context Context
	 * @return boolean
	 */
	public static final boolean isKeyguardLocked(Context context) {
		// A null context reports the screen as unlocked rather than failing.
		return context == null ? false
				: ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
	}
	
	/**
	 * 处理启动时传进来的请求
	 * 
	 * @param intent Intent
	 * @return false失败，true成功
	 */
	private boolean handleIntent(Intent intent) {
		// Stays true unless no playable item is found; the deep-link branches return directly
		// instead.
		boolean result = true;
		LiveVideo lm = null;
		DownloadTask fileInfo = null;
		int videoFrom = -1;
		
		Logger.debug("initIntent");
		
		videoFrom = intent.getIntExtra("view_from", -1);
		videoInfo = (VideoInfo)intent.getSerializableExtra("videoPlayer");
		subVideo = (DMCEvent)intent.getSerializableExtra("videoPlayer_subvideo");
		lm = (LiveVideo)intent.getSerializableExtra("videoPlayer_LiveVideo");
		fileInfo = (DownloadTask)intent.getSerializableExtra("videoPlayer_file");
		
		// The position is in seconds; setForceSeekTo gets milliseconds, so 90 becomes 90000.
		int position = intent.getIntExtra("play_position", 0);
		// Resets the extra so that running initPlayback again on the same intent does not seek a
		// second time.
		intent.putExtra("play_position", 0);
		
		videoView.setReferer("" + videoFrom);
		videoView.setForceSeekTo(position * 1000);
		boolean isFromDlna = intent.getBooleanExtra("from_dlna", false);
		// Playback that came from DLNA disables DLNA on the video view.
		videoView.setDlnaEnabled(!isFromDlna);

		if ("android.intent.action.VIEW".equals(intent.getAction())) {
			Uri dat = intent.getData();
			if (null != dat) {
				
				String scheme = dat.getScheme();
				// For this scheme the host must be a numeric live id. A non-numeric host returns
				// false, which makes initPlayback finish the activity. A valid id does not return
				// here but falls through to the live-video handling below.
				if ("zalnera2".equals(scheme)) {
					String path = dat.getHost();
					lm = new LiveVideo();
					try {
						int id = Integer.parseInt(path);
						lm.setId(id);
					} catch (Exception e) {
						return false;
					}
				} else if ("pptvsp".equals(scheme)) {
					// Strips the 9-character scheme prefix and keeps the rest as the encoded path.
					String start = "pptvsp://";
					int length = start.length();
					String path = dat.toString().substring(length);
					Logger.debug("path:" + path);
					
					int position2 = path.indexOf("&");
					String encodedUri = path;
					if(position2 > 0) {
						encodedUri = path.substring(0, position2);
					}
					Logger.debug("path encodedUri:" + encodedUri);
					try {
						// If URL-decoding or the later Base64Util decoding throws, the exception
						// is logged and the previous string is kept, so parsing continues on the
						// partly decoded value.
						encodedUri = URLDecoder.decode(encodedUri, "UTF-8");
					} catch (Exception e) {
						Logger.exception(e.toString(), e);
					}
					Logger.debug("path urldecode:" + encodedUri);
					
					try {
						encodedUri = Base64Util.decode(encodedUri, "zalnera");
					} catch (Exception e) {
						Logger.exception(e.toString(), e);
					}
					Logger.debug("path PPTVBase64 decode:" + encodedUri);
					Uri uri = Uri.parse("pptvsp://" + (position2 > 0?encodedUri + path.substring(position2):encodedUri));
					Logger.debug("uri decode:" + uri.toString());
					
					String type = uri.getQueryParameter("type");
					String channelId = uri.getQueryParameter("channel_id");
					String videoId = uri.getQueryParameter("video_id");
					
					videoView.setReferer("26"); 
					
					// A type other than "ppvod" or "zalnera2" sets no channel, but playback is
					// still attempted below.
					if("ppvod".equals(type)) {
						videoView.setVideoByIds(PlayMode.PLAYMODE_CHANNEL, channelId, videoId);
					} else if ("zalnera2".equals(type)) {
						videoView.setVideoByIds(PlayMode.PLAYMODE_LIVE, channelId, videoId);
					}
					videoView.setSource(uri.getQueryParameter("source"));
					// Any current playback is stopped before play() runs its network checks on the
					// newly set ids.
					videoView.stopPlayback(true);
					
					play();
					
					return true;
				} else {
					// Any other scheme is handed to the video view as a plain URI and played at
					// once, without the mobile-data checks in play().
					videoView.setUri(dat);
					videoView.play();
					return true;
				}
			}
		}
		// A downloaded file takes priority over live and on-demand extras and plays without the
		// network checks.
		if(null != fileInfo) {
			videoView.setDownloadTask(fileInfo);
			videoView.play();
		} else {
			boolean hasLiveVideo = false;
			
			if(null != lm) {
				hasLiveVideo = true;
				videoView.setLiveVideo(lm);
			}
			
			if(null != videoInfo) {
				if(videoInfo instanceof OnDemandVideo) {
					VideoInfo video = videoInfo;
					DMCEvent svideo = subVideo;
					videoView.setVideo(video, svideo);
				} else {
					// Only an OnDemandVideo is passed through; any other VideoInfo subtype clears
					// the video and leaves selection to the live video set above.
					videoView.setVideo((VideoInfo) null, (DMCEvent) null);
				}
			} else {
				// With no VideoInfo, the intent counts as playable only if it carried a live
				// video.
				result = hasLiveVideo;
			}
			// With no network the activity shows a toast and finishes, but the method still
			// returns its result to initPlayback.
			if (result && !NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.noNetwork, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		
		return result;
	}

	private void setupControlListeners() {
		controller.getNavButton().setOnClickListener(new ControlClickListener(this));
	}
	
	/**
	 * 初始化播放控制
	 */
	private void initPlayback() {
		// Lock mode is entered in every case. When the intent is unusable, lock mode is turned off
		// again before the activity finishes.
		boolean isPlayEnabled = handleIntent(getIntent());
		controller.enterLockMode();
		if (!isPlayEnabled) {
			controller.setLockMode(false);
			this.finish();
		}
	}
	/**
	 * 退出对话框
	 * 
	 * @param a Activity
	 * @return 对话框
	 */
	private AlertDialog createExitDialog(Activity a) {
		
		// Built by onCreateDialog for id 4100, which is the id hideNoNetworkDialog dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(a);
		builder.setTitle(a.getString(R.string.exit));
		
		builder.setMessage(a.getString(R.string.isexit_message));
		
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(a.getString(R.string.ok), new ExitConfirmListener(this, a));
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setOnKeyListener(keyListener);
		return alert;
	}
	
	/**
	 * 播放入口类，负责选择是否采用networkDialog选择
	 */
	final void play() {
		
		Logger.debug("play");
		// Returns at once when the video view reports playback blocked, leaving any open dialogs
		// as they are.
		if (videoView != null && videoView.isPlayBlocked()) {
			return;
		}
		
		// Closes all three network dialogs first so that a stale one does not stay on screen after
		// the network state changes.
		hideNoNetworkDialog();
		hideForbidden3GDialog();
		hideAllow3GDialog();
		// With no network at all, nothing starts and no dialog is shown here.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Logger.debug("无网络");
		} else if (NetworkUtil.isMobileNetwork(this)) {
			Logger.debug("移动网络 !");
			if(!DownloadManager.getInstance(this).isMobileNetworkPlayAllowed()) {
				// 显示配置文件不允许3G的对话框
				Logger.debug("显示配置文件不允许3G的对话框 !");
				showForbidden3GDialog();
			} else {
				// 显示允许3G的对话框
				Logger.debug("显示允许3G的对话框 !");
				// A false result means checkMobileDataPermission has already shown the allow
				// dialog, so playback is stopped while the user decides.
				boolean checked = checkMobileDataPermission();
				if (checked) {
					Logger.debug("用户已允许3G,不再提示继续播放对话框");
					playNow();
				}
				else {
					videoView.stopPlayback(true);
				}
			}
		} else {
			Logger.debug("NetworkReceiver 网络类型：其他 !");
			playNow();
		}
		
	}
	/**
	 * 直接播放
	 */ 
	final void playNow() {
		
    	Logger.debug("playNow");
    	
    	// Returns early so a repeated play() call, for example after a network change, does not
    	// reload a stream that is already playing.
    	if (videoView.isInPlaybackState()) {
    		// 正在播放 ，无需重新加载
    		Logger.debug("处于播放状态，无需重新加载");
    		return;
    	}
    	controller.enterLockMode();

		// A VideoInfo that is not an OnDemandVideo starts playback through a PlayThread on a
		// separate thread, constructed with this activity. On-demand videos, and intents without a
		// VideoInfo, play directly on the caller's thread.
		if(videoInfo != null) {
    		if(videoInfo instanceof OnDemandVideo) {
    			videoView.play();
    		} else {
    			PlayThread t = new PlayThread(this);
    			t.start();
    		}
		}
		else {
			videoView.play();
		}
	
	}
	
	/**
	 * 隐藏网络未连接对话框
	 */
	private void hideNoNetworkDialog() {
		Logger.debug("hideNoNetworkDialog");
		
		// dismissDialog throws for an id that was never shown, so the exception is ignored on
		// purpose; the same pattern is used in the next two hide methods.
		try {
			dismissDialog(4100);
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * 隐藏不允许3G，如需开启设置请到设置里
	 */
	private void hideForbidden3GDialog() {
		Logger.debug("hideForbidden3G");
		try {
			dismissDialog(4098);
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * 隐藏允许3G播放对话框
	 */
	private void hideAllow3GDialog() {
		Logger.debug("hideIsAllow3GDialog");
		try {
			dismissDialog(4099);
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * 禁止3G,直接提示退出
	 */
	private void showForbidden3GDialog() {
		Logger.debug("配置不允许3G,在移动网络中显示退出对话框");
		if(null != videoView) {
			videoView.stopPlayback(true);
		}
		// Id 4098 is built by createForbidden3GDialog in onCreateDialog.
		showDialog(4098);
	}
	
	/**
	 * 创建移动网络播放测试框 3G，EDGE
	 */
	private AlertDialog createAllow3GDialog() {                                          
        // Shown as id 4099. Its positive and negative listeners get this activity and settle
        // whether playback continues on mobile data.
        AlertDialog d = new AlertDialog.Builder(this)     
                .setTitle(R.string.net_setting)
                .setMessage(R.string.net_alert_message)
                .setPositiveButton(R.string.use_3g_network_play_description, 
                		new AllowMobileListener(this))
                .setNegativeButton(R.string.i_know_g, 
                		new DenyMobileListener(this))
                .create();
        d.setCancelable(false);
        d.setOnKeyListener(keyListener);
        
		return d;
	}
	
	/**
	 * 构造禁止3G提示
	 */
	private AlertDialog createForbidden3GDialog() {
		AlertDialog d = new AlertDialog.Builder(this)
		.setTitle(R.string.net_setting)
		.setMessage(R.string.net_forbidden)
		.setPositiveButton(R.string.settings, new ForbiddenConfirmListener(this))
		.create();
		d.setCancelable(false);
		d.setOnKeyListener(keyListener);
		
		return d;
	}
	
	private void registerNetworkReceiver() {
		// One receiver handles connectivity, user-present, volume, ringer-mode and battery
		// broadcasts. A registration failure is only logged.
		try {
			statusReceiver= new NetworkChangeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
	        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
	        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			
			registerReceiver(statusReceiver, filter);
		} catch (Exception e) {
			Logger.error(e.toString());
		} 
	}
	
	private void unregisterNetworkReceiver() {
		// The IllegalArgumentException catch covers a receiver that was assigned but never
		// registered; the field is cleared either way so a second call does nothing.
		if (statusReceiver != null) {
			try {
				super.unregisterReceiver(statusReceiver);
			} catch (IllegalArgumentException e) {
				Logger.exception(e.toString(), e);
			}
			statusReceiver = null;
		}
	}
	/**
	 * Remind mode 1 shows dialog 4099 on every call and returns false. Mode 2 shows it until
	 * MobileDataSettings reports one reminder done, then caches consent. Mode 3 caches consent
	 * without asking. Any other mode, or a non-mobile network, returns true without caching.
	 */
	public boolean checkMobileDataPermission() {
		
		if (mobileDataAllowed) {
			Logger.debug("用户已允许3G,不再提示继续播放对话框");
			return true;
		}

		if (NetworkUtil.isMobileNetwork(this)) {
			Logger.debug("在移动网络中显示继续播放对话框");
			if (MobileDataSettings.getRemindMode(this) == 1) {
				Logger.debug("ALWAYS_REMIND_MODE");
				showDialog(4099);
				return false;
			} else if (MobileDataSettings.getRemindMode(this) == 2) {
				boolean isChecked = MobileDataSettings.isOnceReminded(this);
				if (!isChecked) {
					Logger.debug("ONCE_REMIND_MODE");
					showDialog(4099);
					return false;
				} else {
					mobileDataAllowed = true;
				}
			} else if (MobileDataSettings.getRemindMode(this) == 3) {
				mobileDataAllowed = true;
			}
		}
		return true;
	}
	
	/**
	 * Goes back through play(), so the blocked check and the network checks run again.
	 */
	public void reloadPlayback() {
    	play();
	}
	
	/**
	 * 显示退出对话框
	 * 
	 * @param a activity
	 */
	public void showExitDialog(Activity a) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(a);
			builder.setTitle(a.getString(R.string.net_setting));
			// Three leading spaces indent the message. The negative button has no listener, so it
			// only closes the dialog and playback continues.
			builder.setMessage("   " + a.getString(2131361963));
			builder.setPositiveButton(a.getString(R.string.askexit), 
					new ExitDialogListener(this, a));
			builder.setNegativeButton(a.getString(R.string.askplaying), null);
			builder.create().show();
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}

	/**
	 * 处理用户操作事件
	 * 
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		
		boolean result = true;
		
		// An ENTER or D-pad key release while the controls are hidden only brings up the controls
		// and is consumed. It is not forwarded, so the first press never also seeks or selects.
		if ((event.getAction() == KeyEvent.ACTION_UP 
				&& (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) 
				&& controller != null 
				&& controller.getVisibility() != View.VISIBLE) {
				controller.showControls();
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				||event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// Left and right, on both press and release, return the controller's own result.
			result = controller.dispatchKeyEvent(event);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				||event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			// Up and down go to the controller, but the event is always reported as handled
			// whatever the controller returns.
			controller.dispatchKeyEvent(event);
		} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
				event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
				event.getAction() == KeyEvent.ACTION_UP) {
			// CENTER or ENTER releases reach here only while the controls are visible, or for
			// CENTER, which the first branch does not test. ENTER presses fall through to the
			// default handling.
			result = controller.dispatchKeyEvent(event);
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * 生成进度框
	 * @param a activity
	 * @return dialog
	 */
	public Dialog createProgressDialog(Activity a) {
		// The progress dialog gets no listeners or cancel settings; it is built for id 4101.
		ProgressDialog dlg = new ProgressDialog(this); 
		
		dlg.setTitle(R.string.net_setting);
		dlg.setMessage(a.getString(R.string.alertmessage1));
		
		return dlg;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 with a token passes authorization to the player helper. Any other
		// result that is not cancelled toggles the favorite while logged in, whatever the request code.
		if (resultCode == 11 
				&& controller.getPlayerHelper() != null && OAuth20Activity.accessToken != null) {
			controller.getPlayerHelper().onAuthorized(OAuth20Activity.accessToken);
		} else if (resultCode != 11 && resultCode != Activity.RESULT_CANCELED
				&& UserSession.isLoggedIn(this)) {
			controller.toggleFavorite();
		}
	}
	
	/**
	 * 按返回键的操作，退出播放
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The first Back press closes an open controller popup; otherwise the user is asked to
		// confirm leaving.
		if (controller != null 
				&& controller.isPopupShown()) {
			controller.hidePopup();
		} else {
			showExitDialog(this);
		}
	}
	
	/**
	 * 初始化
	 * 
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.debug("onCreate");
		// Taken before window setup and layout so that startDacTiming measures from the start of
		// creation.
		long time = SystemClock.elapsedRealtime();
		
		// Window features must be requested before setContentView, so this order has to be kept.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// keepScreenOn
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.videoplayer);
		
		// Points the player library at this app's private data directory, built from the package
		// name.
		MeetSDK.AppRootDir = "/data/data/"+this.getPackageName()+"/";
		MeetSDK.setPlayerStatus(0);
		
		// 初始化播放器
		videoView = (ChannelVideoView) findViewById(R.id.videoView);
		PlayerLogo videoLogo = (PlayerLogo)findViewById(R.id.logoImage);
		videoView.setLogoView(videoLogo);
		View progress = findViewById(R.id.loadProgress);
		videoView.setLoadingView(progress);
		
		// 初始化播放控制
		controller = (VideoPlayerController)findViewById(R.id.controller);
		controller.setVideoView(videoView);
		
		// Must follow setVideoView so the view and controller reference each other before lock
		// mode and the listener are applied.
		videoView.attach(this, controller);
		videoView.startDacTiming(time);
		controller.enterLockMode();
		videoView.setPlayerListener(playerListener);

		playerHelper = new PlayerHelper(this, videoView, controller);
		
		// Quality setting 2 selects source type 1 before any playback starts.
		if(2 == MobileDataSettings.getQualitySetting(this)){
			videoView.setSourceType(1);
		}
		
		setupControlListeners();
		
		//dmc
		if(DownloadManager.getInstance(this).isDmcEnabled()) {
			this.dmcHelper = new DmcHelper(this, videoView, controller);
		}
		
		// 启动定时任务
		timer = new Timer();
		
		// The configured minutes become milliseconds, so 5 gives 300000. Zero, a negative value,
		// or a product that overflows to a negative number falls back to 60000.
		int olPeriod = 60 * ConfigUtil.getOnlinePeriodMinutes(this) * 1000;
	    Logger.error("olPeriod:"+olPeriod);
	    if (olPeriod <= 0) {
	    	olPeriod = 1000 * 60;
	    }
	    
	    timer.schedule(new PeriodicTask(this), olPeriod , olPeriod);

		// 进行初始化
		initPlayback();
		// 注册网络监听服务
		registerNetworkReceiver();
	}
	
	/**
	 * 创建对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids not listed here return null.
		switch (id) {
		case 4098:
			dialog = createForbidden3GDialog();
			break;
		case 4099:
			dialog = createAllow3GDialog();
			break;
		case 4100:
			dialog = createExitDialog(this);
			break;
 		case 4101:
 			dialog = createProgressDialog(this);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Logger.debug("onDestroy");
		// References are cleared after release so that later callbacks such as onPause skip the
		// released objects.
		if (videoView != null) {
			videoView.release();
			videoView = null;
		}
		
		// 播放助手
		if (playerHelper != null) {
			playerHelper.release();
			playerHelper = null;
		}
		
		// The controller's background bitmap is recycled and its reference cleared before the
		// controller reference is dropped.
		if( null != controller && controller.getBackgroundBitmap() != null) {
			controller.getBackgroundBitmap().recycle();
    		controller.setBackgroundBitmap((Bitmap) null);
    	}
		unregisterNetworkReceiver();
		controller = null;
		
		if(null != dmcHelper) {
			dmcHelper.release();
			dmcHelper = null;
		}
		
		if(timer != null) 
		{
			// cancel stops PeriodicTask from running again, and purge drops the cancelled tasks
			// from the timer's queue.
			timer.cancel();
			timer.purge();
			timer = null;
		}
	
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug("onNewIntent");
		if (intent == null) {
			return;
		}
		// A launch from history while a source is loaded leaves the current playback untouched.
		// Any other new intent replaces the stored one, stops playback and runs the full setup and
		// play path again.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 
				&& videoView != null 
				&& videoView.getVideoSource() != null) {
			Logger.debug("this activity is being launched from history (longpress home key).");
		} else {
			setIntent(intent);
			
			if (videoView != null) {
				videoView.stopPlayback(true);
			}
			initPlayback();
			// play() runs even when initPlayback has just called finish for an unusable intent.
			play();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		Logger.debug("onPause");
		if(videoView != null)
			videoView.onActivityPause();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		
		Logger.debug("onRestart");
		if (controller != null) {
			controller.enterLockMode();
		}
		
		if (videoView != null) {
			videoView.onActivityRestart();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		Logger.debug("onResume");
		
		// When the keyguard is up, the video view is not resumed; the flag records that resume was
		// skipped.
		if (!VideoPlayerActivity.isKeyguardLocked(this)) {
			videoView.onActivityResume();
		} else {
			keyguardLocked = true;
		}
	}

	@Override
	public boolean onSearchRequested() {
		// Returning true without calling super reports the search request as handled, so the
		// default search UI never opens during playback.
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug("onStart");
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Logger.debug("onStop");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed only when the gesture detector handles them; nothing is passed on
		// to super.
		return gestureDetector.onTouchEvent(event);
	}

}
