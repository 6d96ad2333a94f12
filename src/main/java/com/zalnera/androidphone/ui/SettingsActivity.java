/*
 * Builds the settings screen: onCreate loads the layout, stores the notification flag, sets up the
 * VR rows, then initViews fills each row from its stored setting and attaches a helper listener
 * object that holds this activity. Those helpers call back into package-visible methods such as
 * openVideoQuality, onMobileDownloadToggled and onMobileAutoplayToggled. Sub-screens report back
 * through onActivityResult, which uses the request code to refresh labels or apply a confirmed
 * toggle. The package-visible fields, including both checkboxes and the handler, can be reached by
 * classes in this package.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TMSSimpleDialog;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.StorageUtil;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;

/**
 * 设置界面
 */
public final class SettingsActivity extends BaseActivity {

    private SharedPreferences preferences;
    private TextView playQualityValue;// 播放清晰度设置值
    private TextView downloadQualityValue;// 下载清晰度
    /**
     * Built with this activity when the instance is created. It is package-visible, so other
     * classes in this package can reach it.
     */
    Handler handler = new SettingsClearCacheHandler(this);

    /**
     * Hands a CacheSizeRunnable for this activity to ThreadPool instead of running it inline.
     * initViews calls this last, after every row is set up.
     */
    final void startBackgroundTask() {
        ThreadPool.add(new CacheSizeRunnable(this));
    }

    /**
     * Opens the quality picker for either the play setting or the download setting; the picker
     * reads the download extra to decide which preference it edits. For request code 100,
     * onActivityResult refreshes both labels whatever the result code, because the picker does not
     * set a result.
     */
    final void openVideoQuality(boolean download) {
        Intent intent = new Intent(this, SettingsVideoQualityActivity.class);
        intent.putExtra("download", download);
        startActivityForResult(intent, 100);
    }

    /**
     * 初始化默认VR设置项
     **/
    private void initVrOptions() {

        // Both VR rows are shown only on the vr release channel. On any other channel they are
        // hidden and get no listeners.
        if (!"vr".equals(DataService.getReleaseChannel())) {
            findViewById(R.id.settings_vr_pptv_play).setVisibility(View.GONE);
            findViewById(R.id.settings_vr_full_screen).setVisibility(View.GONE);
        } else {
            // 默认播放器设置
            boolean use = PlayerSettings.getVrUseBuiltInPlayer(this);
            ToggleButton vrPptvSettingsCheckbox = (ToggleButton) findViewById(R.id.settings_vr_pptv_play_checkbox);
            vrPptvSettingsCheckbox.setChecked(use);
            // The click goes to the whole row, not the toggle. The listener is given the toggle so
            // it can flip it.
            findViewById(R.id.settings_vr_pptv_play).setOnClickListener(new SettingsOptionLToggleListener(this, vrPptvSettingsCheckbox));

            // 全屏模式播放设置
            boolean fullScreen = PlayerSettings.getVrFullscreenOnly(this);
            ToggleButton vrFullScreenSettingsCheckbox = (ToggleButton) findViewById(R.id.settings_vr_full_screen_checkbox);
            vrFullScreenSettingsCheckbox.setChecked(fullScreen);
            findViewById(R.id.settings_vr_full_screen).setOnClickListener(new SettingsOptionKToggleListener(this, vrFullScreenSettingsCheckbox));
        }
    }

    /**
     * 更新清晰度显示标签
     **/
    private void updateQualityText(boolean download) {

        // Reads the stored download or play quality code and maps it to a label string: 2 to ld, 3
        // to sd, 1 to hd, 4 to bd.
        int qt = download ? PlayerSettings.getVideoDownloadQuality(this) : PlayerSettings.getVideoQuality(this);
        int sresid;
        switch (qt) {
            case 2:
                sresid = R.string.settings_video_ld;
                break;
            case 3:
                sresid = R.string.settings_video_sd;
                break;
            case 1:
                sresid = R.string.settings_video_hd;
                break;
            case 4:
                sresid = R.string.settings_video_bd;
                break;
            // Any other code falls back to the hd label, the same as code 1. For example, a stored
            // 0 or 7 shows as hd.
            default:
                sresid = R.string.settings_video_hd;
                break;
        }
        // Only the label for the requested kind changes, so refreshQualityText calls this once for
        // each kind.
        if (download) {
            downloadQualityValue.setText(sresid);
        } else {
            playQualityValue.setText(sresid);
        }
    }

    /**
     * Each init reads its stored value into its view before it attaches a listener.
     * initQualityOptions assigns the two label fields, and initMobileDownload and
     * initMobileAutoPlay assign the checkbox fields that the toggle callbacks use later. All of
     * these must run before any of those fields is used.
     */
    private void initViews() {
        initRotateOption();
        initSkipOption();
        init3gNoImage();
        initDlna();
        initStorage();
        initQualityOptions();
        initMobileDownload();
        initWifiAutoPlay();
        initMobileAutoPlay();
        findViewById(R.id.settings_codec).setOnClickListener(new SettingsCodecClickListener(this));
        findViewById(R.id.settings_receive_push).setOnClickListener(new SettingsNotificationClickListener(this));
        findViewById(R.id.settings_user_feedback).setOnClickListener(new SettingsFeedbackClickListener(this));
        findViewById(R.id.settings_about_us).setOnClickListener(new SettingsAboutClickListener(this));
        findViewById(R.id.settings_clear).setOnClickListener(new SettingsClearCacheClickListener(this));
        startBackgroundTask();
    }

    /**
     * Saves the mobile-download flag and updates the checkbox. onActivityResult calls this with
     * true when request 1013 returns RESULT_OK. Turning the flag off calls pauseAllTasks on
     * DownloadManager; turning it on resumes nothing. It needs mobileDownloadCheckbox, which
     * initMobileDownload assigns.
     */
    final void onMobileDownloadToggled(boolean checked) {
        ConfigUtil.setMobileDownloadEnabled(this, checked);
        mobileDownloadCheckbox.setChecked(checked);
        if (!checked) {
            // 关闭移动网络下载时暂停下载任务
            DownloadManager.getInstance(this).pauseAllTasks(false, null);
        }
    }

    /**
     * 视频旋转设置
     **/
    private void initRotateOption() {
        rotateOption = findViewById(R.id.settings_rotate_option);
        boolean autoRotate = PlayerSettings.getAutoRotate(this);
        ToggleButton btn = (ToggleButton) findViewById(R.id.rotate_checkbox);
        // The check state is the inverse of the stored value: a stored autoRotate of true shows as
        // unchecked.
        btn.setChecked(!autoRotate);
        rotateOption.setOnClickListener(new SettingsOptionToggleListener(this, btn));
    }

    ToggleButton mobileAutoplayCheckbox;

    /**
     * Saves the mobile autoplay flag and updates its checkbox. onActivityResult calls this with
     * true when request 1012 returns RESULT_OK. It needs mobileAutoplayCheckbox, which
     * initMobileAutoPlay assigns.
     */
    final void onMobileAutoplayToggled(boolean selected) {
        ConfigUtil.setMobileAutoplayEnabled(this, selected);
        mobileAutoplayCheckbox.setChecked(selected);
    }

    private View rotateOption;

    /**
     * 跳播设置
     **/
    private void initSkipOption() {
        skipOption = findViewById(R.id.settings_skip_option);
        // This local variable shadows the skipOption field, so the code below reaches the field as
        // this.skipOption. Unlike the rotate row, checked here means the stored skip flag is true.
        boolean skipOption = PlayerSettings.getSkip(this);
        ToggleButton btn = (ToggleButton) findViewById(R.id.skip_checkbox);
        btn.setChecked(skipOption);
        this.skipOption.setOnClickListener(new SettingsOptionInverseToggleListener(this, btn));
    }

    private View skipOption;

    /**
     * 3g网络无图设置
     **/
    private void init3gNoImage() {
        ToggleButton checkBtn = (ToggleButton) findViewById(R.id.settings_3g_no_image_checkbox);
        // The check state is the inverse of the stored no-image flag, so a checked toggle means
        // images are shown on 3G.
        checkBtn.setChecked(!ConfigUtil.is3GNoImage(this));
        findViewById(R.id.settings_3g_no_image).setOnClickListener(new Settings3GNoImageToggleListener(this, checkBtn));
    }

    /**
     * Dlna设置
     */
    private void initDlna() {
        TextView hintTextView = (TextView) findViewById(R.id.settings_dlna_text_tips);
        // Adds the underline flag to the existing paint flags and keeps the others.
        hintTextView.setPaintFlags(hintTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        hintTextView.setOnClickListener(new SettingsDialogClickListener(this));

        ToggleButton dlnaDmcSettingsCheckbox = (ToggleButton) findViewById(R.id.dlna_dmc_settings_checkbox);
        DownloadHelper2 mDownloadHelper2 = DownloadHelper2.getInstance(this);
        // The check state comes from DownloadHelper2, not PlayerSettings. The same helper instance
        // is passed to the row listener.
        dlnaDmcSettingsCheckbox.setChecked(mDownloadHelper2.isDmcEnabled());
        findViewById(R.id.dlna_dmc_settings).setOnClickListener(new SettingsDmcToggleListener(this, mDownloadHelper2, dlnaDmcSettingsCheckbox));
    }

    private void initStorage() {
        String extStoragePath = StorageUtil.getExternalStoragePath(this);
        String directory_download = DirectoryManager.DOWNLOAD_DIR;

        // Normalises the two storage roots. If there is no external path, the download directory
        // is used as the external root and the internal root becomes null. The value internal
        // means there is no separate external root. Example: if getExternalStoragePath returns
        // null, extStoragePath becomes DOWNLOAD_DIR and directory_download becomes null.
        if (extStoragePath == null) {
            // 只有一个存储
            extStoragePath = directory_download;
            directory_download = null;
        } else if ("internal".equals(extStoragePath)) {
            // 存储路径为内置
            extStoragePath = null;
        }

        TextView storageValue = (TextView) findViewById(R.id.settings_storage_value);
        String path = DownloadHelper2.getInstance(this).getStoragePath();
        // Shows the external label only when the current download path equals the normalised
        // external root; otherwise it shows the phone label.
        if (path.equals(extStoragePath)) {
            storageValue.setText("外置存储");
        } else {
            storageValue.setText("手机存储");
        }

        // 互不相等，并且都不为空时，才触发点击事件
        if (TextUtils.isEmpty(extStoragePath) || TextUtils.isEmpty(directory_download) || extStoragePath.equals(directory_download)) {
            storageValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            storageValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            findViewById(R.id.settings_storage).setOnClickListener(new SettingsStorageClickListener(this));
        }
    }

    private void initQualityOptions() {
        // Both label fields must be assigned before refreshQualityText runs, because it writes to
        // them.
        View play = findViewById(R.id.settings_play_quality);
        View download = findViewById(R.id.settings_download_quality);
        playQualityValue = (TextView) findViewById(R.id.settings_play_quality_value);
        downloadQualityValue = (TextView) findViewById(R.id.setting_download_quality_value);
        refreshQualityText();

        play.setOnClickListener(new SettingsEnableClickListener(this));
        download.setOnClickListener(new SettingsDisableClickListener(this));

    }

    private void refreshQualityText() {
        updateQualityText(false);
        updateQualityText(true);
    }

    ToggleButton mobileDownloadCheckbox;

    private void initMobileDownload() {
        mobileDownloadCheckbox = (ToggleButton) findViewById(R.id.mobile_download_settings_checkbox);
        mobileDownloadCheckbox.setChecked(ConfigUtil.isMobileDownloadEnabled(this));
        findViewById(R.id.mobile_download_settings).setOnClickListener(new SettingsWifiDownloadClickListener(this));
    }

    private void initWifiAutoPlay() {
        // This checkbox stays local, unlike the mobile one, so only its row listener holds a
        // reference to it.
        ToggleButton autoPlayElog = (ToggleButton) findViewById(R.id.settings_wifi_auto_play_checkbox);
        autoPlayElog.setChecked(ConfigUtil.isWifiAutoplayEnabled(this));
        findViewById(R.id.settings_wifi_auto_play).setOnClickListener(new SettingsWifiAutoplayToggleListener(this, autoPlayElog));
    }

    private void initMobileAutoPlay() {
        mobileAutoplayCheckbox = (ToggleButton) findViewById(R.id.settings_mobile_auto_play_checkbox);
        mobileAutoplayCheckbox.setChecked(ConfigUtil.isMobileAutoplayEnabled(this));
        // The listener gets only the activity. The checkbox changes through
        // onMobileAutoplayToggled, for example after request 1012 returns RESULT_OK.
        findViewById(R.id.settings_mobile_auto_play).setOnClickListener(new SettingsWifiAutoplayClickListener(this));
    }

    private ITmsCallback tmsCallback = null;
    /**
     * Package-visible and null until code outside this class assigns it. queryTmsRunningTasks does
     * nothing while it is null.
     */
    ISystemOptimize systemOptimize = null;
    private ServiceConnection serviceConnection = null;

     /*-------------------------TMS CODES-BEGIN----------------------------- */

    final void checkTmsInstall() {
        // If the package is installed, this queries running tasks. Otherwise it offers an install
        // dialog, but only when the device is not on an operator network and the do-not-show
        // option has not been set.
        boolean installTms = AppUtils.isPackageInstalled(getApplicationContext(), "com.tencent.qqpimsecure");
        if (installTms) {
            queryTmsRunningTasks();
        } else {
            if (!OperatorUtil.isOperatorNetwork(this) && !ConfigUtil.donotShowDownloadTms(getApplicationContext())) {
                // The dialog's title, content, confirm, cancel and choice texts are passed to
                // TMSSimpleDialog as Bundle string extras.
                Bundle options = new Bundle();
                options.putString("title", "温馨提示");
                options.putString("content", "安装腾讯手机管家，可以进行深度清理");
                options.putString("extra_confirm_text", "立即安装");
                options.putString("extra_cancel_text", "知道了");
                options.putString("extra_choice_info", "不再提示");
                TMSSimpleDialog mySimpleDialog = new TMSSimpleDialog(this, new SettingsTmsDialogListener(this), options);
                mySimpleDialog.setOnDialogChoiceChangedListener(new SettingsTmsChoiceListener(this));
                mySimpleDialog.show();
            }
        }
    }

    private void queryTmsRunningTasks() {
        // Any exception from the async call is logged and swallowed, so the caller gets no signal
        // of failure. Results go to tmsCallback.
        if (systemOptimize != null) {
            try {
                systemOptimize.getAllRuningTaskAsync(true, tmsCallback);
            }catch (Exception ex){
                LogUtils.error(ex+"");
            }
        }
    }

    ArrayList<String> items = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 stores a chosen path, 100 refreshes the quality labels whatever the
        // result, 1011 re-reads storage, and 1012 and 1013 turn on mobile autoplay or mobile
        // download only on RESULT_OK. For request 0 with RESULT_OK, data must be non-null; the
        // storage label is not refreshed in that branch.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 储存选择
            String path = data.getStringExtra("path");
            DownloadHelper2 mDownloadHelper2 = DownloadHelper2.getInstance(this);
            mDownloadHelper2.setStoragePath(path);
        } else if (requestCode == 100) {
            refreshQualityText();
        } else if (requestCode == 1011 && resultCode == RESULT_OK) {
            initStorage();
        } else if (requestCode == 1012) {
            if (resultCode == RESULT_OK) {
                onMobileAutoplayToggled(true);
            }
        } else if (requestCode == 1013) {
            if (resultCode == RESULT_OK) {
                onMobileDownloadToggled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Sets SETTINGS_NOTIFICATION to true on every creation, using a synchronous commit, before
        // any view is set up.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SETTINGS_NOTIFICATION", true);
        editor.commit();
        // The VR rows are set up before initViews, and initViews ends by starting the cache task.
        initVrOptions();
        initViews();

        // PP管家注册
        String product_code = "deft";
        // The service is bound only when the product code contains appmanager, ignoring case.
        if (product_code.toLowerCase().contains("appmanager")) {
            try {
                bindService(ServiceManager.getIntent(0), serviceConnection, BIND_AUTO_CREATE);
            }catch (Exception ex){
                LogUtils.error(ex+"");
            }
            serviceConnection = new SettingsTmsServiceConnection(this);
            tmsCallback = new SettingsTmsCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PP管家注销
        String product_code = "deft";
        // Uses the same product-code test as the bind in onCreate. An unbind failure, such as
        // unbinding a connection that is not registered, is logged and not rethrown.
        if (product_code.toLowerCase().contains("appmanager")) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.error(e + "");
            }

        }
    }

    /*-------------------------TMS CODES-END----------------------------- */

}
