/*
 * Runs the app's main tabbed screen: five tabs in a MainFragmentTabHost, each tab indicator bound
 * to a Skin so that skin.applyAll in onResume restyles it. onCreate starts the update check,
 * registers the playback-break receiver, posts delayed messages to handler, and reads the startup
 * manual URL and the live activity config. Teens mode, read from TeensStateHelper, decides whether
 * the tab bar and its bottom margin are shown, and it forces the home tab in onNewIntent. Other
 * intents pick a tab through extras; their keywords and targets go into searchBundle and
 * userBundle, which are also the argument bundles for those tabs. The host's commit flag is
 * switched off in onPause and onSaveInstanceState, and switched on in onResume and before every
 * tab switch made in code.
 */
package com.zalnera.androidphone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.icomico.sdk.ComiSDK;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountListener;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.dac.TabStatistics;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.upload.AbstractUploadService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.iresearch.IResearchManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.skin.SkinInfo;
import com.zalnera.androidphone.skin.SkinResources;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.category.ChannelRecommendFragment;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.live.LiveListFragment;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.search.SearchFragment;
import com.zalnera.androidphone.ui.teensstyle.DownloadAppDialog;
import com.zalnera.androidphone.ui.teensstyle.TeensDateUtils;
import com.zalnera.androidphone.ui.teensstyle.TeensNotifyDialog;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;
import com.zalnera.androidphone.ui.teensstyle.TeensTimeManager;
import com.zalnera.androidphone.ui.usercenter.UserCenterEntryFragment;
import com.zalnera.androidphone.update.LoadUpdateInfoTask;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.stat.StatReporter;
import com.galvedor.lib.GalveDorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainFragmentActivity extends BaseActivity implements AccountListener {
	MainFragmentTabHost tabHost;

	private FrameLayout  contentLayout;

	UpdateTipsView       updateTipsView;
	ViewGroup            updateTipsModule;
	View                 dlnaEnter;
	Dialog               dialog;

	/**青少年模式弹窗**/
	private TeensNotifyDialog teensPopup;
	/**是否已打开青少年模式*/
	private boolean teensEnabled;

	private View         tabsView;
	private ImageView    tabsImage;

	/** 启动时配置的手动页面url**/
	private String manualUrl = "";

	private final Skin   skin = new Skin();

	/**
	 * Static, so it is shared by every instance. updateTeensMode clears it when teens state is
	 * detected.
	 */
	public static boolean teensModeOff = true;

	/**用户中心参数*/
	private Bundle userBundle = new Bundle();
	/**
	 * Kept so that showDownloadAppDialog can return early while an earlier dialog is still
	 * showing, instead of stacking a second one.
	 */
	private DownloadAppDialog downloadAppDialog;

	/**
	 * 使用广播接收者监听播放异常断开
	 */
	private final BroadcastReceiver breakReceiver = new BreakReceiver(this);

	/**
	 * Inflates the indicator view and registers its text colour, text, text visibility and icon
	 * with skin. skin.applyAll can then restyle every tab later without rebuilding it.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int titleId, int iconId,
			boolean... hasPointView) {
		View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(titleId);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		img.setImageResource(iconId);
		skin.bindTextColor(text, R.color.tab_txt_color, true);
		skin.bindText(text, titleId);
		skin.addApplier(new SkinTextVisibility(this, text, Skin.SkinType.text, titleId));

		skin.bindSrc(img, iconId, true);

		return tabHost.newTabSpec(tag).setIndicator(view);
	}

	/**
	 * Receives the delayed and immediate messages posted from onCreate and handleLiveConfig.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GalveDorManager.onYXAppStart(this);
		AppUtils.enableHardwareAcceleration(getWindow());
		setContentView(R.layout.main_fragemet);

		// initViews must run before the rest, because it creates tabHost and contentLayout, which
		// updateTeensMode, onNewIntent and the lifecycle methods dereference.
		initViews();
		checkUpdate(this);
		registerBreakReceiver(); 
		manualUrl = ConfigUtil.getAppStartManualUrl(this); 
		// The message is posted only when a URL is configured and DownloadHelper2 does not report
		// it as handled, so an empty config posts nothing.
		if (!TextUtils.isEmpty(manualUrl) && !DownloadHelper2.isManualUrlHandled(this, manualUrl)) {
			handler.sendEmptyMessageDelayed(39321, 100);
		}

		IResearchManager.getInstance().init(this);  // 初始化艾瑞广告监播

		startBackgroundTask(this);

		handler.sendEmptyMessageDelayed(39319, 3000);
		
		handleLiveConfig(this);
		// The SDK init, the network event and the account listener are skipped while an upload is
		// running. onDestroy still calls unInit and removeListener either way.
		if (!AbstractUploadService.isUploading()) {
			ComiSDK.init(getApplicationContext());
			// 检测是否为电信网络
			if (NetworkUtils.isTelecomNet(this)) {
				AccountManager.reportEvent(this, "chinatelecom_network");
			}
			AccountManager.addListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		ComiSDK.unInit();
		super.onDestroy();
		// 取消注册监听播放异常断开广播
		try {
			unregisterReceiver(breakReceiver);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		skin.clear();
		SkinResources.getInstance(this).reset();

		AccountManager.removeListener(this);

		teensPopup = null;
	}

	/**
	 * 注册监听播放异常断开广播
	 */
	private void registerBreakReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
			this.registerReceiver(breakReceiver, filter);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 2 is examined, and that branch only writes a log
		// line.
		if (requestCode == 1 && resultCode == 2) {
			if (!DownloadHelper2.hasShownGuide(this) || DownloadHelper2.getInstance(this).isGuideDone()) {
				LogUtils.info("启动教育完后显示首页教育");
			}
		}
	}

	@Override
	public void onLogin() {
		StatReporter.getInstance().setupAll();
		// Reconfigures statistics for the new account, then rechecks teens state asynchronously;
		// the outcome arrives through TeensStatusCallback.
		TeensStateHelper.checkTeensState(getApplicationContext(), new TeensStatusCallback(this));
	}

	@Override
	public void onLogout() {
		StatReporter.getInstance().setupAll();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passing true lets updateTeensMode show a toast if the state actually flipped. The home
		// fragment is refreshed only if it has already been created.
		if (intent != null && intent.getBooleanExtra("teensStatusChanged", false)) {
			updateTeensMode(true);
			HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
			if (fragment != null) {
				fragment.refresh();
			}
		}

		// While teens mode is on, every intent ends on the home tab, any open teens popup is
		// dismissed, and tab extras are ignored.
		if (TeensStateHelper.isTeensState(getApplicationContext())) {
			if (!"home".equals(tabHost.getCurrentTabTag())) {
				tabHost.setCommitEnabled(true);
				tabHost.setCurrentTabByTag("home");
			}

			if (teensPopup != null) {
				teensPopup.dismiss();
			}
		} else {
			String selectedTab = intent.getStringExtra("extra_key_selected_tab");
			if ("home".equals(selectedTab)) {
	        	// The host is switched only when home is not already current, so a repeated
	        	// request does not reselect the tab.
	        	if (!"home".equals(tabHost.getCurrentTabTag())) {
		    		tabHost.setCommitEnabled(true);
		    		tabHost.setCurrentTabByTag("home");
	        	}
	        	String channelLocation = intent.getStringExtra("extra_key_channel_location");
	        	// An empty or absent location leaves the home fragment on its current channel.
	        	if (!TextUtils.isEmpty(channelLocation)) {
	        		HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
	        		fragment.selectTabByLink(channelLocation);
	        	}
	        } else if (("sports".equals(selectedTab)
	        			|| "search".equals(selectedTab)
	        			|| "user".equals(selectedTab)
						|| "vip".equals(selectedTab)
	        			|| "category".equals(selectedTab))
	        		&& (!selectedTab.equals(tabHost.getCurrentTabTag()) || "user".equals(selectedTab))) {
	        	tabHost.setCommitEnabled(true);
	        	tabHost.setCurrentTabByTag(selectedTab);

	    		if ("search".equals(selectedTab)
	    				&& !TextUtils.isEmpty(intent.getStringExtra("extra_key_words"))) {
	        		Fragment fragment = getSupportFragmentManager().findFragmentByTag("search");
        			String keywords = intent.getStringExtra("extra_key_words");
	        		// If the search fragment has not been created yet, the keywords go into
	        		// searchBundle, the bundle given to addTab for the search tab. A live fragment
	        		// gets them directly.
	        		if (fragment == null) {
	        			searchBundle.putString("extra_key_words", keywords);
	        		} else if (fragment instanceof SearchFragment) {
	        			((SearchFragment) fragment).setKeyword(keywords);
	        		}
	    		} else if ("user".equals(selectedTab)) {
    				String target = intent.getStringExtra("target");
    				String link = intent.getStringExtra("link");
    				// userBundle is updated in every case, so a user fragment created later still
    				// sees the latest target and link.
    				userBundle.putString("target", target);
    				userBundle.putString("link", link);
    				Fragment fragment = getSupportFragmentManager().findFragmentByTag("user");
    				if (fragment != null) {
        				((UserCenterEntryFragment) fragment).navigateToTarget(target, link);
    				}
				}
	        }
		}
	}

	private void initDlnaEntry() {
		dlnaEnter = findViewById(R.id.dlna_enter);
		// Starts hidden; updateDlnaVisibility in onResume shows it when devices are playing.
		dlnaEnter.setVisibility(View.GONE);
		dlnaEnter.setOnClickListener(new PlayingDeviceClickListener(this));
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		tabsView = findViewById(android.R.id.tabs);
		if (tabsView != null) {
			int useWidth = DisplayUtil.screenWidthPx(this); 
			// Pads the tab strip by a quarter of the screen on each side, so the tabs fill the
			// middle half. For example, a 1080 px wide screen gives 270 px on each side and leaves
			// 540 px for the tabs.
			int left = useWidth/4;
			tabsView.setPadding(left, 0, left, 0);
		}
		tabHost = (MainFragmentTabHost) findViewById(android.R.id.tabhost);
		tabsImage = (ImageView)findViewById(R.id.tabs_img);
		contentLayout = (FrameLayout)findViewById(R.id.realtabcontent);
		
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		View tabsImg = findViewById(R.id.tabs_img);
		skin.addApplier(new SkinTabsHeightUpdater(this, tabsImg, Skin.SkinType.srcDrawable, R.drawable.app_skin_tabs_bg_drawable));

		// The tab order fixes the widget indexes: home 0, sports 1, vip 2, search 3, user 4. The
		// click listeners below depend on indexes 0 and 2.
		tabHost.addTab(createTabSpec("home", R.string.tab_home, R.drawable.tab_home), HomeFragment.class, null);
		tabHost.addTab(createTabSpec("sports", R.string.tab_live, R.drawable.tab_live), LiveListFragment.class, null);
		tabHost.addTab(createTabSpec("vip", R.string.tab_vip, R.drawable.tab_vip), ChannelRecommendFragment.class, null);
		tabHost.addTab(createTabSpec("search", R.string.tab_search, R.drawable.tab_search), SearchFragment.class, searchBundle);
		tabHost.addTab(createTabSpec("user", R.string.tab_user, R.drawable.tab_user, true), UserCenterEntryFragment.class, userBundle);
		// Commits are enabled before finishSetup so that the initial tab's fragment can be
		// attached.
		tabHost.setCommitEnabled(true);
		tabHost.finishSetup();

		initDlnaEntry();
		
		//上报首页标签点击
		Map<String, String> map = new HashMap<String, String>();
		// Home is the first tab selected, so a home tab_click is reported once at startup. Later
		// changes go through TabChangeListener.
		map.put("source", "home");
		AccountManager.reportEvent(this, "tab_click", map);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		if (null != tabHost.getTabWidget()) {
			if (null != tabHost.getTabWidget().getChildAt(0)) {
				// setOnClickListener replaces any listener already set on the home and vip
				// indicator views.
				tabHost.getTabWidget().getChildAt(0).setOnClickListener(new HomeTabClickListener(this));
			}
			if (null != tabHost.getTabWidget().getChildAt(2)) {
				tabHost.getTabWidget().getChildAt(2).setOnClickListener(new VipTabClickListener(this));
			}
		}

		// Called with false so that no toast appears at startup; it only sets up the tab bar and
		// margin for the current state.
		updateTeensMode(false);

		TabStatistics.getInstance().setCurrentTab(tabHost.getCurrentTabTag());
		updateTipsModule = (ViewGroup) this.findViewById(R.id.update_tips_module);
		//whether enter teens state
		if(TeensStateHelper.isTeensState(getApplicationContext())){
			teensEnabled = true;
		}
	}

	final void onReady() {
	}

	/**
	 * Shown at most once a day. Today's date is saved before the dialog is shown, so later resumes
	 * on the same day skip it.
	 */
	final void showTeensPopup() {
		if (ConfigUtil.allowTeensPopup(getApplicationContext())
				&& !TeensStateHelper.isTeensState(getApplicationContext())
				&& TeensDateUtils.isNewDay(getApplicationContext())) {
			teensPopup = new TeensNotifyDialog(this, new TeensLoginCallback(this));
			TeensDateUtils.saveTodayDate(getApplicationContext());
			teensPopup.show();
		}
	}

	private void showDownloadAppDialog() {
		// When the app-download dialog is disabled or this is not a new month, the teens popup is
		// tried instead, so one resume opens at most one of the two.
		if (!ConfigUtil.allowShowDownloadApp(getApplicationContext()) || !TeensDateUtils.isNewMonth(getApplicationContext())) {
			showTeensPopup();
		}else{
			if(downloadAppDialog!=null&&downloadAppDialog.isShowing()==true){
				return;
			}
			downloadAppDialog = new DownloadAppDialog(this,new HomeRecommendCallback(this));
			downloadAppDialog.show();
		}
	}


	protected void openCategoryWeb() {
		ChannelType type = new ChannelType();
		// The manual URL is carried in a ChannelType under "_type", with "manual" set, for
		// CategoryWebActivity to read.
		type.recTypeInfo = manualUrl;
		Intent intent = new Intent(MainFragmentActivity.this, CategoryWebActivity.class);
		intent.putExtra("_type", type);
		intent.putExtra("manual", true);
		startActivity(intent);

		// The same URL is passed to DownloadHelper2.openManualUrl; onCreate asks DownloadHelper2
		// whether this URL is handled before posting the message.
		DownloadHelper2.openManualUrl(this, manualUrl);
	}

	private void checkUpdate(Activity context) {
		UpdateCheckCallback callback = new UpdateCheckCallback(this, context);
		LoadUpdateInfoTask task = new LoadUpdateInfoTask(1, callback);
		// Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so the check is
		// not queued behind other AsyncTasks. The result goes to UpdateCheckCallback.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{context});
	}


	private void preloadUrl(Context context, String url) {
		// Queued on the shared ThreadPool rather than run on the UI thread.
		ThreadPool.add(new SendqCoinsCheckRunnable(this, context, url));
	}

	public void startBackgroundTask(Context context) {
		// Each call starts a new thread; onCreate calls it once.
		Thread t1 = new Thread(new DownloadStartRunnable(this, context));
		t1.start();
	}

	@Override
	protected void onResume() {
		// Enabled before super.onResume so that fragment commits triggered while resuming are
		// allowed.
		tabHost.setCommitEnabled(true);
		super.onResume();

		updateDlnaVisibility();

		// Reapplies every applier registered in createTabSpec and initViews, picking up a skin
		// changed since the last resume.
		skin.applyAll(this);

		showDownloadAppDialog();
	}

    @Override
    public void onPause() {
    	// Disabled before super.onPause so that no tab change commits a fragment transaction while
    	// the activity is leaving the foreground.
    	tabHost.setCommitEnabled(false);
    	super.onPause();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Disabled before the state is saved, because fragment commits after that point fail.
		tabHost.setCommitEnabled(false);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		ArrayList<SkinInfo> paths = SkinDownloader.getInstance(this).getDownloadedSkins(false);
		// Uses the first downloaded skin, or null when the list is null or empty, which resets to
		// the default resources.
		SkinResources.getInstance(this).updateInfo(paths == null || paths.isEmpty() ? null : paths.get(0));
		LogUtils.error("janedoe change SkinSource to => " + (paths == null || paths.isEmpty() ? "null" : paths.get(0).hint + ", " + paths.get(0).installSucTime));
	}

	private Bundle searchBundle = new Bundle();
	/**
	 * Time of the last back press, in milliseconds, used to detect a double press.
	 */
	private long lastBackTime = 0;

	@Override
	public void onBackPressed() {
		/**
		 * 用户中心back事件
		 */
		if (!("user".equals(getCurrentTabTag())
				&& ((UserCenterEntryFragment)getSupportFragmentManager().findFragmentByTag("user")).handleBackPressed())) {
			AppUtils.getInstance().showExitDialog(this);
			// Two presses less than 1000 ms apart are reported. For example, presses at 5000 and
			// 5600 differ by 600, which triggers the report. Resetting to 0 keeps a third quick
			// press from counting as another double press.
			if (System.currentTimeMillis() - lastBackTime < 1000) {
				AccountManager.reportEvent(this, "main_page_back_double_click");
				lastBackTime = 0;
			} else {
				lastBackTime = System.currentTimeMillis();
			}

		}
	}
	
	/**
	 * 更新青少年模式相关UI
	 * @param isShowTeensToast 单次的青少年模式提示
	 */
	private void updateTeensMode(boolean isShowTeensToast) {
		// The toast appears only when isShowTeensToast is true and teensEnabled shows a real
		// transition. The timer is started on every call while in teens state.
		if (TeensStateHelper.isTeensState(getApplicationContext())) {
			if (!teensEnabled && isShowTeensToast) {
				ChannelDetailToastUtil.showCustomToast(this, "青少年模式已开启", Toast.LENGTH_SHORT, true);
			}
			teensEnabled = true;
			TeensTimeManager.getInstance(getApplicationContext()).startTimer();
			teensModeOff = false;
		} else {
			if (teensEnabled && isShowTeensToast) {
				ChannelDetailToastUtil.showCustomToast(this, "青少年模式已关闭", Toast.LENGTH_SHORT, true);
			}
			teensEnabled = false;
		}

		// The bottom margin reserves 49 dp for the visible tab bar, and 0 when teens mode hides
		// it.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
		if (TeensStateHelper.isTeensState(this)) {
			hideTabs();
			params.bottomMargin = 0;
    	} else {
    		showTabs();
    		params.bottomMargin = DisplayUtil.dip2px(this,49);
    	}
		contentLayout.setLayoutParams(params);
	}

	/**
	 * update Dlna icon with current dlna status
	 */
	protected void updateDlnaVisibility() {
		// The entry is shown only while devices are playing and the user tab is not current.
		// Switching to the user tab does not hide it here.
		if (!PlayingDeviceRegistry.playingDevices.isEmpty()) {
    		if (dlnaEnter != null && !"user".equals(getCurrentTabTag())) {
    			dlnaEnter.setVisibility(View.VISIBLE);
    		}
    	} else if (dlnaEnter != null) {
    		dlnaEnter.setVisibility(View.GONE);
    	}
	}

	public String getCurrentTabTag() {
		// Returns null before initViews has created tabHost.
		return tabHost == null ? null : tabHost.getCurrentTabTag();
	}
	
	/**
	 * 读取活动配置，渠道匹配时处理活动链接
	 * @param context
	 */
	private void handleLiveConfig(Context context) {
		String config = ConfigUtil.getSendqCoinsActivity(this);
		try{
			// Any exception, such as a null or malformed config, is caught and logged, so a bad
			// config only disables this feature.
			JSONObject json = new JSONObject(config);
			String isLive = json.optString("isLive");
			String channel = json.optString("channel");
			String url = json.optString("url");
			String isNewEquipment = json.optString("isNewEquipment");
			if("1".equals(isLive)){
				if("1".equals(isNewEquipment)){
					// channel.contains is a substring test. A channel list such as "a,b" matches
					// release channel "b". An empty release channel never matches.
					if(!TextUtils.isEmpty(DataService.getReleaseChannel()) && channel.contains(DataService.getReleaseChannel())){
						preloadUrl(context,url);
					}
				}
				else{
					if(!TextUtils.isEmpty(DataService.getReleaseChannel()) && channel.contains(DataService.getReleaseChannel())){
						// Not new-equipment: the URL goes to handler as the message object instead
						// of being preloaded in the background.
						handler.sendMessage(handler.obtainMessage(39318, url));
					}
				}
			}
		}catch(Exception e){
			LogUtils.error("Johndoe error" + e);
		}
	}

	public void showTabs() {
		// Does nothing in teens state, so callers cannot reveal the tab bar while teens mode is
		// on.
		if (!TeensStateHelper.isTeensState(this)) {
			tabsImage.setVisibility(View.VISIBLE);
			tabsView.setVisibility(View.VISIBLE);
		}
	}
	public void hideTabs() {
		// Hides both the tab background image and the tab strip, whatever the current state.
		tabsImage.setVisibility(View.GONE);
		tabsView.setVisibility(View.GONE);
	}
}
