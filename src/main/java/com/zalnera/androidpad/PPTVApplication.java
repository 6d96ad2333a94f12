/*
 * Application entry point that initialises data, device and SDK singletons at process start and
 * tracks user sessions. onCreate runs the setup in a fixed order. onSessionStart and onSessionEnd
 * use SessionStore's stored session time to decide whether to log a launch record, and onTerminate
 * stops the shared worker pools and cancels a scheduled alarm.
 */
package com.zalnera.androidpad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lannorix.minifm.LannoRixSdk;
import com.zalnera.android.data.DataConfig;
import com.zalnera.android.data.DataManager;
import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.channel.ChannelReader;
import com.zalnera.android.data.dac.DacInfo;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.session.SessionStore;
import com.zalnera.android.data.startup.StartupManager;
import com.zalnera.android.data.settings.AppSettings;
import com.zalnera.android.data.settings.Platform;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.SessionEventTracker;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.WorkerPool;
import com.zalnera.android.util.alarm.AlarmHelper;
import com.zalnera.androidpad.helper.AppHelper;
import com.zalnera.androidpad.ui.check.CheckManager;
import com.zalnera.androidpad.ui.entertainment.columns.ChannelDataService;
import com.zalnera.androidpad.utils.AppStartTask;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.common.config.ConfigSwitch;

public class PPTVApplication extends Application implements SessionEventTracker {

	public static String TAG = "PPTVApplication";

	@Override
	public void onSessionStart() {
		// Milliseconds since the time onSessionEnd last stored; the record below, with type "5",
		// is added only when this gap exceeds the threshold.
		lastLaunchTime = System.currentTimeMillis() - SessionStore.getLastSessionTime(this);

		// 距上次会话超过10分钟
		if (lastLaunchTime > 600000) {
			DacInfo dacInfo = new DacInfo(DacUtils.getBaseInfo(this));
			dacInfo.type = "5";
			PlayHistoryManager.getInstance(this).addRecord(dacInfo);
		}

	}

	@Override
	public void onSessionEnd() {
		SessionStore.saveSessionTime(this);
	}

	/**
	 * Static, so it holds only the most recent gap and is shared process-wide; only onSessionStart
	 * writes it.
	 */
	private static Long lastLaunchTime;

	public static void initStatistics(Context context) {

		AppSettings.setPlatform(Platform.ANDROID_PAD);
	}

	public static void initPlaceholder(Context context) {
	}

	public static AppHelper appHelper = new AppHelper();

	@Override
	public void onCreate() {
		Logger.debug("onCreate");

		super.onCreate();
		// The data layer is initialised first, and the channel read here feeds DeviceInfo.init, so
		// these three calls must stay in this order.
		DataManager.getInstance().init(getApplicationContext());
		DataConfig.setChannel(ChannelReader.getInstance(this).read("pptv"));
		DeviceInfo.init(getApplicationContext(), DataConfig.getChannel());

		initStatistics(this);

		StartupManager.init(getApplicationContext());

		CheckManager.init();

		// Debug builds log everything, while release builds set ASSERT, which suppresses all lower
		// log levels.
		if (ConfigSwitch.isDebug()) {
			Logger.logLevel = Log.VERBOSE;
		} else {
			Logger.logLevel = Log.ASSERT;
		}

		AppSettings.kernelPlayEnabled = ConfigSwitch.isKernelPlayEnabled();
		initPlaceholder(getApplicationContext());
		BaseActivity.setApplication(this);
		ChannelDataService.init(this);
		LannoRixSdk.initLannoRixSdk(this);

		// The remaining startup work runs in AppStartTask after every singleton above is ready.
		new AppStartTask(getApplicationContext()).execute();
		
	}

	/**
	 * Android calls onTerminate only in emulated environments, so this cleanup does not run on
	 * real devices.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		TaskRunner.shutdown();
		WorkerPool.shutdown();
		AlarmHelper.cancel(this, "android.intent.action.TIME_ORDER");
	}

}
