/*
 * Runs the launch screen. onCreate initialises the SDK, player, download and push helpers, builds
 * the splash views and reports launch stage 1. onStart then calls checkAndEnter, which either
 * jumps straight to goToRecommend when offline or starts LaunchLoadThread together with a splash
 * ad. goToRecommend leads out of the splash: its first call reports start statistics, starts
 * background services and routes the launch intent (deep link, push, widget, reservation or
 * shortcut), and later calls open MainFragmentActivity. The flags, cloudTips and handler are
 * package-visible so the loader, ad listener and LaunchHandler share state with the activity.
 */
package com.zalnera.androidphone.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.vast.VastInitializer;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.DataServiceManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.dac.StartReport;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.push.PushHelper;
import com.zalnera.androidphone.danmu.DanmuManager;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.dubi.DolbyEffectHelper;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;
import com.zalnera.androidphone.ui.unicom.UnicomAutoService;
import com.zalnera.androidphone.update.UpdateProgressActivity;
import com.zalnera.androidphone.update.UpdateState;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidphone.utils.StartupHelper;
import com.zalnera.stat.StatReporter;
import com.galvedor.lib.GalveDorManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明：启动画面
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and used by goToRecommend to report launch stage 2, so goToRecommend
     * must not run before onCreate has set it.
     */
    private DataServiceManager reporter;
    /**
     * Guards goToRecommend: while false, the next call runs start reporting, service start-up and
     * intent routing and then sets it; once true, every later call only opens the main screen.
     */
    private boolean recommendStarted;
    /**
     * Built in onCreate around this activity; onStop removes its pending messages with what code 1
     * so that queued launch step does not fire while the activity is stopped.
     */
    LaunchHandler handler;

    /**
     * Cloud-control result; null means none arrived, in which case saveCloudControl writes fixed
     * defaults and goToMainFragment passes no tip.
     */
    CloudTipsModel cloudTips;
    /**
     * Cleared by checkAndEnter just before the loader thread starts; AtomicBoolean gives every
     * thread that reads or sets it the same value.
     */
    AtomicBoolean initDone = new AtomicBoolean();
    AtomicBoolean adReady = new AtomicBoolean();
    /**
     * Selects the onStart path: false runs the full checkAndEnter sequence, true goes directly to
     * goToRecommend.
     */
    boolean resumed = false;
    /**
     * Created at most once by startSplash; repeated checkAndEnter calls reload the ad but reuse
     * this thread.
     */
    private LaunchLoadThread startThread;

    private View progressBar;
    CommonAdWraper adWrapper;
    private View toDownloadView;
    private View acceptView;
    private View userAcceptionView;
    /**
     * Application context taken first in onCreate; initServices, initViews and runCheckTasks all
     * pass it to helpers, so it must be set before they run.
     */
    private Context appContext;


    /**
     * Hands FirstLoadDataRunnable, holding this activity and the given context, to the shared
     * thread pool, so the load runs off the calling thread.
     */
    final void initInBackground(Context context) {
        ThreadPool.add(new FirstLoadDataRunnable(this, context));
    }

    /**
     * Initialises SDK singletons before any view exists; the data SDK and download manager come
     * first, and the bip manager is initialised before being installed as BaseActivity's shared
     * bip interface.
     */
    private void initServices(){
        PPTVApplication.initDataSdk(appContext);
        DownloadManager.getInstance(appContext).init(appContext);
        PlayerSettings.saveActivityOnPause(appContext);
        VastInitializer.init(appContext);
        BipManager.getInstance(getApplicationContext()).init();
        BaseActivity.setBipInterface(BipManager.getInstance(getApplicationContext()));
        new BaiduLocationUtil(getApplicationContext()).getAppLocation();
        ApiUrlHelper.init(this.getApplicationContext());
        StartupHelper.initPlayer(getApplicationContext());
        DanmuManager.getInstance(this).init();
        DolbyEffectHelper.checkDolbyEffect(getApplicationContext());
        // The device token from GalveDorManager is passed with the app context to PushHelper's
        // app-info gathering.
        String deviceToken = GalveDorManager.getDeviceToken();
        PushHelper.gatherAppInfo(getApplicationContext(),deviceToken);
    }

    private void initViews(){
        userAcceptionView = findViewById(R.id.user_acception);
        toDownloadView  = findViewById(R.id.to_download);
        DataCommon.IS_ENABLE_NET_WARNING = false;
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            userAcceptionView.setVisibility(View.VISIBLE);
        } else {
            showStartLogo();
        }
        acceptView = findViewById(R.id.accept);
        acceptView.setOnClickListener(this);
        toDownloadView.setOnClickListener(this);
        // progressBar and adWrapper must be found here before onStart, because checkAndEnter and
        // startSplash use both directly with no null check.
        progressBar = findViewById(R.id.first_progressBar);
        adWrapper = (CommonAdWraper) findViewById(R.id.start_ad_wraper);
        showChannelLogo();
    }

    /**
     * Reads the release channel once per comparison and, for each known channel code, shows the
     * image view with a market logo; several codes share one drawable, and a null or unmatched
     * channel leaves the view as the layout defines it.
     */
    private void showChannelLogo(){
        ImageView marketLogo = (ImageView) findViewById(R.id.first_market);
        if ("1".equals(DataService.getReleaseChannel())) {// 百度
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_baidu_family);
        } else if ("2".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_yingyonghui);
        } else if ("5".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_wandoujia);
        } else if ("6".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_anzhi);
        } else if ("17".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_360);
        } else if ("18".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_baidu_family);
        } else if ("19".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_tencent);
        } else if ("20".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_baidu_family);
        } else if ("27".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_meizu);
        } else if ("50".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_pioneer);
        } else if ("51".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_lenovo);
        } else if ("56".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_uc);
        } else if ("57".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_oppo);
        } else if ("58".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_huawei);
        } else if ("80".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_suning);
        } else if ("125".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_taobao);
        } else if ("128".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_sogou);
        } else if ("319".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_leidian);
        } else if ("445".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_vivo);
        } else if ("461".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_coolpad);
        } else if ("498".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_mobile_market);
        } else if ("511".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_sougou_helper);
        }else if ("783".equals(DataService.getReleaseChannel())) {
            marketLogo.setVisibility(View.VISIBLE);
            marketLogo.setImageResource(R.drawable.logo_jinli);
        }
    }

    /**
     * Start type chosen by reportAppStartInfo ("5", "3", "2" or "7"); it keeps its initial empty
     * value until that method first assigns it.
     */
    private String startType = "";

    /**
     * A finishing activity does nothing. Without a network the progress bar hides and
     * goToRecommend runs at once, skipping skins, clock sync, the loader thread and the ad;
     * otherwise the splash sequence starts.
     */
    private void checkAndEnter() {
        if (isFinishing()) {
            return;
        }

        final AppUtils appUtils = AppUtils.getInstance();
        if ( !appUtils.isNetworkConnected(appContext)) {
            progressBar.setVisibility(View.INVISIBLE);
            goToRecommend();
            return;
        }

        if (!DownloadHelper2.isRemoteAvailable(appContext)) {
        }

        SkinDownloader.getInstance(this).loadSkinInfos();
        // Cleared before startSplash launches the loader, so the loader's run starts from false
        // rather than from a value left by an earlier pass.
        initDone.set( false );
        ServerClock.startSync();

        // Teen-mode state is checked with a null callback, so its result is not awaited here.
        TeensStateHelper.checkTeensState(getApplicationContext(),null);
        startSplash();
    }

    private void startSplash(){
        progressBar.setVisibility(View.VISIBLE);
        // A Thread can be started only once, so only the first call creates and starts
        // LaunchLoadThread; later calls keep the running one and just reload the ad.
        if (startThread == null) {
            startThread = startThread == null ? new LaunchLoadThread(this) : startThread;
            startThread.start();
        }
        loadAd();
    }

    /**
     * Stops and resets the wrapper first so a second call replaces any earlier splash ad, then
     * prepares a splash-ad request whose events go to FirstAdListener for this activity, and
     * starts it.
     */
    private void loadAd() {
        adWrapper.stop(0);
        adWrapper.reset();
        AdRequest adRequest = new AdRequest(AdConstants.SPLASH_AD);
        adWrapper.prepare(this, adRequest, new FirstAdListener(this), null);
        adWrapper.start();
    }

    /**
     * Shows the start-logo view. When a start-logo name is configured and its cached download has
     * control value 3 and decodes to a bitmap, that bitmap replaces the layout image; an empty
     * name, a missing record or a failed decode keeps the layout default.
     */
    private void showStartLogo() {
        String info = ConfigUtil.getAppStartLogo(getApplicationContext());
        ImageView imageView = (ImageView) findViewById(R.id.startlogo);
        if (!TextUtils.isEmpty(info)) {
            DownloadInfo loadInfo = DownloadHelper.getAdDownloadInfoByName(
                    getBaseContext(),
                    AdUtils.getMtrFileCacheName(info));
            if (loadInfo != null && loadInfo.mControl == 3) {
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(getBaseContext(), loadInfo.mFileName);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

        }
        // The view is made visible in every case, with or without the cached bitmap.
        imageView.setVisibility(View.VISIBLE);
    }



    /**
     * Fills a StartReport built from the app's stat info and hands it to DacJarRunner; it runs
     * once, on the first goToRecommend call.
     */
    private void reportAppStartInfo() {
        Intent intent = getIntent();
        if (this.getIntent() != null && this.getIntent().getData() != null)
            LogUtils.info("intent = " + this.getIntent().getData().toString());
        StartReport appStartInfo = new StartReport(AppUtils.buildStatInfo(appContext));

        // 播放页视频导航页AB测试
        String ab = ConfigUtil.getVasABTest(appContext);
        // Only the exact value "a" marks the control group as 0; null or any other value reports
        // 1.
        if ("a".equals(ab)) {// 控制组
            appStartInfo.vasAbTest = 0;
        } else {
            appStartInfo.vasAbTest = 1;
        }

        // 清晰度设置
        if (PlayerSettings.getVideoQuality(appContext) == 1) {
            appStartInfo.videoQuality = "1";
        } else {
            appStartInfo.videoQuality = "0";
        }

        // 启动方式
        String startExtra = intent == null ? null : intent.getStringExtra("startExtra");

        if ("push".equals(startExtra) || "push_2".equals(startExtra)
                || "push_3".equals(startExtra)) {// push启动
            appStartInfo.startType = "5";// 跟系统推送一致
            appStartInfo.pushId = this.getIntent().getStringExtra("push_id");

        } else if ("reserve".equals(startExtra) || "js_reserve".equals(startExtra)) {// 3:直播预定启动
            appStartInfo.startType = "3";
            LogUtils.verbose("bjones::直播预定启动");
        } else {
            // With a null intent no start type is assigned here, so the report and startType keep
            // StartReport's default.
            if (getIntent() != null) {
                Uri uri = getIntent().getData();

                if (uri != null && Intent.ACTION_VIEW.equals(getIntent().getAction())
                        && "pptv".equals(uri.getScheme())
                        && "page".equals(uri.getHost())) {// 2:站外渠道启动
                    appStartInfo.startType = "2";
                    LogUtils.verbose("bjones::站外渠道启动");
                } else {// 7:其他
                    appStartInfo.startType = "7";
                    LogUtils.verbose("bjones::其他启动");
                }
            }
        }
        startType = appStartInfo.startType;

        // 自动播放
        appStartInfo.wifiAutoplay = ConfigUtil.isWifiAutoplayEnabled(appContext) ? "1" : "0";
        appStartInfo.mobileAutoplay = ConfigUtil.isMobileAutoplayEnabled(appContext) ? "1" : "0";
        // cpu型号
        appStartInfo.cpuAbi = Build.CPU_ABI;
        // Width and height come from the current display metrics, giving for example "1080x1920"
        // for a 1080 by 1920 pixel portrait screen.
        appStartInfo.resolution = getResources().getDisplayMetrics().widthPixels + "x"
                + getResources().getDisplayMetrics().heightPixels;

        // 3代安全方案clientId
        appStartInfo.clientId = AccountPreferences.readClientId(this);
        // Empty when the launch intent has no data; otherwise the userfrom query parameter, which
        // Uri returns as null when the link lacks it.
        appStartInfo.userFrom = getIntent() == null || getIntent().getData() == null ? ""
                : getIntent().getData().getQueryParameter("userfrom");// 合作渠道标识

        appStartInfo.yxClientId = AccountPreferences.readYXClientId(this);
        // The braceless if-else makes the whole try the logged-in branch: the username is
        // URL-encoded as UTF-8, an encoding failure is only logged and leaves passportId unset,
        // and logged-out users report "".
        if (AccountPreferences.getLogin(this))
            try {
                appStartInfo.passportId = URLEncoder.encode(AccountPreferences.getUsername(this),
                        "UTF-8");
            } catch (Exception e) {
                LogUtils.error("jdoe  appStartInfo.passportId error " + e, e);
            }
        else
            appStartInfo.passportId = "";

        DacJarRunner.getInstance(appContext).report(appStartInfo);
    }

    /**
     * Passes the first cloud-tip act only when the result is "true" and the act list is non-empty.
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainFragmentActivity in the task instead of
     * stacking a new one, and finish takes the splash off the back stack.
     */
    private void goToMainFragment() {
        LogUtils.info("asmith startMainFragmentActivity");
        Bundle bundle = new Bundle();
        if (cloudTips != null && "true".equals(cloudTips.getResult()) && cloudTips.getActs().size() > 0) {
            bundle.putSerializable("cloud_tips", (Serializable) cloudTips.getActs().get(0));
        }
        Intent intent = new Intent(this, MainFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Turns operator auto-number fetch back on after runCheckTasks cleared it in onCreate, then
     * starts UnicomAutoService; any exception from startService is logged so the rest of
     * goToRecommend still runs.
     */
    private void startUnicomService() {
        // 联通自动取号
        OperatorUtil.setAutoGetNumber(appContext, true);
        try {
            startService(new Intent(this, UnicomAutoService.class));
        } catch (Exception e) {
            LogUtils.error("unicomAutoGetNumber startService : " + e.getMessage());
        }
    }

    /**
     * Runs from onCreate: refreshes the download list, clears the auto-number flag that
     * startUnicomService sets again later, and checks the player.
     */
    private void runCheckTasks() {
        DownloadHelper2.getInstance(appContext).refreshDownloads();
        OperatorUtil.clearAutoGetNumber(appContext);
        CheckManager.getInstance(appContext).checkPlayer();
    }

    /**
     * Writes cloud-control settings in one commit. Without cloudTips it stores fixed defaults for
     * way, soft show, push options, update and sd-mobile show but leaves black_channels and
     * cld_mode as they were; with tips it copies every value, including those two strings.
     */
    final void saveCloudControl(){
        SharedPreferences.Editor edit = PreferencesUtils.getEditor(appContext);
        if (cloudTips == null) {
            edit.putInt("cldctrl_way", 12);
            edit.putBoolean("cldctrl_softShow", false);
            edit.putBoolean("cldctrl_push_getui", true);
            edit.putInt("cldctrl_push_default", 1);
            edit.putBoolean("cldctrl_update_360", false);
            edit.putInt("sdmobile_show", 0);
        } else {
            edit.putInt("cldctrl_way", cloudTips.getUserLevel());
            edit.putBoolean("cldctrl_softShow", cloudTips.getSoftShow());
            edit.putBoolean("cldctrl_push_getui", cloudTips.getPushGetui());
            edit.putInt("cldctrl_push_default", cloudTips.getPushDefault());
            edit.putString("black_channels", cloudTips.getBlackChannels());
            edit.putString("cld_mode", cloudTips.getCldMode());
            edit.putBoolean("cldctrl_update_360", cloudTips.getUpdate360());
            edit.putInt("sdmobile_show", cloudTips.getSdMobileShow());
        }
        // commit writes synchronously, so the values are on disk when this returns; its boolean
        // result is not checked.
        edit.commit();
    }



    private void startPushReceiver(){
        PushReceiver.startService(getApplicationContext());
    }

    /**
     * Launches an intent taken from a launch extra only when it resolves to an activity inside
     * this app's own package; an unresolvable intent or another package's activity returns
     * silently. The resolved component is pinned explicitly, and the four URI grant flags are
     * cleared so the relaunch passes on no URI permissions.
     */
    private void startRedirect(Intent target) {
        ComponentName component = target.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return;
        }
        target.setComponent(component);
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        startActivity(target);
    }

    /**
     * 在splash activity上加载代码运营页面
     */
    private void loadAdPage() {
        try {
            // The WebView is built on the application context and attached to no layout; it loads
            // the service page with JavaScript on and the device id and version name in the
            // fragment. Any Throwable, including a failure to create the WebView, is swallowed so
            // onCreate completes.
            WebView wv = new WebView(appContext);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl("http://ads.example/ipservice/mobile/service.html#plt=apd&did="
                    + DataCommon.getDeviceId(appContext)
                    + "&appver="
                    + PackageUtils.getVersionName(appContext));
        } catch (Throwable e) {
        }
    }

    /**
     * Uses a different code set from reportAppStartInfo: push variants give "1", reserve variants
     * "3", and everything else, deep links included, "0".
     */
    private void reportStartType() {
        // 启动方式
        Intent intent = getIntent();
        String startExtra = intent == null ? null : intent.getStringExtra("startExtra");
        String type = "0";
        if ("push".equals(startExtra) || "push_2".equals(startExtra)
                || "push_3".equals(startExtra)) {// push启动
            type = "1";
        } else if ("reserve".equals(startExtra) || "js_reserve".equals(startExtra)) {// 3:直播预定启动
            type = "3";
        }
        StatReporter.getInstance().reportStart(type);
    }


    /**
     * Reports launch stage 2 on every call. The first call also marks the app as running, sends
     * both start reports, starts the operator, push, sync, way, DLNA and remote services and
     * routes the launch intent; later calls only open the main screen.
     */
    public void goToRecommend() {
        LogUtils.info("gotorecomed run");
        reporter.reportLaunchStage(2, null);
        if (recommendStarted) {
            goToMainFragment();
        } else {
            recommendStarted = true;
            PlayerSettings.setAppRun(this, true);
            reportAppStartInfo();
            reportStartType();
            startUnicomService();
            startPushReceiver();
            UserBillingManager.getInstance(appContext).refresh();

            // The username is read before the auto-login call; a sync service is started only when
            // it is non-empty, with the name as the "user" extra.
            String username = AccountPreferences.getUsername(appContext);
            if (AccountPreferences.getAutoLogin(appContext)) {
                PPTVAuth.autoLogin(appContext);
            }
            if (!TextUtils.isEmpty(username)) {
                Intent intent = new Intent(this, SyncAdapterService.class);
                intent.putExtra("user", username);
                startService(intent);
            }
            // WAYService is started on every first pass with action "get", device type "apad" and
            // the boot flag set.
            Intent intent = new Intent(this, WAYService.class);
            intent.putExtra("devicetype", "apad");
            intent.setAction("get");
            intent.putExtra("boot", true);
            startService(intent);

            if(DownloadHelper2.getInstance(appContext).isDmcEnabled()) {
                LogUtils.error("DLNASdk_app FirstActivity goToRecommed start dmc");
                DMCUIReceiver.startDmc(appContext);
            }

            if (DownloadHelper2.hasRemoteBindDevice(appContext)) {
                LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has remote bind device, so we start RemoteClientService");
                RemoteClientUIReceiver.initSdk(appContext);
            } else {
                LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has not any remote bind device, so we don't start RemoteClientService");
            }

            if (getIntent() != null
                    && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // 支持video://video协议
                Uri uri = getIntent().getData();
                if (uri != null && "video".equals(uri.getScheme()) && "video".equals(uri.getHost())) {
                    Intent i = new Intent(this, VideoPlayerFragmentActivity.class);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(getIntent().getData());
                    startActivity(i);
                    return;
                }
                if (uri != null && "pptv".equals(uri.getScheme())
                        && "page".equals(uri.getHost())) {
                    // 处理第三方渠道链接
                    LogUtils.error("jdoe start app from intent" + getIntent());
                    Module$DlistItem item = new Module$DlistItem();
                    item.target = "native";
                    item.link = uri.toString();
                    if (CategoryLinkRouter.openModel(
                            this, item, 26)) {
                        return;
                    }
                }
            }

            // Only an unrecognised or missing startExtra, or a null intent, reaches
            // goToMainFragment; every named branch hands off to its own target instead.
            Intent intent2 = getIntent();
            if (intent2 != null) {
                String startExtra2 = intent2.getStringExtra("startExtra");
                // A push carrying a redirect intent goes through startRedirect; without one, the
                // push jump item and push_id are handed to PageLinkRouter with source 10.
                if ("push".equals(startExtra2)) {// 统计： 系统推送启动app或者唤起app
                    Intent reintent = (Intent) intent2.getParcelableExtra("redirect");
                    if (reintent != null) {
                        try {
                            startRedirect(reintent);
                        } catch (Exception e) {
                        }
                    } else {// 点击系统消息启动app
                        Module$DlistItem dlistItem = (Module$DlistItem) intent2
                                .getSerializableExtra("extra_push_jump_item");
                        PageLinkRouter.handleNativeLink(this, dlistItem, 10, intent2.getStringExtra("push_id"));
                    }
                } else if ("push_2".equals(startExtra2)) {
                    // push_2 reuses the launch intent itself, retargeted at SubscribeActivity, so
                    // all its extras reach that screen.
                    intent2.setClass(this, SubscribeActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    startActivity(intent2);
                } else if ("widget_start".equals(startExtra2)) {
                    // 桌面widget逻辑
                    Intent w = (Intent) intent2.getParcelableExtra("redirect");
                    if (w != null) {
                        try {
                            startRedirect(w);
                        } catch (Exception e) {
                        }
                    }
                } else if ("reserve".equals(startExtra2)) {// 直播预订启动
                    Intent reserve = (Intent) intent2.getParcelableExtra("redirect");
                    if (reserve != null) {
                        try {
                            startRedirect(reserve);
                        } catch (Exception e) {
                        }
                    }
                } else if ("js_reserve".equals(startExtra2)) {// js中调取直播预定
                    // For js_reserve the redirect extra is a JSON string rather than an Intent;
                    // when parsing yields null nothing is opened.
                    String reserveJson = intent2.getStringExtra("redirect");
                    JsAlarm jsAlarm = JsAlarm.parse(reserveJson);
                    if (jsAlarm != null) {
                        try {
                            Module$DlistItem dlistItem = new Module$DlistItem();
                            dlistItem.title = jsAlarm.title;
                            dlistItem.link = jsAlarm.link;
                            dlistItem.target = jsAlarm.target;
                            CategoryLinkRouter.openModel(this, dlistItem, 26);
                        } catch (Exception e) {
                        }
                    }
                } else if ("action_shortcut".equals(startExtra2)) {

                    // Shortcut launches carry link and target as plain string extras, which are
                    // routed with source 26; any exception is swallowed.
                    try{
                        Module$DlistItem dlistItem = new Module$DlistItem();
                        dlistItem.link = intent2.getStringExtra("link");
                        dlistItem.target = intent2.getStringExtra("target");
                        CategoryLinkRouter.openModel(this, dlistItem, 26);
                    }catch (Exception e) {

                    }
                }else {
                    goToMainFragment();
                }
            } else {
                goToMainFragment();
            }
        }
    }

    /**
     * The superclass call runs first, then exitApp receives the exit-download setting read from
     * config.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isExit = ConfigUtil.isExitDownload(appContext);
        AppUtils.getInstance().exitApp(this,isExit);
    }

    /**
     * Accept shows the start logo if the warning was still on, clears the flag so onStart proceeds
     * on later visits, hides the panel and starts the splash; to_download opens the
     * cached-downloads page as a native link with source 26.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept:
                if (DataCommon.IS_ENABLE_NET_WARNING) {
                    showStartLogo();
                }
                DataCommon.IS_ENABLE_NET_WARNING = false;
                userAcceptionView.setVisibility(View.GONE);
                checkAndEnter();
                break;
            case R.id.to_download:
                Module$DlistItem dlistItem = new Module$DlistItem();
                dlistItem.target="native";
                dlistItem.link="pptv://page/cache/cached";
                PageLinkRouter.handleNativeItem(FirstActivity.this, dlistItem,
                        26);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();
        LogUtils.info("FirstActivity: onCreate");
        GalveDorManager.onYXAppStart(this);
        // While an upgrade is in progress the splash hands off to the progress screen and finishes
        // before content view, reporter, services or handler are set up.
        if (UpdateState.upgrading) {
            startActivity(new Intent(this, UpdateProgressActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.first_activity);
        reporter = DataServiceManager.getInstance();
        initServices();
        initViews();
        runCheckTasks();
        // Stage 1 is reported with the startExtra value, or with the literal "defalut" when the
        // intent has none.
        reporter.reportLaunchStage(1,getIntent() != null && getIntent().hasExtra("startExtra") ? getIntent().getStringExtra("startExtra") : "defalut");
        handler = new LaunchHandler(this, this);

        // Reports the MD5 of the first signing certificate as a cracked_uv event; if reading or
        // hashing the signature throws, "error" is reported instead.
        try {
            String md5Sign = MD5.MD5_32(getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
            AccountManager.reportEvent(this, "cracked_uv", md5Sign);
        } catch (Exception e) {
            AccountManager.reportEvent(this, "cracked_uv", "error");
        }

        loadAdPage();
    }

    /**
     * Runs each time the activity becomes visible. With the net warning off it starts the splash
     * while resumed is false and goes straight to goToRecommend once resumed is true; with the
     * warning on it waits for the accept click.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.info("FirstActivity: onStart");

        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            if(!resumed){
                checkAndEnter();
            }else{
                goToRecommend();
            }
        }

    }

    /**
     * Stops the splash ad and drops pending message 1 so neither continues while the activity is
     * not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("FirstActivity: onStop");
        if (adWrapper != null) {
            adWrapper.stop(0);
        }
        handler.removeMessages(1);
    }


}
