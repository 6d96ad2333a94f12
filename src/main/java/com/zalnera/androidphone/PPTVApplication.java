/*
 * Sets up the application process. It installs MultiDex early, then in onCreate starts the player,
 * data, crash, image, download, statistics and push libraries in a fixed order. It keeps
 * foreground state in static fields shared by the whole process. As the BaseActivity listener,
 * onPause stores a pause time and onResmue measures the idle gap, sending a start report when the
 * gap is more than ten minutes.
 */
package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.util.Log;

import com.lannorix.minifm.LannoRixSdk;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.DataServiceManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.ChannelDatabaseHelper;
import com.zalnera.android.data.dac.StartReport;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreadPool2;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.status.AppRecommendCache;
import com.zalnera.androidphone.push.PushHelper;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.CrashReporter;
import com.zalnera.stat.StatReporter;

import java.io.File;
import java.lang.ref.WeakReference;

public class PPTVApplication extends Application implements BaseActivity.onActivityListener {
    public static String TAG = "PPTVApplication";
    public static AppRecommendCache appStatus = new AppRecommendCache();
    /**
     * Neither counter is changed in this class; appCount is only written to the logs.
     */
    static int activityCount = 0;
    public static int appCount = 0;
    public static Boolean inBackground = false;
    /**
     * Held weakly so that an activity that has been destroyed can still be garbage collected.
     */
    WeakReference<Activity> currentActivity;
    /**
     * Boxed Long, unboxed for the threshold comparison in onResmue.
     */
    private static Long idleDuration;

    /**
     * Clears the background flag and marks the launch type as "0" for later statistics; the
     * activity argument is not read.
     */
    public static void onReturnToApp(Activity activity) {
        inBackground = false;
        LogUtils.debug("appCount=back2App=" + appCount);
        StatReporter.getInstance().setLaunchType("0");
    }

    /**
     * The video quality is read before the platform is switched to the pad variant.
     */
    public static void initDataSdk(Context context) {
        PlayerSettings.getVideoQuality(context);
        DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID_PAD);
    }

    void onLeaveApp(Activity activity) {
        inBackground = true;
        LogUtils.debug("appCount=leaveApp=" + appCount);
    }

    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        try {
            BaseImageDownloader downloader = new ImageStreamFactory(context);
            // Thread priority is NORM_PRIORITY - 2, which is 3. The memory cache takes one eighth
            // of the maximum heap, for example 32 MB of a 256 MB heap. LIFO order loads the most
            // recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCache(new UnlimitedDiscCache(new File(DirectoryManager.getImageDir())))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader(downloader)
                    .build();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            // Any failure is only logged, which leaves ImageLoader uninitialised rather than
            // crashing startup.
            LogUtils.error(e.toString(), e);
        }
    }

    private void initMeetSdk() {
        MeetSDK.setPPBoxLibName("libppbox-armandroid-r4-gcc44-mt-1.1.0.so");
        // The root dir must be set before initSDK and before the log path, which is built from it.
        MeetSDK.setAppRootDir("/data/data/" + getPackageName() + "/");
        MeetSDK.initSDK(this, "");
        try {
            MeetSDK.setLogPath(MeetSDK.getAppRootDir() + "cache/meetplayer.log", MeetSDK.getAppRootDir() + "cache/");
        } catch (Exception e) {
            // Failure to set the log path is logged and the player setup still continues.
            LogUtils.error("set log path err " + e);
        }
    }

    private void registerLifecycleCallbacks() {
        // Registered separately from the ActivityCallbacks instance in onCreate, so two callback
        // objects see every activity event.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public Activity getCurrentActivity() {
        // Returns null when no activity was set or when the referenced activity has been
        // collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // This must run before any class from a secondary dex is loaded, so it comes straight
            // after the base context is attached.
            android.support.multidex.MultiDex.install(base);
        } catch (RuntimeException e) {
            // tolerate the failure only when running under Robolectric
            boolean robolectric = false;
            try {
                // Class.forName throws when the class is absent, which leaves the flag false, so
                // the original exception is rethrown outside tests.
                robolectric = Class.forName("org.robolectric.Robolectric") != null;
            } catch (Exception ex) {
            }
            if (!robolectric) {
                throw e;
            }
        }
    }

    @Override
    public void onCreate() {
        LogUtils.debug("onCreate");
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
        NetworkUtils.initUserAgent(this);
        initMeetSdk();
        // The data service is set up before the channel lookup and the data handler, which both
        // depend on it.
        DataServiceManager.getInstance().init(getApplicationContext());
        registerLifecycleCallbacks();

        // The release channel must be stored before AbstractDataHandler.init and
        // reportDownloadChannel read it.
        DataService.setReleaseChannel(ChannelDatabaseHelper.getInstance(this).updateChannel("27"));
        AbstractDataHandler.init(getApplicationContext(), DataService.getReleaseChannel());
        initDataSdk(this);

        CrashReporter.getInstance().init(getApplicationContext());

        CheckManager.prepareLogDir();

        LogUtils.LOG_LEVEL = Log.ASSERT;

        DataCommon.IS_ENABLE_NET_WARNING = false;

        initImageLoader(getApplicationContext());

        // Registers this object so that BaseActivity can call its onPause and onResmue.
        BaseActivity.setOnActivityListener(this);

        // Passes the download settings, notification icon, management screen and stream manager to
        // the download library before any download starts.
        DownloadManager.setConfig(new DownloadConfig(), R.drawable.icon, DownloadManageActivity.class, StreamSDKManager.getInstance());
        if ("deft".toLowerCase().contains("cloudytrace")) {
            CloudytraceManager.needUse = true;
        }
        CloudytraceManager.getInstance().init(this);
        StatReporter.getInstance().init(this);
        String reportChannel = DataService.getReleaseChannel();
        StatReporter.getInstance().reportDownloadChannel(reportChannel);

        PushHelper.init(this);
        LannoRixSdk.initLannoRixSdk(this);
    }

    @Override
    public void onPause() {
        // Stores the pause moment that onResmue subtracts from the current time.
        PlayerSettings.saveActivityOnPause(this);
    }

    @Override
    public void onResmue() {
        // Both values must come from elapsedRealtime for this to be a real gap.
        idleDuration = SystemClock.elapsedRealtime() - PlayerSettings.getActivityOnPause(this);
        // The threshold is 600,000 ms. Example: paused at 1,000,000 and resumed at 1,700,000 gives
        // 700,000, so a report is sent; a gap of 500,000 sends nothing.
        if (idleDuration > 10 * 60 * 1000) {
            StartReport startReport = new StartReport(AppUtils.buildStatInfo(this));
            startReport.type = "6";
            StatReporter.getInstance().setStartType(startReport.type);
            // Mode is "1" only when the stored video quality is 1, otherwise "0".
            startReport.mode = PlayerSettings.getVideoQuality(this) == 1 ? "1" : "0";
            startReport.clientId = AccountPreferences.readClientId(this);
            startReport.yxClientId = AccountPreferences.readYXClientId(this);
            DacJarRunner.getInstance(this).report(startReport);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 关闭线程池
        ThreadPool.shutdown();
        // Android only calls onTerminate in emulated processes, so the pools are not shut down on
        // real devices.
        ThreadPool2.shutDown();
    }

}
