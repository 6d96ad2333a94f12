/*
 * Builds a settings screen whose toggles take their starting state from PlayerSettings and
 * ConfigUtil and write each change back, either in onClick or through listener objects that
 * receive this fragment. onCreateView inflates the layout once and runs initViews(View). Later
 * calls detach the cached view from its old parent before returning it. activityContext comes from
 * onAttach and every init and write method uses it, so they depend on the fragment being attached.
 * Cache sizing is queued on ThreadPool, while clearing cache, feedback, the teens entry and the
 * install prompt go through dialogs and helper classes.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.layout.TMSSimpleDialog;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.AppUtils;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;

/**
 * 基于模块框架的个人中心，用于展示设置界面
 *
 */
public class SettingFragment extends BaseUserCenterFragment implements View.OnClickListener{

	/**
	 * Each toggle is read with isChecked inside a click handler, after the click has already
	 * flipped it, so the value read is the new state to save.
	 */
	private ToggleButton hotMessageCheckbox;
	private ToggleButton downloadCompleteCheckbox;
	private ToggleButton activityMessageCheckbox;
	private ToggleButton mobileAutoplayCheckbox;
	/**
	 * Assigned from getActivity() in onAttach and null before that.
	 */
	Context activityContext;
	/**
	 * Inflated once and reused by every later onCreateView call; initSkipCheckbox finds its toggle
	 * through this field, so it must be set before initViews(View) runs.
	 */
	View settingsView;
	ToggleButton mobileDownloadCheckbox;
	/**
	 * Created on the first feedback click and kept, so repeated taps reuse one dialog instead of
	 * stacking new ones.
	 */
	private Dialog feedbackDialog;
	
	//青少年模式
	private View teensView;
	private View teensTopLine;
	
	public SettingFragment() {
		super();
	}

	/**
	 * 使用默认参数创建Fragment
	 * 
	 * @return Fragment
	 */
	public static SettingFragment newInstance() {
		// An empty bundle still gives getArguments() a non-null value.
		Bundle bundle = new Bundle();
		SettingFragment channelFragment = new SettingFragment();
		channelFragment.setArguments(bundle);
		return channelFragment;
	}

	/**
	 * Left empty: the view setup runs from onCreateView through the private overload that takes
	 * the inflated view.
	 */
	@Override
	public void initViews() {
	}
	
	/**
	 * Binds the inflated layout, restores each toggle, wires click handlers and starts background
	 * cache sizing; it uses both the inherited context and activityContext, so it depends on the
	 * fragment already being attached.
	 */
	private void initViews(View parent) {
		mobileAutoplayCheckbox = (ToggleButton) parent.findViewById(R.id.setting_net_change_checkbox);
		mobileDownloadCheckbox = (ToggleButton) parent.findViewById(R.id.mobile_download_settings_checkbox);
		hotMessageCheckbox = (ToggleButton) parent.findViewById(R.id.setting_hot_message_checkbox);
		downloadCompleteCheckbox = (ToggleButton) parent.findViewById(R.id.setting_download_complete_checkbox);
		activityMessageCheckbox = (ToggleButton) parent.findViewById(R.id.setting_activity_message_checkbox);
		TextView versionTxt = (TextView) parent.findViewById(R.id.tx_version);
		String version = PackageUtils.getVersionName(context);
		versionTxt.setText(String.format(context.getString(R.string.setting_package_version), version));

		downloadCompleteCheckbox.setOnClickListener(this);
		activityMessageCheckbox.setOnClickListener(this);
		hotMessageCheckbox.setOnClickListener(this);

		//应用瘦身相关
		RelativeLayout clearCacheLayout = (RelativeLayout) parent.findViewById(R.id.settings_clear);
		RelativeLayout encourageLayout = (RelativeLayout) parent.findViewById(R.id.setting_encourage);
		RelativeLayout feedbackLayout = (RelativeLayout) parent.findViewById(R.id.setting_feedback);
		clearCacheLayout.setOnClickListener(this);
		encourageLayout.setOnClickListener(this);
		// Mobile autoplay and the three message toggles share onClick, while the skip and mobile
		// download toggles get their own listener objects below.
		mobileAutoplayCheckbox.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		
		// These run after the findViewById calls above because each one dereferences a toggle
		// field that must already be bound.
		initSkipCheckbox();
		initMobileDownloadCheckbox();
		initDownloadCompleteCheckbox();
		initHotMessageCheckbox();
		initActivityMessageCheckbox();
		startBackgroundInit();
		initMobileAutoplayCheckbox();
		teensView = parent.findViewById(R.id.setting_teens);
		teensTopLine = parent.findViewById(R.id.teens_top_line);
		// The teens entry and its divider line are shown or hidden together, according to
		// ConfigUtil.
		boolean isShow = ConfigUtil.allowTeensSetup(context);
		teensView.setVisibility(isShow?View.VISIBLE:View.GONE);
		teensTopLine.setVisibility(isShow?View.VISIBLE:View.GONE);
		teensView.setOnClickListener(new YoungPeopleClickListener(SettingFragment.this));
	}

	/**
	 * Saves the mobile-network download choice; switching it off also asks DownloadManager to
	 * pause all tasks, so the change reaches downloads already running.
	 */
	void applyMobileDownloadSetting(boolean on) {
		ConfigUtil.setMobileDownloadEnabled(activityContext, on);
		if (!on) {
			DownloadManager.getInstance(activityContext).pauseAllTasks(false, null);
		}
	}

	/**
	 * Hands a CacheSizeRunnable that holds this fragment to ThreadPool, which keeps cache sizing
	 * out of view setup.
	 */
	final void startBackgroundInit() {
		ThreadPool.add(new CacheSizeRunnable(this));
	}
	
	private void initSkipCheckbox(){
		boolean isCheck = PlayerSettings.getSkip(activityContext);
		// Looked up through settingsView rather than the parent argument; both refer to the same
		// inflated view.
		ToggleButton skipButton = (ToggleButton)settingsView.findViewById(R.id.skip_checkbox);
		skipButton.setChecked(isCheck);
		skipButton.setOnClickListener(new ToggleClickListener(this, skipButton));
	}

	private void initMobileDownloadCheckbox() {
		mobileDownloadCheckbox.setChecked(ConfigUtil
				.isMobileDownloadEnabled(activityContext));
		mobileDownloadCheckbox.setOnClickListener(new WifiDownloadClickListener(this));
	}

	private void initDownloadCompleteCheckbox() {
		boolean isChecked = PlayerSettings.getDownloadFinishedReceived(activityContext);
		downloadCompleteCheckbox.setChecked(isChecked);
	}

	private void initHotMessageCheckbox() {
		boolean isChecked = PlayerSettings.getLivePresetSwitch(activityContext);
		hotMessageCheckbox.setChecked(isChecked);
	}

	private void initActivityMessageCheckbox() {
		boolean isChecked = PlayerSettings.getPushReceived(activityContext);
		activityMessageCheckbox.setChecked(isChecked);
	}

	private void initMobileAutoplayCheckbox() {
		boolean isChecked = ConfigUtil.isMobileAutoplayEnabled(activityContext);
		mobileAutoplayCheckbox.setChecked(isChecked);
	}

	// 提示安装手机管家
	final void promptTmsInstall() {
		// 安装了腾讯手机管家
		Context appCtx = activityContext.getApplicationContext();
		if (AppUtils.isPackageInstalled(appCtx, "com.tencent.qqpimsecure")) {
			queryRunningTasks();
		} else {
			if (!OperatorUtil.isOperatorNetwork(activityContext) && !ConfigUtil.donotShowDownloadTms(activityContext.getApplicationContext())) {
					Bundle args = new Bundle();
					args.putString("title", "温馨提示");
					args.putString("content", "安装腾讯手机管家，可以进行深度清理");
					args.putString("extra_confirm_text", "立即安装");
					args.putString("extra_cancel_text", "知道了");
					args.putString("extra_choice_info", "不再提示");

					TMSSimpleDialog confirmDialog = new TMSSimpleDialog(activityContext, new TmsConfirmListener(this), args);
					confirmDialog.setOnDialogChoiceChangedListener(new TmsDialogChoiceListener(this));
					confirmDialog.show();
			}
		}
	}
	
    /**
     * Does nothing while tmsOptimizer is null; results are delivered to tmsCallback, and any
     * exception from the call is logged rather than rethrown.
     */
    private void queryRunningTasks() {
        if (tmsOptimizer != null){
            try {
                tmsOptimizer.getAllRuningTaskAsync(true, tmsCallback);
            }catch(Exception e){
            	LogUtils.error(e + "");
            }
        }
    }

	@Override
	public int getLayoutId() {
		return 0;
	}
	/**
	 * Package-visible state that the nested helper classes can reach through the fragment
	 * reference they hold.
	 */
	ISystemOptimize tmsOptimizer = null;
	private ServiceConnection tmsServiceConnection = null;
	private ITmsCallback tmsCallback = null;
	ArrayList<String> taskNames = new ArrayList<>();
	Handler handler = new SettingFragmentHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activityContext = getActivity();
	}

	/**
	 * Dispatches by view id: the toggle cases save the already-flipped isChecked value, and the
	 * other cases open a dialog or a screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_clear:
			Bundle args1 = new Bundle();
			args1.putBoolean("extra_touch_out_side", false);
			args1.putString("content", getString(R.string.clear_cache_makesure));
			// SettingController receives this fragment and handles the answer to the clear-cache
			// confirmation.
			new SimpleDialog(activityContext, new SettingController(this), args1).show();
			break;
		case R.id.setting_net_change_checkbox://流量提醒
			ConfigUtil.setMobileAutoplayEnabled(activityContext, mobileAutoplayCheckbox.isChecked());
			break;
		case R.id.setting_hot_message_checkbox:
			PlayerSettings.setLivePresetSwitch(activityContext, hotMessageCheckbox.isChecked());
			break;
		case R.id.setting_download_complete_checkbox:
			PlayerSettings.setDownloadFinishedReceived(activityContext, downloadCompleteCheckbox.isChecked());
			break;
		case R.id.setting_activity_message_checkbox:
			PlayerSettings.setPushReceived(activityContext, activityMessageCheckbox.isChecked());
			
			// The push service runs only when DownloadHelper2 reports active tasks and the push
			// setting is now on. In every other case it is stopped; for example, turning the
			// toggle on with no active tasks still stops it.
			if( DownloadHelper2.getInstance(activityContext).hasActiveTasks() &&  PlayerSettings.getPushReceived(activityContext)) {
				LogUtils.error("push server start");
				PushReceiver.startService(activityContext.getApplicationContext());
			} else {
				PushReceiver.stopService2(activityContext.getApplicationContext());
			}
			
			break;
		case R.id.setting_feedback:
			if(feedbackDialog == null)
				feedbackDialog = new FeedbackDialog(activityContext);
			// Showing the dialog only when it is not already visible keeps a second tap from
			// calling show again on an open dialog.
			if(!feedbackDialog.isShowing())
				feedbackDialog.show();
			break;
		case R.id.setting_encourage:
			Intent intent = new Intent(context, AboutUsActivity.class);
			startActivity(intent);
			// Reports the click as an event through AccountManager before leaving the screen.
			AccountManager.reportEvent(context, "p_menu_buttons_click", "P菜单：关于我们");
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (settingsView == null) {
			settingsView = inflater.inflate(R.layout.user_center_settings, container, false);
			initViews(settingsView);
			String name = "deft".toLowerCase();
			// 集成腾讯手机管家
			if (name.contains("appmanager")) {
				// 初始化腾讯手机管家
				try {
	                Intent intent = ServiceManager.getIntent(0);
	
	                activityContext.bindService(intent, tmsServiceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                	LogUtils.error(e + "");
                }
                // 服务连接对象
				tmsServiceConnection = new TmsServiceConnection(this);
				// 应用扫描回调
				tmsCallback = new AppScanCallback(this);
			}
		}
		// A cached view may still be attached to the container from an earlier call, and it has to
		// be removed from that parent before it can be returned again.
		if (settingsView != null && settingsView.getParent() != null) {
			((ViewGroup)settingsView.getParent()).removeView(settingsView);
		}
		return settingsView;
	}

}
