/*
 * Runs the startup screen. It shows either the content panel or a no-network panel and, once the
 * network is available, starts one DataLoadThread and one SyncThread. onCreate binds views and
 * records the launch statistic. onStart, or the skip button while the guide badge is showing,
 * calls checkFirstPrompt, which leads to updateContentVisibility and the two workers. goToHome
 * then clears the worker references and sets dataLoaded. On its first call it runs the one-time
 * app initialization and routes by the launch intent; on later calls, reached through onResume, it
 * only opens MainFragmentActivity.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zalnera.android.data.ChannelInfo;
import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.StatisticsManager;
import com.zalnera.android.data.guide.GuideState;
import com.zalnera.android.data.startup.StartupManager;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConnectivityUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.core.AppInitializer;
import com.zalnera.androidpad.layout.AdView;
import com.zalnera.androidpad.push.getui.PushReceiver;
import com.zalnera.androidpad.ui.detail.SubscribeActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.androidpad.ui.entertainment.columns.MyChannelDetailActivity;
import com.zalnera.androidpad.ui.login.LoginManager;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidpad.ui.transfer.APHomeActivity;
import com.zalnera.androidpad.ui.unicom.UnicomReceiver;
import com.zalnera.androidpad.update.UpdateProgressActivity;
import com.zalnera.androidphone.update.UpdateState;
import com.zalnera.androidpad.utils.ActivityLauncher;
import com.zalnera.androidpad.utils.AppUtils;
import com.zalnera.base.config.AppConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首次启动界面
 */
public class FirstActivity extends BaseActivity implements OnClickListener {
	/**
	 * Runs PrefetchRecommendTask on a new, unpooled thread and returns at once, so each call
	 * creates another thread.
	 */
	public static void prefetchRecommend(final Context context){
		PrefetchRecommendTask task = new PrefetchRecommendTask(context);
		new Thread(task).start();
	}
	
	/**
	 * Works the same way as prefetchRecommend, but with PrefetchHomeTask.
	 */
	public static void prefetchHome(final Context context){
		PrefetchHomeTask task = new PrefetchHomeTask(context);
		new Thread(task).start();
	}
	
	public boolean upgradeChecked = false;

	/**
	 * Event keys for statistics.record: LOCATE_STAT is recorded once at the end of onCreate, and
	 * PLAY_STAT on every goToHome call.
	 */
	private static final int LOCATE_STAT = 0x1;
	private static final int PLAY_STAT = 0x2;

	private StatisticsManager statistics;
	private View skipView; // 立即使用按钮
	private View badgeView;
	private View downloadView; // 离线视频
	private View contentView;
	private View noNetworkView; // 网络连接失败

	/**
	 * False until the first goToHome. It decides whether goToHome does the full initialization or
	 * only opens the main screen.
	 */
	private boolean initialized;

	/**
	 * Non-null only while a sync worker is in use. updateContentVisibility creates one only when
	 * this is null, and goToHome and onPause clear it.
	 */
	SyncThread syncThread;

	/**
	 * Follows the same null-means-not-running rule as syncThread. While it is non-null,
	 * checkFirstPrompt will not start another load.
	 */
	DataLoadThread dataLoader;

	/**
	 * Both flags are reset to false by checkFirstPrompt before a new load begins.
	 */
	AtomicBoolean loadCompleted = new AtomicBoolean();
	AtomicBoolean syncCompleted = new AtomicBoolean();

	/**
	 * True between onStop and the next onStart.
	 */
	boolean stopped;

	/**
	 * Set by goToHome. After that, checkFirstPrompt does nothing and onResume goes straight to
	 * goToHome.
	 */
	boolean dataLoaded;

	/**
	 * Holds the result of parseAlipayIntent. It is set inside initAppData, so it is only
	 * meaningful after goToHome's first pass has called that method.
	 */
	boolean hasAlipayAuth;
	String alipayUserId;
	String alipayAuthCode;
	String alipayAppId;
	
	AdView adView;

	/**
	 * 设置统计站点
	 */
	private void initAppData() {

		com.zalnera.android.data.stat.StartupParam param = new com.zalnera.android.data.stat.StartupParam(
				AppUtils.getDeviceId(this));		
		// Client type "a" maps to 0; any other value, including null, maps to 1.
		param.clientType = "a".equals(com.zalnera.android.util.ConfigUtil.getClientType(this)) ? 0 : 1;

		String extra = null;
		if(getIntent() == null){
			extra = null;
		}else{
			extra = getIntent().getStringExtra("startExtra");
		}

		// All three push start extras mark the report with source "1" and carry the push id extra.
		if (extra != null && ("push".equals(extra) || "push_2".equals(extra) || "push_3".equals(extra))) {
			param.source = "1";
			param.pushId = getIntent().getStringExtra("pushid");
		}

		// Must run before goToHome reads hasAlipayAuth for the login and session choice further
		// down.
		hasAlipayAuth = parseAlipayIntent();

		PlayHistoryManager.getInstance(this).report(param);

		AppInitializer.init();
	}

	private void checkFirstPrompt() {
		// This guard makes repeated onStart calls and repeated skip taps harmless while a load is
		// running or after it has finished.
		if (dataLoader == null && !dataLoaded) {
			loadCompleted.set(false);
			syncCompleted.set(false);

			// Both branches call updateContentVisibility. Without the stored "first_prompt" flag,
			// the first-run prompt also runs, but only when prompts are enabled in config and no
			// auth extras arrived.
			if (DownloadManager.getBoolean(this, "first_prompt")) {
				updateContentVisibility();
			} else {
				updateContentVisibility();
				if (!hasAlipayAuth && AppConfig.isPromptEnabled()) {
					AppUtils.handleFirstPrompt(getApplicationContext());
				}
				
			}
		}
	}

	private void startMainFragment(){
		com.zalnera.android.util.LogUtils.info("devuser startMainFragmentActivity");
		ActivityLauncher.start(this, MainFragmentActivity.class,
				new Bundle());
		// Finishes after launching so that Back from the main screen does not return here.
		finish();
	}

	private void runLoginCheck(){
		// Both checks run on ThreadPool so they stay off the UI thread.
		ThreadPool.execute(new LoginCheckTask(this));
	}

	private void runSessionCheck(){
		ThreadPool.execute(new SessionCheckTask(this));
	}

	private void requestUnicomNumber(){
		// Turns on automatic number retrieval, then sends the "auto_get_number" action to
		// UnicomReceiver as an explicit broadcast.
		OperatorUtil.setAutoGetNumber(
				FirstActivity.this, true);
		Intent intent = new Intent(FirstActivity.this,
				UnicomReceiver.class);
		intent.setAction("auto_get_number");
		sendBroadcast(intent);
	}



	/**
	 * Called once from onCreate. It releases the download manager, clears operator state and
	 * starts the check manager, in that order.
	 */
	private void releaseDownloads(){
		DownloadManager.getInstance(this).release();
		OperatorUtil.clear(this);
		com.zalnera.androidpad.ui.check.CheckManager.getInstance(this).start();
	}

	final void updateContentVisibility(){
		// Returns early when finishing, for example after onCreate redirected to the update
		// screen, so nothing is shown or started.
		if (isFinishing()) {
			return;
		}

		// Without a network, only the no-network panel is shown and no worker starts; the refresh
		// button is the way to try again.
		if(!AppUtils.getInstance().isNetworkAvailable(FirstActivity.this)){
			contentView.setVisibility(View.INVISIBLE);
			noNetworkView.setVisibility(View.VISIBLE);
		}else{
			contentView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.INVISIBLE);

			ConnectivityUtil.refresh(this);

			// Each worker starts only when its reference is null, so repeated calls while they run
			// start no duplicates.
			if (dataLoader == null) {
				dataLoader = new DataLoadThread(this, FirstActivity.this);
				dataLoader.start();
			}

			if (syncThread == null) {
				syncThread = new SyncThread(this, FirstActivity.this);
				syncThread.start();
			}
		}
	}

	private void initPush(){
		PushReceiver.initPush(getApplicationContext());
	}

	private void prepareLayout(){
	}

	public boolean parseAlipayIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			alipayUserId = intent.getStringExtra("alipay_user_id");
			alipayAuthCode = intent.getStringExtra("auth_code");
			alipayAppId = intent.getStringExtra("app_id");
			// The auth code is logged only as "***" or an empty string, never as its value.
			com.zalnera.android.util.LogUtils.error("get alipay:"
					+ "alipayUserId=" + alipayUserId + ","
					+ "authCode="
					+ (TextUtils.isEmpty(alipayAuthCode) ? "" : "***") + ","
					+ "appId=" + alipayAppId);

			// All three extras must be non-empty. With only some of them present, the fields are
			// still assigned, but nothing is stored and the method returns false.
			if (!TextUtils.isEmpty(alipayUserId)
					&& !TextUtils.isEmpty(alipayAuthCode)
					&& !TextUtils.isEmpty(alipayAppId)) {
				com.zalnera.android.data.account.AccountPreferences.putAlipayUserID(getApplicationContext(),
						alipayUserId);
				com.zalnera.android.data.account.AccountPreferences.putAlipayAuthCode(getApplicationContext(),
						alipayAuthCode);
				com.zalnera.android.data.account.AccountPreferences.putAlipayAppID(getApplicationContext(),
						alipayAppId);

				return true;
			}
		}
		return false;
	}

	public void goToHome() {
		// Only the references are dropped here; the threads themselves are not cancelled. Setting
		// dataLoaded means onResume calls this method again.
		dataLoader = null;
		syncThread = null;

		dataLoaded = true;

		statistics.record(PLAY_STAT, null);

		if(initialized){
			startMainFragment();
		}else{
			initialized = true;

			// Sets hasAlipayAuth, which the branches below depend on, so it must stay ahead of
			// them.
			initAppData();

			requestUnicomNumber();

			initPush();

			prepareLayout();

			LoginManager.getInstance(this).init();

			String userName = com.zalnera.android.data.account.AccountPreferences.getUsername(this);	
			// With auth extras, a stored username plus password leads to a login check; otherwise
			// a session check runs.
			if(hasAlipayAuth){
				if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(com.zalnera.android.data.account.AccountPreferences.getPassword(this))){
					runLoginCheck();
				} else {
					runSessionCheck();
				}
			}

			com.zalnera.android.data.account.AccountPreferences.setAlipayLogin(getApplicationContext(), hasAlipayAuth);
			// User info is synced only for an existing login that did not come in with auth
			// extras.
			if(com.zalnera.android.data.account.AccountPreferences.getLogin(this)
					&& !hasAlipayAuth){	
				com.zalnera.android.data.account.AccountHelper.syncUserInfo(getApplicationContext(), "aphone");
			}

			// The sync service is started only when a username is stored, and that name is passed
			// as the "user" extra.
			if(!TextUtils.isEmpty(userName)) {
				Intent sync = new Intent(this, SyncAdapterService.class);
				sync.putExtra("user", userName);
				startService(sync);
			}

			Intent wayIntent = new Intent(this, WAYService.class);
			wayIntent.putExtra("devicetype", "aphone");
			wayIntent.setAction("get");
			wayIntent.putExtra("boot", true);
			startService(wayIntent);

			// DMC starts only when the download manager reports it as enabled; the remote client
			// starts only when a bound remote device exists.
			if (DownloadManager.getInstance(this).isDmcEnabled()) {
				com.zalnera.android.util.LogUtils.error("DLNASdk_app FirstActivity goToRecommed start dmc");
				DMCUIReceiver.startDmc(this);
			}

			if (DownloadManager.hasRemoteBindDevice(this)) {
				com.zalnera.android.util.LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has remote bind device, so we start RemoteClientService");
				RemoteClientUIReceiver.initSdk(this);
			} else {
				com.zalnera.android.util.LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has not any remote bind device, so we don't start RemoteClientService");
			}
			
			// A VIEW intent with a data URI is forwarded to the player. This branch, and the
			// redirect and push_2/push_3 branches, leave this activity open. When it resumes,
			// dataLoaded makes onResume call goToHome again, and because initialized is set, that
			// opens the main screen.
			if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())
					&& getIntent().getData() != null){
				Intent i = new Intent(FirstActivity.this,VideoPlayerFragmentActivity.class);
    			i.setAction(Intent.ACTION_VIEW);
    			i.setData(getIntent().getData());
    			startActivity(i);
			} else {
				Intent in = getIntent();
				if(in != null){
					String extra = in.getStringExtra("startExtra");
					if ("push".equals(extra)) {
    					// The "redirect" extra is a prepared Intent. If starting it throws, the
    					// main screen opens instead; if the extra is absent, nothing is launched.
    					Intent i = (Intent)in.getParcelableExtra("redirect");
    					if (i != null) {
    						try {
    							startActivity(i);
    						}
    						catch (Exception e) {
								startMainFragment();
							}
    					}
					}else if ("push_2".equals(extra)) {
						// Reuses the incoming intent so that all of its push extras reach the
						// target, with the task cleared down to that target.
						in.setClass(FirstActivity.this, SubscribeActivity.class);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
						startActivity(in);
					}else if ("push_3".equals(extra)) {
						in.setClass(FirstActivity.this, MyChannelDetailActivity.class);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
						startActivity(in);
					}else if ("widget_start".equals(extra)) {
						Intent i = (Intent)in.getParcelableExtra("redirect");
						if (i != null) {
    						try {
    							startActivity(i);
    						}
    						catch (Exception e) {
								startMainFragment();
							}
						}
					} else{
						startMainFragment();
					}
				}else{
					startMainFragment();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 cuts a running load short: the loader is flagged as cancelled and goToHome
		// runs at once. With no loader running, the result is ignored.
		if (resultCode == 2) {
			if (isFinishing()) {
				return;
			}

			if (dataLoader != null) {
				dataLoader.cancelled = true;
				dataLoader = null;

				goToHome();
			}


		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the app exit handling after the default Back handling.
		AppUtils.getInstance().onExit(this);
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {

		case R.id.skip_btn:
			// Clearing showGuide lets later onStart calls go straight to checkFirstPrompt, and
			// this call starts the load now.
			GuideState.showGuide = false;
			badgeView.setVisibility(View.GONE);
			checkFirstPrompt();
			break;
		case R.id.locate_download:
			intent = new Intent(this, OfflineDownloadListActivity.class);
        	intent.setAction("ACTION_OFFLINE");
        	startActivity(intent);
			break;
		case R.id.refresh_btn:
			// The content panel is shown before RefreshThread has checked anything.
			contentView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.INVISIBLE);

			new RefreshThread(this).start();
			break;
		case R.id.net_btn:
			// Below API 14 this opens the wireless settings screen; from 14 on it opens the
			// general settings screen.
			if(Build.VERSION.SDK_INT < 14){
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}else{
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
			break;
		case R.id.lump_btn:
			intent = new Intent(this, OfflineDownloadListActivity.class);
        	intent.setAction("ACTION_OFFLINE");
        	startActivity(intent);
			break;
		case R.id.transfer_btn:
			startActivity(new Intent(FirstActivity.this, APHomeActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statistics = StatisticsManager.getInstance();

		PPTVApplication.appHelper.deviceInfo = com.zalnera.androidpad.utils.DeviceUtils
		.getDeviceInfo(this);

		// While an upgrade is running, the user is sent to the progress screen. The method returns
		// before setContentView, and finish() makes the following onStart reach
		// updateContentVisibility, which then returns early.
		if (UpdateState.upgrading) {
			Intent i = new Intent(FirstActivity.this, UpdateProgressActivity.class);
			startActivity(i);
			finish();
			return;
		}
		setContentView(R.layout.first_page);

		PPTVApplication.initStatistics(this);

		badgeView = findViewById(R.id.badge);
		downloadView = findViewById(R.id.locate_download);
		// When the guide is enabled, the badge is shown and onStart does not start loading until
		// skip is tapped.
		GuideState.showGuide = AppConfig.isGuideEnabled();
		if (GuideState.showGuide) {
			badgeView.setVisibility(View.VISIBLE);
		}

		skipView = findViewById(R.id.skip_btn);

		skipView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		findViewById(R.id.lump_btn).setOnClickListener(this);
		findViewById(R.id.refresh_btn).setOnClickListener(this);
		findViewById(R.id.net_btn).setOnClickListener(this);
		findViewById(R.id.transfer_btn).setOnClickListener(this);

		contentView = findViewById(R.id.content_view);
		noNetworkView = findViewById(R.id.no_network);

		adView = (AdView)findViewById(R.id.ad_view_middle);

		dataLoaded = false;
		
		com.zalnera.android.data.account.AccountHelper.loadUserInfo(this);

		ImageView channelImage = (ImageView)findViewById(R.id.ad_view);

		StartupManager.init(this);

		// Only channel builds show a channel image, and only for the listed channel ids; for any
		// other id the view keeps its layout state.
		if(AppConfig.isChannelBuild()){
			if ("1".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_youth);
			}else if ("2".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_film);
			}else if ("5".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_variety);
			}else if ("6".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_sport);
			}else if ("17".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_fashion);
			}else if ("18".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_youth);
			}else if ("19".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_courses);
			}else if ("20".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_youth);
			}else if ("50".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_home);
			}else if ("51".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_global);
			}else if ("58".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_chinese);
			}else if ("125".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_game);
			}else if ("319".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_funny);
			}else if ("461".equals(ChannelInfo.getChannelId())) {
				channelImage.setVisibility(View.VISIBLE);
				channelImage.setImageResource(R.drawable.first_travel);
			}
		}
		
		releaseDownloads();
		
		ConnectivityUtil.refresh(this);
		com.zalnera.androidpad.module.init.ModuleInitializer.init(this);

		// Records the launch source: the startExtra value when present, otherwise a fixed
		// placeholder string.
		statistics.record(LOCATE_STAT, (getIntent() != null && getIntent().hasExtra("startExtra")) ? getIntent()
				.getStringExtra("startExtra") : "defalut");
	}
	@Override
	protected void onPause() {
		super.onPause();

		// Workers are cancelled only when the activity is really finishing, not on every pause.
		// Dropping the references stops them from being reused.
		if(isFinishing()){
			com.zalnera.android.util.LogUtils.info("devuser onPause");
			
			if (dataLoader != null) {
				dataLoader.cancelled = true;
				dataLoader = null;
			}

			if (syncThread != null) {
				syncThread.cancelled = true;
				syncThread = null;
			}
		}		
	}

	@Override
	protected void onResume() {
		com.zalnera.android.util.LogUtils.info("devuser onResume");
		super.onResume();

		// Once loading has finished, coming back to this screen moves straight on without another
		// load.
		if(dataLoaded){
			com.zalnera.android.util.LogUtils.debug("devuser 已经加载完成，直接跳转到首页");
			goToHome();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		com.zalnera.android.util.LogUtils.info("devuser onStart");
		stopped = false;
		// While the guide badge is showing, loading waits for the skip button.
		if (!GuideState.showGuide) {
			checkFirstPrompt();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.zalnera.android.util.LogUtils.debug("devuser onStop");

		stopped = true;

	}
	
	/**
	 * Copies the code, message, url and version into an UpdateResult; the update dialog is shown
	 * only for code "0", with an UpdateInfoCallback.
	 */
	private void handleUpdateInfo(com.zalnera.android.data.update.UpdateInfo info) { 
		com.zalnera.android.data.update.UpdateResult result = new com.zalnera.android.data.update.UpdateResult();
		result.code = info.code; 
		result.message = info.message; 
		result.url = info.url; 
		result.version = info.version; 
		if (result != null && "0".equals(result.code)) { 
			com.zalnera.android.data.update.UpdateHelper.showUpdate(result, new UpdateInfoCallback(FirstActivity.this), FirstActivity.this);
		} 
	} 
}
