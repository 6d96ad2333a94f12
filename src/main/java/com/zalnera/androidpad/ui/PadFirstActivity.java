/*
 * Runs the startup screen. It checks storage and pending updates, records startup statistics,
 * prepares local data and the download path, and loads home data on a background thread. Each time
 * the screen becomes visible, onStart either jumps straight home when loadComplete is set or
 * starts loading; loadThread keeps a second loader from starting. enterHome opens
 * RecommendActivity, finishes this screen, and starts or stops the background services that depend
 * on login and settings. When offline, a retry view offers refresh, the download list and system
 * settings.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnera.android.data.StatisticsManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.account.StatisticsUtil;
import com.zalnera.android.data.database.LocalDataManager;
import com.zalnera.android.data.platform.Platform;
import com.zalnera.android.data.platform.PlatformConfig;
import com.zalnera.android.data.settings.MobileDataSettings;
import com.zalnera.android.data.statistics.StatisticsRecord;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.AdView;
import com.zalnera.androidpad.push.NotificationService;
import com.zalnera.androidpad.ui.dmc.DLNAControllerService;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.androidpad.update.UpdateCallback;
import com.zalnera.androidpad.update.UpdateManager;
import com.zalnera.androidpad.update.UpdateProgressActivity;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.FeatureUtil;

public class PadFirstActivity extends BaseActivity implements View.OnClickListener, UpdateCallback {
	/**
	 * Non-null once a loader has started, so onStart and startLoading skip starting another;
	 * onPause clears it when the screen is finishing.
	 */
	Thread loadThread;
	/* 首页是否正在加载 */
	public static boolean isLoading = false;

	boolean loadComplete;

	boolean stopped;
	
	private AdView adView;
	
	private View loadingView;
	private View retryView;

	/**
	 * Opens the home screen and finishes this one before starting services; it is also reached
	 * from onUpdateChecked.
	 */
	final void enterHome() {
		Intent intent = new Intent(PadFirstActivity.this, RecommendActivity.class);
		startActivity(intent);

		finish();

		startPushService();
		
		// Device reporting needs a valid login, while sync only needs a non-empty stored user
		// name.
		if (UserSession.isLoginValid(this)){
			StatisticsUtil.reportDevice(getApplicationContext(), DeviceUtils.getDeviceCode((Context) this));
		}
		String userName = UserSession.getUserName(this);
		if(!TextUtils.isEmpty(userName)){
			Intent syncIntent = new Intent(this,SyncAdapterService.class);
			syncIntent.putExtra("user", userName);
			startService(syncIntent);
		}

		// This service is started on every entry, with the device code, action "get" and the boot
		// flag.
		Intent wayIntent = new Intent(this, WAYService.class);
		wayIntent.putExtra("devicecode", DeviceUtils.getDeviceCode((Context) this));
		wayIntent.setAction("get");
		wayIntent.putExtra("boot", true);
		startService(wayIntent);
		
		// The DLNA service follows the setting on every entry: it is started when enabled and
		// stopped otherwise.
		if (DownloadManager.getInstance(PadFirstActivity.this).isDlnaEnabled()) {
			startService(new Intent(PadFirstActivity.this, DLNAControllerService.class));
		} else {
			stopService(new Intent(PadFirstActivity.this, DLNAControllerService.class));
		}
	}

	private void initData() {
		StatisticsUtil.sendRecord((Context) this, (UserSession) null);

		DownloadManager.getInstance(this).loadFiles();
		
		LocalDataManager.getInstance(this).init();
	}

	/* 启动异步线程开始加载首页数据 */
	final void startLoading() {
		// Nothing happens while finishing. When offline, the retry view is shown instead of
		// loading.
		if (!isFinishing()) {
			if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
				loadingView.setVisibility(View.INVISIBLE);
				retryView.setVisibility(View.VISIBLE);
			} else if (loadThread == null) {
				// The static isLoading flag, shared by every instance, is reset to false just
				// before each new loader starts.
				isLoading = false;
				loadThread = new HomeLoadThread(this);
				loadThread.start();
			}
		}
	}

	/**
	 * The push service runs only when both the download setting and the mobile data setting allow
	 * it; otherwise any running instance is stopped.
	 */
	private void startPushService() {
		if (DownloadManager.getInstance(this).isPushOn() && MobileDataSettings.isPushAllowed(this)) {
			Logger.e("push server start");
			startService(new Intent(this, NotificationService.class));
		} else {
			Logger.e("push server stop");
			stopService(new Intent(this, NotificationService.class));
		}
	}

	/**
	 * Low storage shows a toast and calls the shutdown and release helpers, and onCreate carries
	 * on afterwards.
	 */
	private void ensureStorageReady() {
		// 存储空间不足时的处理
		if (!DownloadManager.hasEnoughStorage(this)) {
			Toast.makeText(this, R.string.down_storage_low, Toast.LENGTH_SHORT).show();
			DeviceUtils.shutdown(getApplicationContext());
			DownloadManager.release(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ensureStorageReady();
		// A pending update sends the user to the update screen and finishes this one, skipping all
		// setup below.
		if (UpdateManager.needUpdate){
			Intent intent = new Intent(this, UpdateProgressActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.first_activity);
			
			PlatformConfig.setPlatform(Platform.ANDROID_PAD);
	
			findViewById(R.id.go_to_download_list).setOnClickListener(this);
			findViewById(R.id.refresh).setOnClickListener(this);
			findViewById(R.id.go_to_wifi_setting).setOnClickListener(this);
			loadingView = findViewById(R.id.loading);
			retryView = findViewById(R.id.fail);
			
			adView = (AdView)findViewById(R.id.ad_view);
	
			loadComplete = false;
	
			StatisticsRecord statisticsRecord = new StatisticsRecord(DeviceUtils.getClientInfo((Context) this));
			StatisticsManager.getInstance(this).submit(statisticsRecord);
	
			StatisticsUtil.sendDeviceInfo(PadFirstActivity.this);
	
			initData();
			
			ImageView updateHint = (ImageView) findViewById(R.id.update_notice);
			if (FeatureUtil.isUpdateNoticeEnabled()) {
				if ("1".equals("update")) {
					updateHint.setVisibility(View.VISIBLE);
					updateHint.setImageResource(R.drawable.pad_zt);
				} else if ("6".equals("update")) {
					updateHint.setVisibility(View.VISIBLE);
					updateHint.setImageResource(R.drawable.pad_new);
				} else if ("20".equals("update")) {
					updateHint.setVisibility(View.VISIBLE);
					updateHint.setImageResource(R.drawable.pad_dl);
				}
			}
	
			// The download directory is set under the external storage root.
			DownloadManager.getInstance(PadFirstActivity.this).initDownloadPath(Environment.getExternalStorageDirectory() + "/pptv/download");
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// The loader reference is dropped only when leaving for good; a plain pause keeps it, so
    	// onStart will not start a second loader.
    	if (isFinishing()) {
    		loadThread = null;
		}
    }
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.e("onStart");
		stopped = false;
		// With no loader started, a finished load goes straight home; otherwise loading starts.
		// This is how returning from settings after an offline start tries again.
		if (loadThread == null) {
			if (loadComplete) {
				Logger.e("已经加载完成，直接跳转到首页");
				enterHome();
			} else {
				startLoading();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.e("onStop");
		stopped = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_wifi_setting:
			try {
				// Below API 14 the wireless settings screen is opened, otherwise the general
				// settings; a failure to start either is logged instead of crashing.
				if (Build.VERSION.SDK_INT < 14){
					startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				} else {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}
			} catch (Throwable err) {
				Logger.error(err.toString(), err);
			}
			break;
		case R.id.go_to_download_list:
			startActivity(new Intent(PadFirstActivity.this, OfflineDownloadListActivity.class));
			break;
		case R.id.refresh:
			// Shows the loading view again and hands the retry to RefreshThread.
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.INVISIBLE);
			new RefreshThread(this).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdateChecked() {
		enterHome();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling, DeviceUtils exit is also called with this activity.
		DeviceUtils.getInstance().exit(this);
	}
}
