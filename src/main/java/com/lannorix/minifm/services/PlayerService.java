/*
 * Runs music playback as a started Android service: it creates the player engine, hands it to the
 * LannoRixSdk singleton, and drives it from intent actions sent by the app and the notification
 * buttons. Engine callbacks reach a local listener, which forwards each one to a remote listener
 * fetched from the SDK, then rebuilds and posts or removes the foreground notification and takes
 * or releases a Wi-Fi lock. onCreate must run first, because every callback uses what it sets up.
 * A phone listener pauses playback during calls, and playback progress is saved per album in
 * LannoRixConfig.
 */
package com.lannorix.minifm.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lannorix.minifm.LannoRixConfig;
import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.activities.DTPlayerActivity;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineImpl;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.model.Album;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.util.BitmapManager;
import com.lannorix.minifm.util.FileUtils;
import com.lannorix.minifm.util.ImageUtils;

import java.io.File;

public class PlayerService extends Service {

	/**
	 * Id passed to startForeground; showNotification always posts under this same id, so each call
	 * replaces the single player notification instead of adding another.
	 */
	public final static int PLAYING_NOTIFY_ID = 667667;

	/**
	 * 启动服务
	 */
	public final static String ACTION_BOOT_SERVICE = "boot_service";

	/**
	 * 停止
	 */
	public final static String ACTION_STOP = "stop";

	/**
	 * 播放
	 */
	public final static String ACTION_PLAY = "play";
	
	/**
	 * 暂停
	 */
	public final static String ACTION_PAUSE = "pause";

	/**
	 * 播放/暂停
	 */
	public final static String ACTION_PLAY_OR_PAUSE = "play_or_pause";

	/**
	 * 下一首
	 */
	public final static String ACTION_NEXT = "next";

	/**
	 * 上一首
	 */
	public final static String ACTION_PREV = "prev";

	/**
	 * 定时退出
	 */
	public final static String ACTION_SET_AUTO_EXIT = "set_auto_exit";
	
	/**
	 * 取消定时退出
	 */
	public final static String ACTION_CANCEL_AUTO_EXIT = "cancel_auto_exit";
	
	/**
	 * 定时退出秒数
	 */
	public final static String EXTRA_AUTOEXIT_SENCONDS = "autoexit_senconds";
	
	public final static String ACTION_BIND_LISTENER = "bind_listener";
	
	public final static String ACTION_SHOW_PUSH_MESSAGE = "show_push_message";

	private static final String TAG = "PlayerService";

	/**
	 * Log tag used only for the flag log line in onStartCommand.
	 */
	private static final String mytag = "headset";

	/**
	 * 播放状态变化通知
	 */
	PlayerEngineListener mRemoteEngineListener;
	
	/**
	 * Created in onCreate and set to null in onDestroy; callbacks and the phone listener check it
	 * for null, while onStartCommand and setNotifcationInfo use it directly.
	 */
	PlayerEngine mPlayerEngine;

	/**
	 * Set to not reference counted in onCreate, so one release in onTrackStop frees it no matter
	 * how many track starts acquired it before.
	 */
	WifiManager.WifiLock mWifiLock;

	private Notification mMiniPlayerNotification;

	/**
	 * Big and normal notification layouts, replaced by every initNotificationMiNiPlayer call, so
	 * they must be rebuilt before setNotifcationInfo or the setNotify*State methods write into
	 * them.
	 */
	RemoteViews mMiniPlayNormalRemoteViews, mMiniPlayBigRemoteViews;
	
	BitmapManager mBitmapManager;

	TelephonyManager mTelephonyManager;

	WifiManager mWifiManager;

	NotificationManager mNotificationManager;

	Resources resources;

	String packName;

	private NotificationCompat.Builder notifCompat;

	/**
	 * Set only when a call interrupts active playback, so returning to idle resumes playback only
	 * if this service paused it.
	 */
	boolean isBreakByPhone = false;

	private PhoneStateListener mPhoneStateListener;
	
	/**
	 * Progress store written from the background threads started in onTrackProgress.
	 */
	LannoRixConfig config;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 播放状态变化通知
	 */
	private PlayerEngineListener mLocalEngineListener = new PlayerEngineListener() {
		
		// Puts the dtmini_miniplayer_play drawable on the play/pause button of both views; this
		// changes only the RemoteViews objects, so the visible notification changes only when
		// showNotification posts it again.
		private void setNotifyPauseState(){
			mMiniPlayBigRemoteViews
			.setImageViewBitmap(
					resources.getIdentifier("play_pause_btn", "id", packName),
					BitmapFactory.decodeResource( getResources(),
							resources.getIdentifier(
									"dtmini_miniplayer_play",
									"drawable", packName)));
			mMiniPlayNormalRemoteViews.setImageViewBitmap(
					resources.getIdentifier("play_pause_btn", "id", packName),
					BitmapFactory.decodeResource(getResources(),
							resources.getIdentifier(
									"dtmini_miniplayer_play",
									"drawable", packName)));
		}
		
		// Counterpart of setNotifyPauseState that puts the dtmini_miniplayer_pause drawable on
		// both play/pause buttons.
		private void setNotifyPlayState(){
			
			mMiniPlayBigRemoteViews.setImageViewBitmap(
					resources.getIdentifier("play_pause_btn", "id", packName),
					BitmapFactory.decodeResource( getResources(),
							resources.getIdentifier(
									"dtmini_miniplayer_pause",
									"drawable", packName)));
		
			mMiniPlayNormalRemoteViews.setImageViewBitmap(
					resources.getIdentifier("play_pause_btn", "id", packName),
					BitmapFactory.decodeResource(getResources(),
							resources.getIdentifier(
									"dtmini_miniplayer_pause",
									"drawable", packName)));
		
		}
		
		// Chooses the button image from engine state: playing or preparing leads to
		// setNotifyPauseState, any other state to setNotifyPlayState.
		private void updateNotifyInfo() {
			if (mPlayerEngine != null) {

				if (mPlayerEngine.isPlaying()) {

					setNotifyPauseState();

				} else if (mPlayerEngine.isPreparing()) {

					setNotifyPauseState();

				} else {

					setNotifyPlayState();

				}
			}
		}
		
		@Override
		public void onTrackStreamError() {
			Log.d(TAG, "PlayListener onTrackStreamError ");
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackStreamError();
			}
			
			// Only the views are updated here; no showNotification follows, so the posted
			// notification stays as it was until a later callback reposts it.
			updateNotifyInfo();
		}

		@Override
		public void onTrackStop() {
			// The player notification is posted by startForeground, so only stopForeground
			// takes it down.
			hideNotification();
			
			Log.d(TAG, "PlayListener onTrackStop ");
			mWifiLock.release();
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackStop();
			}
		}

		@Override
		public boolean onTrackStart() {
			Log.d(TAG, "PlayListener onTrackStart ");
			// Stays false when no remote listener is bound, so the method then returns false.
			boolean started = false;

			mWifiLock.acquire();
			if(mRemoteEngineListener != null){
				started = mRemoteEngineListener.onTrackStart();
			}
			// roaming_protection counts as true when the preference was never set.
			boolean roamProtect = PreferenceManager
					.getDefaultSharedPreferences(PlayerService.this).getBoolean(
							"roaming_protection", true);
			// Playback counts as allowed on Wi-Fi, with protection off, or when not roaming; for
			// example, roaming on mobile data with the default preference gives false || false ||
			// false, so no notification is posted and false is returned even if the remote
			// listener returned true.
			boolean openNetwork = mWifiManager.isWifiEnabled()
					|| !roamProtect || !mTelephonyManager.isNetworkRoaming();

			if (openNetwork) {
				// 启动mini播放器
				initNotificationMiNiPlayer();
				// update
				setNotifcationInfo();
				setNotifyPlayState();
				showNotification();
			} else {
				started = false;
			}
			return started;
		}

		@Override
		public void onTrackProgress(final int seconds) {
			Log.d(TAG, "PlayListener onTrackProgress seconds=" + seconds);
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackProgress(seconds);
			}
			
			// A new thread is started on each progress tick. The key is the album id and the value
			// is the selected track id, a dash, and the engine's current second, read again rather
			// than taken from the seconds argument: album 12, track 34 at second 90 stores "12" ->
			// "34-90".
			new Thread(new Runnable(){

				@Override
				public void run() {
					try{
						// A null playlist, album or selected track throws inside the try, and that
						// write is skipped.
						if(mPlayerEngine != null){
							int currentId = mPlayerEngine.getPlaylist().getAlbum().getId();
							int selectedTrackId = mPlayerEngine.getPlaylist().getSelectedTrack().getId();
							String value = selectedTrackId + "-" + mPlayerEngine.getCurrentSencond();
							config.set("" + currentId, value);
						}
					}catch(Exception e){
						// saving the progress is best effort
					}
				
				}
			}).start();

		}

		@Override
		public void onTrackPrepared() {
			Log.d(TAG, "PlayListener onTrackPrepared ");
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackPrepared();
			}
		}
		@Override
		public void onTrackPause() {
			Log.d(TAG, "PlayListener onTrackPause ");
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackPause();
			}
			// 启动mini播放器
			initNotificationMiNiPlayer();
			// update
			setNotifcationInfo();
			// The rebuilt views start with empty titles, so they are filled first and the button
			// image is set last, right before the notification is reposted in the foreground.
			setNotifyPauseState();
			
			showNotification();
		}

		@Override
		public void onTrackChanged(Track playTrack) {
			Log.d(TAG, "PlayListener onTrackChanged playTrack=" + playTrack);
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackChanged(playTrack);
			}
			// 启动mini播放器
			initNotificationMiNiPlayer();
			// 更新
			setNotifcationInfo();
			setNotifyPlayState();
			
			showNotification();
		}

		@Override
		public void onTrackBuffering(int percent) {
			Log.d(TAG, "PlayListener onTrackBuffering percent=" + percent);
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onTrackBuffering(percent);
			}
		}

		@Override
		public void onStartPrepare() {
			Log.d(TAG, "PlayListener onStartPrepare ");
			if(mRemoteEngineListener != null){
				mRemoteEngineListener.onStartPrepare();
			}
		}

	};

	/**
	 * Builds fresh big and normal RemoteViews from layouts found by name, blanks both titles,
	 * wires the buttons to service intents, and builds a new notification from the shared builder.
	 * The previous views and notification are discarded, so callers must refill titles, art and
	 * button image before showNotification.
	 */
	final void initNotificationMiNiPlayer() {

		mMiniPlayBigRemoteViews = new RemoteViews(getPackageName(),
				resources.getIdentifier("dtmini_notification_mini_player",
						"layout", packName));
		mMiniPlayBigRemoteViews.setTextViewText(
				resources.getIdentifier("track_title", "id", packName), "");
		mMiniPlayBigRemoteViews.setTextViewText(
				resources.getIdentifier("album_title", "id", packName), "");
		// Only the big layout gets a previous-track button handler.
		mMiniPlayBigRemoteViews.setOnClickPendingIntent(
				resources.getIdentifier("pre_button", "id", packName),
				pre_PendingIntent());
		mMiniPlayBigRemoteViews
				.setOnClickPendingIntent(resources.getIdentifier(
						"play_pause_btn", "id", packName),
						playOrPause_PendingIntent());
		mMiniPlayBigRemoteViews.setOnClickPendingIntent(
				resources.getIdentifier("next_btn", "id", packName),
				next_PendingIntent());

		// 小
		mMiniPlayNormalRemoteViews = new RemoteViews(getPackageName(),
				resources.getIdentifier(
						"dtmini_notification_small_mini_player", "layout",
						packName));
		mMiniPlayNormalRemoteViews.setTextViewText(
				resources.getIdentifier("track_title", "id", packName), "");
		mMiniPlayNormalRemoteViews.setTextViewText(
				resources.getIdentifier("album_title", "id", packName), "");

		// On API levels below Honeycomb the normal view hides its play/pause and next buttons;
		// from Honeycomb on they are shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mMiniPlayNormalRemoteViews
					.setViewVisibility(
							resources.getIdentifier("play_pause_btn", "id",
									packName), View.VISIBLE);
			mMiniPlayNormalRemoteViews.setViewVisibility(
					resources.getIdentifier("next_btn", "id", packName),
					View.VISIBLE);
		} else {
			mMiniPlayNormalRemoteViews.setViewVisibility(
					resources.getIdentifier("play_pause_btn", "id", packName),
					View.GONE);
			mMiniPlayNormalRemoteViews.setViewVisibility(
					resources.getIdentifier("next_btn", "id", packName),
					View.GONE);
		}

		mMiniPlayNormalRemoteViews.setOnClickPendingIntent(
				resources.getIdentifier("play_pause_btn", "id", packName),
				playOrPause_PendingIntent());
		mMiniPlayNormalRemoteViews.setOnClickPendingIntent(
				resources.getIdentifier("next_btn", "id", packName),
				next_PendingIntent());

		notifCompat
				.setContentTitle("")
				.setContentText("")
				.setSmallIcon(
						resources.getIdentifier("dtmini_logo", "drawable",
								packName));

		mMiniPlayerNotification = notifCompat.build();

		// Only the normal view is attached as the content view here, and tapping the notification
		// body opens DTPlayerActivity.
		mMiniPlayerNotification.contentView = mMiniPlayNormalRemoteViews;
		Intent intent = new Intent(PlayerService.this, DTPlayerActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				PlayerService.this, 0, intent, 0);
		mMiniPlayerNotification.contentIntent = pendingIntent;
		// The ongoing flag keeps the user from dismissing the notification while it is posted.
		mMiniPlayerNotification.flags |= Notification.FLAG_ONGOING_EVENT;

	}

	/**
	 * Each button intent uses request code 0 and flags 0; the three stay distinct PendingIntents
	 * because their actions differ, and each delivers its action to onStartCommand.
	 */
	private PendingIntent next_PendingIntent() {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction(ACTION_NEXT);
		return PendingIntent.getService(this, 0, intent, 0);
	}

	private PendingIntent playOrPause_PendingIntent() {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction(ACTION_PLAY_OR_PAUSE);
		return PendingIntent.getService(this, 0, intent, 0);
	}

	private PendingIntent pre_PendingIntent() {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction(ACTION_PREV);
		return PendingIntent.getService(this, 0, intent, 0);
	}

	// update
	final void setNotifcationInfo() {
		// A missing playlist, track or album leaves the matching title as an empty string. Album
		// art comes from the bitmap cache, then from a file in the app's files directory named by
		// FileUtils.getFileName of the URL, and failing both from the bundled large logo.
		Track track = null;
		Album album = null;

		Playlist plist = mPlayerEngine.getPlaylist();
		if (plist != null) {
			track = plist.getSelectedTrack();
			album = plist.getAlbum();
		}

		String trackTitle = "";
		if (track != null) {
			trackTitle = track.getTitle();
		}

		String albumTitle = "";
		if (album != null) {
			albumTitle = album.getTitle();
		}
		mMiniPlayBigRemoteViews
				.setTextViewText(
						resources.getIdentifier("album_title", "id", packName),
						albumTitle);
		mMiniPlayBigRemoteViews.setTextViewText(
				resources.getIdentifier("track_title", "id", packName),
				trackTitle);

		mMiniPlayNormalRemoteViews
				.setTextViewText(
						resources.getIdentifier("album_title", "id", packName),
						albumTitle);
		mMiniPlayNormalRemoteViews.setTextViewText(
				resources.getIdentifier("track_title", "id", packName),
				trackTitle);

		final String imageUrl;
		if (album != null) {
			imageUrl = album.getImageUrl();
		} else {
			imageUrl = null;
		}
		
		Log.d(TAG, "the current album iamge is :" + imageUrl);
		// 加载图片缓存
		Bitmap bm = mBitmapManager.getBitmapFromCache(imageUrl);

		if (bm == null) {
			final String fileName = FileUtils.getFileName(imageUrl);
			String filePath = getApplication().getFilesDir() + File.separator
					+ fileName;
			File file = new File(filePath);
			if (file.exists()) {
				bm = ImageUtils.getBitmap(getApplicationContext(), fileName);
			}

			if (bm == null) {
				bm = BitmapFactory.decodeResource(getResources(),resources.getIdentifier(
						"dtmini_large_lannorix_logo", "drawable", packName));
				
				// A background thread asks the bitmap manager to fetch the URL synchronously with
				// the logo as fallback; the views set below keep the logo whatever that fetch
				// returns.
				new Thread(new Runnable(){
					@Override
					public void run() {
						mBitmapManager.getBitmapSync(imageUrl, getApplicationContext(), 
								BitmapFactory.decodeResource(
										getResources(),
										resources.getIdentifier(
												"dtmini_large_lannorix_logo", "drawable", packName)),0, 0, false);
						
						}
				}).start();
			}
		}

		mMiniPlayBigRemoteViews.setImageViewBitmap(
				resources.getIdentifier("ablume_image", "id", packName), bm);
		mMiniPlayNormalRemoteViews.setImageViewBitmap(
				resources.getIdentifier("ablume_image", "id", packName), bm);

	}

	public void hideNotification() {
		// Leaves the foreground state and, because of true, removes the notification that
		// showNotification posted.
		stopForeground(true);
	}

	public void showNotification() {
		// Posts whatever mMiniPlayerNotification holds now, so its views must already be filled.
		startForeground(PLAYING_NOTIFY_ID, mMiniPlayerNotification);
	}

	private void updatePlaylist() {
		// Compares by reference: the SDK's playlist is opened in the engine only when it is a
		// different object, so repeated commands on the same playlist do not reopen it.
		if (mPlayerEngine.getPlaylist() != LannoRixSdk.getInstance()
				.fetchPlaylist()) {
			
			mPlayerEngine.openPlaylist(LannoRixSdk.getInstance()
					.fetchPlaylist());
		}
	}

	@Override
	public void onCreate() {

		Log.d(TAG, "PLAY_SERVICE  Player Service onCreate");
		// The engine comes first, and resources and packName must be set before
		// initNotificationMiNiPlayer, which looks every view, layout and drawable up by name.
		mPlayerEngine = new PlayerEngineImpl();
		mPlayerEngine.setListener(mLocalEngineListener);
		resources = getResources();
		packName = getPackageName();
		Log.d(TAG, "new PlayerEngineImpl  at playerService onCreate method... mPlayerEngine= " + mPlayerEngine);
		
		LannoRixSdk.getInstance().setConcretePlayerEngine(mPlayerEngine);
		config = LannoRixConfig.getIntance(getBaseContext());
		// 电话状态监听
		mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Any non-idle call state pauses the engine if it is playing and sets isBreakByPhone; back
		// at idle, playback resumes only when that mark is set, and the mark is cleared either
		// way.
		mPhoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (TelephonyManager.CALL_STATE_IDLE == state) {
					// 当电话时等待状态
					if ((mPlayerEngine != null)
							&& (isBreakByPhone == true)) {
						mPlayerEngine.play();
					}
					isBreakByPhone = false;
				} else if ((mPlayerEngine != null)
						&& mPlayerEngine.isPlaying()) {
					mPlayerEngine.pause();
					isBreakByPhone = true;
				}
			}
		};
		
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mBitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				resources, resources.getIdentifier("dtmini_default_track_img",
						"drawable", packName)));

		// Kept in a field and reused by every initNotificationMiNiPlayer call.
		notifCompat = new NotificationCompat.Builder(this);

		// 初始化mini播放器
		initNotificationMiNiPlayer();

		// 宽带监听
		mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		mWifiLock = mWifiManager.createWifiLock(TAG);
		mWifiLock.setReferenceCounted(false);

		// Fetched once here; an ACTION_BIND_LISTENER intent fetches it from the SDK again.
		mRemoteEngineListener = LannoRixSdk.getInstance().fetchPlayerEngineListener();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "PLAY_SERVICE Player Service onDestroy");
		// The SDK's engine reference is cleared before stopping, and the phone listener is
		// unregistered so no later call state change reaches the nulled engine.
		LannoRixSdk.getInstance().setConcretePlayerEngine(null);
		mPlayerEngine.stop();
		mPlayerEngine = null;
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Static and read only by the log line in onStartCommand.
	 */
	public static boolean flag = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Player Service onStartCommand - intent="
				+ intent
				+ "    flags===" + flags + "   startId ==" + startId);
		// A null intent is ignored. ACTION_BOOT_SERVICE only starts the service; ACTION_STOP stops
		// it only if startId is still the latest start; every playback action first syncs the
		// engine's playlist with the SDK.
		if (intent != null) {
			String action = intent.getAction();
			Log.d(mytag, "flag=" + flag);
			Log.d(TAG, "Player Service onStart - " + action);
			if (!action.equals(ACTION_BOOT_SERVICE)) {
				//停止服务
				if(action.equals(ACTION_STOP)){
					stopSelfResult(startId);
				//绑定监听器
				}else if(action.equals(ACTION_BIND_LISTENER)){
					mRemoteEngineListener = LannoRixSdk.getInstance().fetchPlayerEngineListener();
					Log.d("pause", "loacllistener" + mRemoteEngineListener);
				}else{
					updatePlaylist();
					if (action.equals(ACTION_PLAY)) {
						mPlayerEngine.play();
					} else if (action.equals(ACTION_PAUSE)) {
						mPlayerEngine.pause();
					} else if (action.equals(ACTION_PLAY_OR_PAUSE)) {
						// Playing and preparing both pause; any other state plays, the same split
						// updateNotifyInfo uses for the button image.
						if (mPlayerEngine.isPlaying()) {
							mPlayerEngine.pause();
						} else if (mPlayerEngine.isPreparing()) {
							mPlayerEngine.pause();
						} else {
							mPlayerEngine.play();
						}
					}else if (action.equals(ACTION_NEXT)) {
							mPlayerEngine.next();
					} else if (action.equals(ACTION_PREV)) {
							mPlayerEngine.prev();
					}
				}

			}

		}

		// 1 is Service.START_STICKY: after the system kills the service it may restart it and call
		// this with a null intent, which the check above skips.
		return 1;

	}

}
