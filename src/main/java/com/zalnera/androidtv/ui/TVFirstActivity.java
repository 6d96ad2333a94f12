/*
 * Startup splash screen for the TV app. When a forced update is flagged, onCreate hands off to the
 * update screen and does nothing else; otherwise it builds the view, records device info and
 * starts statistics, downloads and sync. onStart then either goes home at once (loading already
 * finished) or shows the splash and checks the network. With a network, one LoadThread is started;
 * without one, the start/exit buttons and status text replace the splash, and the start button
 * retries the check on a NetworkCheckThread. goHome opens the recommend screen, finishes this one,
 * and starts or stops the background services.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.StatisticsManager;
import com.zalnera.android.data.analytics.AnalyticsPlatform;
import com.zalnera.android.data.analytics.PlatformType;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.sync.SyncManager;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.update.UpdateConfig;
import com.zalnera.androidpad.update.UpdateListener;
import com.zalnera.androidpad.update.UpdateProgressActivity;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidtv.ui.recommend.TVRecommendActivity;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.dlna.dmr.DMRConfig;
import com.zalnera.dlna.dmr.DMRSdkService;
import com.zalnera.dlna.dmr.DMRService;
import com.zalnera.androidtv.R;

/**
 * androidTV的开机启动页
 */
public class TVFirstActivity extends BaseActivity implements View.OnClickListener, UpdateListener{
	
	
	/**
	 * Shown only together with the start/exit buttons, when no network is available.
	 */
	private TextView statusText;
	View splashView;
	private View mainView;

	Button startButton, exitButton;
	/**
	 * False from onStart until onStop, true after onStop.
	 */
	boolean stopped;
	/**
	 * Reset to false in onCreate; when it is true at onStart and no load thread exists, onStart
	 * skips the splash and calls goHome directly.
	 */
	boolean loadFinished;
	/**
	 * At most one load thread per activity: it is created only while this is null, and the
	 * reference is dropped in onPause once the activity is finishing.
	 */
	Thread loadThread;
	final  Handler handler = new StartupHandler(this);
	/**
	 * Counts window focus changes so the splash margin is computed only on the first one.
	 */
	int focusChangeCount = 0;
	
	private void initViews() {
		// layoutHelper must be set first, because the logo is scaled with it at the end of this
		// method.
		layoutHelper = LayoutHelper.getInstance(this);
		findViewById(R.id.start_button).setOnClickListener(this);
		findViewById(R.id.exit_button).setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.status);
		splashView = findViewById(R.id.splash);
		mainView = findViewById(R.id.main_button);
		startButton = (Button) findViewById(R.id.start_button);
		exitButton = (Button) findViewById(R.id.exit_button);
		layoutHelper.scaleView(findViewById(R.id.logo));
	}

	private void setFocusListeners() {
		startButton.setOnFocusChangeListener(new StartButtonFocusListener(this));
		exitButton.setOnFocusChangeListener(new StartButtonFocusListener(this));
	}
	
	/**
	 * The services are started from the application context because this activity finishes just
	 * before. The DMR service is started or stopped to match the saved setting, falling back to
	 * the feature default. The remote-connect action is sent only if remote is enabled, which
	 * defaults to false.
	 */
	final void goHome() {
		startActivity(new Intent(this, TVRecommendActivity.class));
		finish();
		Intent intent = new Intent(getApplicationContext(), WAYService.class);
		intent.putExtra("devicecode",DeviceUtils.getDeviceCode(this));
		intent.setAction("get");
		intent.putExtra("boot", true);
		startService(intent);
		
		if (DMRConfig.isDMREnabled(getApplicationContext(), FeatureUtil.isDmrEnabledByDefault())) {
			startService(new Intent(getApplicationContext(), DMRService.class));
		} else {
			stopService(new Intent(getApplicationContext(), DMRService.class));
		}

		if (DMRConfig.isRemoteEnabled(getApplicationContext(), false)) {
			Intent remoteIntent = new Intent(getApplicationContext(),
					DMRSdkService.class);
			remoteIntent.setAction("com.zalnera.dlna.ACTION_REMOTE_CONNECT");
			startService(remoteIntent);
		}
	}
	
	private void initStartup() {
		StatisticsAgent.reportLaunch(this, null);
		DownloadManager.getInstance(this).loadFiles();
		SyncManager.getInstance(this).start();
	}
	
	final void checkNetworkAndLoad() {
		// Returns early when the activity is finishing, so a late network check cannot touch its
		// views.
		if (isFinishing()) {
			return;
		}
		
		if (!DeviceUtils.getInstance().isNetworkAvailable(this)) {
			splashView.setVisibility(View.INVISIBLE);
			mainView.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
		} else {
			// This guard keeps repeated calls from onStart or the start-button path from launching
			// a second load.
			if (loadThread == null) {
				loadThread = new LoadThread(this);
				loadThread.start();
			}
		}
	}
	
	@Override
	public void onUpdateFinished() {
		goHome();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The superclass call finishes the activity first, and then the app-wide exit runs.
		DeviceUtils.getInstance().exit(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:
			splashView.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.INVISIBLE);
			// The splash is shown again while the network check runs off the UI thread.
			new NetworkCheckThread(this).start();
			break;
		case R.id.exit_button:
			finish();
		}
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a forced update, setContentView, initViews and the startup work are all skipped.
		if(UpdateConfig.forceUpdate) {
			startActivity(new Intent(this, UpdateProgressActivity.class));
			finish();
		} else {
			setContentView(R.layout.tv_welcome_view);
			AnalyticsPlatform.setPlatform(PlatformType.ANDROID_TV3);
			initViews();
			setFocusListeners();
			loadFinished = false;
			DeviceInfo deviceInfo = new DeviceInfo(DeviceUtils.getDeviceParams(this));
			StatisticsManager.getInstance(this).setDeviceInfo(deviceInfo);
			initStartup();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
		Logger.error("onStart");
		stopped = false;
		// A running load is left alone. Otherwise the activity jumps home when loading is done, or
		// restarts the splash and the network check.
		if (loadThread == null) {
			if (loadFinished) {
				Logger.error("已经加载完成，直接跳转到首页");
				goHome();
			} else {
				splashView.setVisibility(View.VISIBLE);
				mainView.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				checkNetworkAndLoad();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.error("onStop");
		stopped = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The splash is placed at 680/1080 of the display height. For example, a 720 px screen
		// gives 720*680/1080 = 453 px, and a 1080 px screen gives 680 px.
		if (focusChangeCount == 0) {
			((RelativeLayout.LayoutParams) splashView.getLayoutParams()).topMargin = getWindowManager()
					.getDefaultDisplay().getHeight() * 680 / 1080;
		}
		++focusChangeCount;
	}
	
	private LayoutHelper layoutHelper;
	
}
