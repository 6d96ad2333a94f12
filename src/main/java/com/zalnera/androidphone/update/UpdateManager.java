/*
 * Checks for, offers and installs app updates. requestUpdateList queries an update service and
 * parses its JSON into UpdateInfo entries; resolveUpdateModel, findUpdateInfo and handleUpdateList
 * each act on the first entry whose version range holds the installed version code, then apply the
 * release channel's white and black lists. handleUpdateList stores the chosen entry in preferences
 * and the application's static appStatus, then shows the dialog from showUpdateDialog or downloads
 * at once. Installing uses a finished APK under DownloadHelper2's download path if present, and
 * otherwise starts a download through DownloadStatistics.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.ImageStreamFactory;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.status.AppRecommendCache;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Folder that clearApkCache empties; the install methods create it when missing but look for
     * finished APKs under DownloadHelper2's download path.
     */
    public static final File downloadDir = new File(Environment.getExternalStorageDirectory(), "videoapp/apk/");

    /**
     * Base file name of the last update download started by downloadAndInstall or installFromUrl,
     * shared as static state.
     */
    public static String pendingName = "";

    /**
     * Returns the update mode of the first entry whose minVersionCode to maxVersionCode range
     * holds the installed code, or 0. Modes other than 2 or 3 are rewritten to 1 on the entry
     * itself. A whitelisted channel gets the mode even if also blacklisted; a blacklisted one gets
     * 0. With from 1, a mode-1 entry whose distVersionName ApkDownloader reports as prompted gives
     * 0; showUpdateDialog calls setUpdatePrompted for the same name. Example: installed 120, entry
     * 100 to 130, mode 5, no lists, gives 1.
     */
    public static int resolveUpdateModel(ArrayList<UpdateInfo> updateInfos, Activity activity, int from) {
        if (updateInfos == null || activity == null || activity.isFinishing())
            return 0;
        int currentVersionCode = AppUtils.getAppVersionCode(activity);
        // Only the first in-range entry decides; later entries are never examined once one
        // matches.
        for (UpdateInfo updateInfo : updateInfos) {

            if (updateInfo.minVersionCode <= currentVersionCode && currentVersionCode <= updateInfo.maxVersionCode) {
                if (updateInfo.model != 3 && updateInfo.model != 2)
                    updateInfo.model = 1;
                String releaseChannel = DataService.getReleaseChannel();
                if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(releaseChannel)) {
                    return updateInfo.model;
                }
                if (updateInfo.blackChannels != null && updateInfo.blackChannels.contains(releaseChannel)) {
                    return 0;
                }
                if (from == 1 && updateInfo.model == 1) {
                    if (ApkDownloader.isUpdatePrompted(activity, updateInfo.distVersionName, false))
                        return 0;
                }
                return updateInfo.model;
            }
        }
        return 0;
    }

    /**
     * Returns the first in-range entry, or null. The channel test reads as whitelisted, or no
     * blacklist, or not blacklisted, so only a channel on the blacklist and off the whitelist is
     * refused, and null then comes back without trying later entries. A finishing activity also
     * gives null.
     */
    public static UpdateInfo findUpdateInfo(ArrayList<UpdateInfo> updateInfos, Activity activity) {
        if (updateInfos == null)
            return null;
        int currentVersionCode = AppUtils.getAppVersionCode(activity);
        for (UpdateInfo updateInfo : updateInfos) {

            if (updateInfo.minVersionCode <= currentVersionCode && currentVersionCode <= updateInfo.maxVersionCode) {
                if (updateInfo.model != 3 && updateInfo.model != 2)
                    updateInfo.model = 1;
                LogUtils.error("###########444");
                String releaseChannel = DataService.getReleaseChannel();
                if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(releaseChannel)
                        || updateInfo.blackChannels == null || !updateInfo.blackChannels.contains(releaseChannel)) {

                    if (activity.isFinishing())
                        return null;

                    return updateInfo;
                }
                return null;
            } else
                LogUtils.error("无更新");

        }
        return null;
    }

    /**
     * Fetches and parses the update list, blocking until the HTTP call returns. Request type 2
     * uses the manual-update endpoint and any other value the regular check endpoint; the query
     * carries device id, device description, OS and app versions, package name and release
     * channel. Null comes back for an empty body or any exception, so callers cannot tell a
     * network failure from bad data.
     */
    public static ArrayList<UpdateInfo> requestUpdateList(Context context, int requestType) {
        try {
            Bundle params = new Bundle();
            UUIDDatabaseHelper helper = UUIDDatabaseHelper.getInstance(context);
            String deviceId = helper.getUUID();
            params.putString("deviceid", deviceId);
            String phoneModel = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
            params.putString("devicetype", phoneModel);
            params.putString("osv", Build.VERSION.RELEASE);
            params.putString("sv", AppUtils.getVersionName(context));
            params.putString("platform", "android_pad");
            params.putString("appplt", "apd");
            params.putString("appver", AppUtils.getVersionName(context));
            params.putString("appid", context.getPackageName());
            params.putString("channel", DataService.getReleaseChannel());

            String url;
            switch (requestType) {
                case 2:
                    url = "http://update-control.example/manual_update";
                    break;
                default:
                    url = "http://update-control.example/check_update";
                    break;
            }

            long t1 = SystemClock.elapsedRealtime();
            // getHttpTimeout is multiplied by 1000, so a value of 10 passes 10000 to httpGet.
            String jsonStr = HttpUtils.httpGet(url, HttpUtils.generateQuery(params), ConfigUtil.getHttpTimeout(context) * 1000)
                    .getData();
            long t2 = SystemClock.elapsedRealtime();
            LogUtils.error("downloadupdate用时：" + (t2 - t1));

            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            // Each value of the top-level object is one entry and the keys are ignored; entries
            // keep the order json.keys() yields, which decides the first match later. A missing or
            // mistyped required field throws JSONException into the outer catch, so one bad entry
            // discards the whole list.
            JSONObject json = new JSONObject(jsonStr);
            ArrayList<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();
            Iterator<String> ktor = json.keys();
            while (ktor.hasNext()) {
                String key = ktor.next();
                UpdateInfo info = new UpdateInfo();
                JSONObject element = json.getJSONObject(key);
                info.maxVersionCode = element.getInt("maxVersionCode");
                info.minVersionCode = element.getInt("minVersionCode");
                info.distVersionCode = element.getInt("distVersionCode");
                info.distVersionName = element.getString("distVersionName");
                info.url = element.getString("url");
                info.description = element.getString("description");
                info.model = element.getInt("model");
                try {
                    // Channel lists are optional and pipe-separated, e.g. "a|b" becomes [a, b]; a
                    // missing key is only logged and an empty value sets nothing.
                    String whiteChannels = element.getString("whiteChannels");
                    if (!TextUtils.isEmpty(whiteChannels)) {
                        info.whiteChannels = new ArrayList<String>(Arrays.asList(whiteChannels.split("\\|")));
                    }
                } catch (JSONException e) {
                    LogUtils.error(e.toString(), e);
                }
                try {
                    String blackChannels = element.getString("blackChannels");
                    if (!TextUtils.isEmpty(blackChannels)) {
                        info.blackChannels = new ArrayList<String>(Arrays.asList(blackChannels.split("\\|")));
                    }
                } catch (JSONException e) {
                    LogUtils.error(e.toString(), e);
                }
                LogUtils.error(info.toString());
                updateInfos.add(info);
            }
            return updateInfos;
        } catch (Exception e) {
            LogUtils.error("e.toString:" + e.toString());
            return null;
        }

    }

    /**
     * Deletes the files in downloadDir that ApkFileFilter accepts, one level deep, logging each
     * delete result; nothing happens if the folder is absent or cannot be listed.
     */
    public static void clearApkCache() {

        if (downloadDir.exists()) {
            File[] files = downloadDir.listFiles(new ApkFileFilter());
            if (files == null)
                return;

            int length = files.length;
            for (int i = 0; i < length; i++) {
                LogUtils.info("delete apk file => " + files[i].delete());
            }
        }
    }

    /**
     * Shows a start toast, then runs LoadUpdateInfoTask on the shared thread pool with a
     * LatestUpdateCallback for the activity; 2 is the type requestUpdateList maps to the manual
     * endpoint.
     */
    public static void startManualUpdate(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        ToastUtils.showToast(activity, R.string.manual_update_start, Toast.LENGTH_SHORT);
        UpdateInfoCallback callback = new LatestUpdateCallback(activity);
        new LoadUpdateInfoTask(2, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{activity});
    }

    /**
     * Without mounted external storage it shows the no-SD-card dialog and stops. Request type 1
     * with mode 3 hands the work to an UpdateDownloadRunnable on a new thread. Otherwise the name
     * is the URL's last segment minus its extension, e.g. player-5.1.apk gives player-5.1 and a
     * segment without a dot is used whole; an existing player-5.1.apk under DownloadHelper2's path
     * is installed, else a download starts under that name and is recorded in pendingName.
     */
    protected static void downloadAndInstall(Activity activity, UpdateInfo updateInfo, int requestType) {
        LogUtils.error("有更新2");
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUtils.getInstance().showNoSdCardDialog(activity);
            LogUtils.error("无sdcard");
            return;
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        LogUtils.error("有更新3");
        LogUtils.error("updateInfo.url: " + updateInfo.url);

        if (requestType == 1 && updateInfo.model == 3) {
            new Thread(new UpdateDownloadRunnable(activity, updateInfo)).start();
        } else {
            String lastSegment = updateInfo.url.substring(updateInfo.url.lastIndexOf("/") + 1);
            String filename = lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(0, lastSegment.lastIndexOf(".")) : lastSegment;
            String path = DownloadHelper2.getInstance(activity).getDownloadPath() + File.separator + filename + ".apk";
            File f = new File(path);
            if (f.exists()) {
                ActivityCallbacks.installApk(activity, f);
            } else {
                AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
                pendingName = filename;
                appStoreUpdate.setName(filename);
                appStoreUpdate.setSid(filename);
                appStoreUpdate.setLink(updateInfo.url);
                appStoreUpdate.type = "app";
                DownloadStatistics.startDownload(activity, appStoreUpdate);
            }
        }

    }

    /**
     * Builds and shows the update dialog with the entry's description and version name. For
     * request type 1, a mode-1 entry is marked as prompted and a mode-3 dialog cannot be
     * cancelled. The update button gets UpdateButtonListener, which dismisses the dialog after
     * starting the download, and cancel gets UpdateClickListener.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo, int requestType, ImageStreamFactory... bundles) {
        if (activity == null || activity.isFinishing())
            return;

        View dialogView = activity.getLayoutInflater().inflate(R.layout.update_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.dim_back_dialog);

        dialog.setContentView(dialogView);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 290 dp in pixels, e.g. 580 at density 2.0.
        params.width = (int) (metrics.density * 290);

        ((TextView) dialogView.findViewById(R.id.update_info_content)).setText(updateInfo.description);
        ((TextView) dialogView.findViewById(R.id.update_info)).setText(activity.getString(R.string.update_msg, updateInfo.distVersionName));

        if (requestType == 1) {
            if (updateInfo.model == 1) {
                ApkDownloader.setUpdatePrompted(activity, updateInfo.distVersionName, true);
            } else if (updateInfo.model == 3) {
                dialog.setCancelable(false);
            }
        }
        final ToggleButton checkBox = (ToggleButton) dialogView.findViewById(R.id.app_bundle_check);
        View bundleLayout = dialogView.findViewById(R.id.app_bundle_view);
        TextView bundleText = (TextView) dialogView.findViewById(R.id.app_bundle_text);

        // The bundle offer is hidden without a first bundle, or on a mobile network with the
        // operator service active; otherwise it shows, pre-checked, only if the bundle lists the
        // release channel, and tapping the row goes to BundleToggleListener with the toggle.
        if (bundles == null || bundles.length <= 0 || bundles[0] == null
            || (NetworkUtils.isMobileNetwork(activity) && OperatorUtil.isOperatorServiceActive(activity))) {
            bundleLayout.setVisibility(View.GONE);
        } else {
            ImageStreamFactory bundle = bundles[0];
            if (bundle.channels.contains(DataService.getReleaseChannel())) {
                bundleLayout.setOnClickListener(new BundleToggleListener(checkBox));
                bundleLayout.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
                bundleText.setText(bundle.promptText);
            } else {
                bundleLayout.setVisibility(View.GONE);
            }
        }

        if (NetworkUtils.isMobileNetwork(activity)) {
            dialogView.findViewById(R.id.update_mobile_network_hint).setVisibility(View.VISIBLE);
        }
        View updateBtn = dialogView.findViewById(R.id.update_btn);
        View cancelBtn = dialogView.findViewById(R.id.update_cancel);

        updateBtn.setOnClickListener(new UpdateButtonListener(activity, updateInfo, requestType, checkBox, bundles, dialog));
        cancelBtn.setOnClickListener(new UpdateClickListener(requestType, updateInfo, activity, dialog));
        dialog.show();
    }

    /**
     * Same storage check and install-or-download step as downloadAndInstall, for a bare URL. The
     * name runs from after the last slash to the last dot, so the URL needs a dot after its last
     * slash or substring throws; e.g. app-3.apk at the end gives app-3.
     */
    public static void installFromUrl(Activity activity, String url) {

        LogUtils.error("有更新2");
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUtils.getInstance().showNoSdCardDialog(activity);
            LogUtils.error("无sdcard");
            return;
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        LogUtils.error("有更新3");
        LogUtils.error("=url: " + url);

        String filename = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String path = DownloadHelper2.getInstance(activity).getDownloadPath() + File.separator + filename + ".apk";
        File f = new File(path);
        if (f.exists()) {
            ActivityCallbacks.installApk(activity, f);
        } else {
            AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
            pendingName = filename;
            appStoreUpdate.setName(filename);
            appStoreUpdate.setSid(filename);
            appStoreUpdate.setLink(url);
            appStoreUpdate.type = "app";
            DownloadStatistics.startDownload(activity, appStoreUpdate);
        }
    }

    /**
     * Acts on the first in-range entry with the same channel test as findUpdateInfo. An accepted
     * entry's url, description and target version code go to preferences and appStatus, then to
     * the dialog or a direct download, and true is returned. Each false return shows a toast,
     * except the finishing check after acceptance: no update information for null input or a
     * finishing activity, otherwise that the installed version is the latest.
     */
    public static boolean handleUpdateList(ArrayList<UpdateInfo> list, Activity activity, boolean dialog, int requestType,
                                           ImageStreamFactory... bundles) {

        if (list == null || activity == null || activity.isFinishing()) {
            ToastUtils.showToast(activity, R.string.no_update_information, Toast.LENGTH_SHORT);
            return false;
        }
        int currentVersionCode = AppUtils.getAppVersionCode(activity);

        for (UpdateInfo updateInfo : list) {
            String notification = activity.getString(R.string.the_latest_update, AppUtils.getVersionName(activity));
            if (updateInfo.minVersionCode <= currentVersionCode && currentVersionCode <= updateInfo.maxVersionCode) {

                if (updateInfo.model != 3 && updateInfo.model != 2) {
                    updateInfo.model = 1;
                }
                LogUtils.error("###########444");
                String releaseChannel = DataService.getReleaseChannel();
                if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(releaseChannel)
                        || updateInfo.blackChannels == null || !updateInfo.blackChannels.contains(releaseChannel)) {

                    if (activity.isFinishing()) {
                        return false;
                    }
                    SharedPreferences.Editor editor = PreferencesUtils.getEditor(activity);
                    editor.putString("update_url", updateInfo.url);
                    editor.putString("update_description", updateInfo.description);
                    editor.putLong("update_version", updateInfo.distVersionCode);
                    // commit() writes synchronously, so the values are stored before the dialog or
                    // download starts.
                    editor.commit();
                    AppRecommendCache appStatus = PPTVApplication.appStatus;
                    appStatus.updateDescription = updateInfo.description;
                    appStatus.updateUrl = updateInfo.url;
                    appStatus.updateVersionCode = updateInfo.distVersionCode;

                    LogUtils.error("upload.url = " + updateInfo.url);
                    LogUtils.error("upload.description = " + updateInfo.description);

                    if (dialog) {
                        showUpdateDialog(activity, updateInfo, requestType, bundles);
                    } else {
                        downloadAndInstall(activity, updateInfo, requestType);
                    }
                    return true;
                } else {
                    ToastUtils.showToast(activity, notification, Toast.LENGTH_SHORT);
                    return false;
                }
            } else {
                LogUtils.error("无更新");
            }

        }
        ToastUtils.showToast(activity, activity.getString(R.string.the_latest_update, AppUtils.getVersionName(activity)), Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Installs the bundled app if its APK already sits under DownloadHelper2's path, else
     * downloads it under the bundle's appName with the file name as id, leaving pendingName
     * unchanged. downloadUrl needs a dot after its last slash, as in installFromUrl.
     */
    static void downloadBundle(Activity activity, ImageStreamFactory bundle) {
        String filename = bundle.downloadUrl.substring(bundle.downloadUrl.lastIndexOf("/") + 1, bundle.downloadUrl.lastIndexOf("."));
        String path = DownloadHelper2.getInstance(activity).getDownloadPath() + File.separator + filename + ".apk";
        File f = new File(path);
        if (f.exists()) {
            ActivityCallbacks.installApk(activity, f);
        } else {
            AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
            appStoreUpdate.setName(bundle.appName);
            appStoreUpdate.setSid(filename);
            appStoreUpdate.setLink(bundle.downloadUrl);
            appStoreUpdate.type = "app";
            DownloadStatistics.startDownload(activity, appStoreUpdate);
        }
    }
}
