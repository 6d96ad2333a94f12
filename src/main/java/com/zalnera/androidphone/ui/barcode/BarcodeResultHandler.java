/*
 * Sorts a decoded QR text into one of several flows and holds the state those flows share.
 * handleScanResult tests the text in order: a passport login code starts a status report and the
 * authorize dialogs, a cloud share link launches the cloud plugin, and any other text is tried as
 * a remote-bind code (an XMB: payload, or Base64 id and name pairs) before falling back to local
 * handling: remote login, DMS browsing, share, star or activity links, or a plain result dialog.
 * Listener and runnable classes in this package call back into its package-private fields and
 * methods. The two Handlers carry worker results back to the main thread.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.LoginRequest;
import com.zalnera.android.data.model.ApiResponse;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmp.DmpBrowserActivity;
import com.zalnera.androidphone.ui.share.ShareInfo;
import com.zalnera.androidphone.ui.share.ShareInfoParser;
import com.zalnera.dynamic.DynamicLoadManager;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

/**
 * Handles scan results
 */
public class BarcodeResultHandler {

    /**
     * Scan screen that hosts every dialog and navigation here; the helper classes all reach the
     * activity through this field.
     */
    BarcodeCaptureActivity activity;

    /**
     * Remote device id and name decoded from a Base64 scan; a bind needs both of them, and both
     * are reset to null at the start of each scan.
     */
    String remoteId;

    String remoteName;

    /**
     * Whole scan text when it begins with XMB:; when non-empty it takes precedence over remoteId
     * and remoteName in BarcodeMessageHandler.
     */
    String xmbPayload;

    RemoteLoginTask remoteLoginTask;

    /**
     * Main-thread handler for pairing and share-detail steps, codes 0 to 4.
     */
    final Handler remoteHandler;

    /**
     * Main-thread handler for the authorize result: 15 means success, 16 means failure with a
     * String message in obj.
     */
    Handler loginHandler;

    /**
     * Request code given to the login screen; onRemoteActivityResult reacts only to this value.
     */
    private final int loginRequestCode = 12;

    private final int loginSuccessWhat = 15;

    /**
     * Has to match the failure code that LoginMessageHandler handles.
     */
    private final int loginFailWhat = 16;

    /**
     * Receives bind results once registerCallbackReceiver(true) has been called.
     */
    private BroadcastReceiver remoteCallbackReceiver = new RemoteBindReceiver(this);

    /**
     * Session id cut from the passport login QR text; sent as qrid in every login status report.
     */
    private String qrId;
    /**
     * Device uuid from the last parsed query; it is empty until a login or dmslist code sets it,
     * and becomes null when that query has no uuid pair.
     */
    String uuid = "";

    public BarcodeResultHandler(BarcodeCaptureActivity activity) {

        // Both Handlers bind to the Looper of the constructing thread, so the constructor must run
        // on a Looper thread, normally the main thread, where their messages are then handled.
        this.remoteHandler = new BarcodeMessageHandler(this);

        this.loginHandler = new LoginMessageHandler(this);

        this.activity = activity;

        this.remoteLoginTask = new RemoteLoginTask(this);
    }

    /**
     * Builds and runs a LoginRequest that reports the state of the QR login session; type becomes
     * the status field, with 1 sent on scan, 2 on confirm and 3 on decline by the callers in this
     * package, all of which run it on a ThreadPool worker.
     */
    ApiResponse sendLoginRequest(int type) {
        final Bundle extras = new Bundle();
        extras.putString("from", "apd");
        extras.putString("qrid", qrId);
        extras.putString("status", "" + type);
        extras.putString("deviceid", DataCommon.getDeviceId(activity, true));
        // Username and token are added only for a logged-in account; if encoding fails, both are
        // left out and the request is still sent.
        if (AccountPreferences.getLogin(activity)) {
            try {
                extras.putString("username", URLEncoder.encode(AccountPreferences.getUsername(activity), "UTF-8"));
                extras.putString("token", AccountPreferences.getLoginToken(activity));
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        final LoginRequest request = new LoginRequest(extras);
        return request.load();
    }

    /**
     * True for the site's own host or any of its subdomains, compared in lower case; a suffix test
     * on the parsed host, so a URL that merely mentions the site in its path or query does not
     * match.
     */
    private static boolean isVideoSiteHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("video.example") || host.endsWith(".video.example");
    }

    /**
     * Splits the text after the first '?' (or all of it when there is none) on '&' and '=',
     * keeping only pairs that have a value; a later duplicate key overwrites an earlier one, text
     * after a second '=' is dropped and values are not URL-decoded. Example: a?uuid=ab&x&k=v=w
     * gives {uuid=ab, k=v}.
     */
    private HashMap<String, String> parseQuery(String content) {
        HashMap<String, String> params = null;
        int pos = content.indexOf("?");
        if (pos >= 0 && pos < content.length()) {
            content = content.substring(pos + 1);
        }
        LogUtils.error("remote login url: " + content);
        String[] tmp = content.split("&");
        if (tmp != null) {
            params = new HashMap<String, String>();
            for (String param : tmp) {
                String[] values = param.split("=");
                if (values.length > 1) {
                    params.put(values[0], values[1]);
                }
            }
        }
        return params;
    }

    /**
     * Retry keeps the activity and restarts scanning; OK finishes it.
     */
    final void showScanSuccessDialog() {
        new AlertDialog.Builder(activity).
                setMessage(R.string.dlna_remote_scan_success).
                setNegativeButton(R.string.dlna_remote_retry, new RetryOnClickListener(this)).
                setPositiveButton(R.string.dlna_remote_login_ok, new FinishOnClickListener(this)).
                show();
    }

    /**
     * Live targets open the TV station page with only vid, narrowed to int; other targets open the
     * VOD page with vid as the channel and subVid passed as the episode id string.
     */
    void openDetailPage(final ScanTarget target) {
        if (!activity.isFinishing()) {
            if (target.live) {
                LiveList.LiveVideo v = new LiveList.LiveVideo();
                v.setVid((int) target.vid);
                final Intent intent = new Intent(activity, TVStationDetailActivity.class);
                intent.putExtra("video", v);
                intent.putExtra("view_from", 34);
                intent.putExtra("show_player", true);
                activity.startActivity(intent);
            } else {
                Video v = new Video();
                v.setVid(target.subVid);
                final ChannelInfo vi = new ChannelInfo();
                vi.setVid(target.vid);
                final Intent intent = new Intent(activity,
                        VodDetailActivity.class);
                intent.putExtra("view_from", 34);
                intent.putExtra("detail", vi);
                intent.putExtra("sub_channel_vid", "" + target.subVid);

                activity.startActivity(intent);
            }
        }
    }

    /**
     * Logged-in users go straight to the VIP check and authorize dialog; others are first asked to
     * log in.
     */
    private void proceedWithLogin() {
        if (AccountPreferences.getLogin(activity)) {
            checkVipOrAuthorize();
        } else {
            showLoginRequiredDialog();
        }
    }

    /**
     * Takes uuid from the query, then opens the DMP browser at root object "0" only when the
     * network is up and a DMS device is found for that uuid; otherwise it shows the matching error
     * dialog and keeps the activity open.
     */
    private void openDmpDevice(String content) {
        LogUtils.error("barcode content: " + content);
        HashMap<String, String> params = parseQuery(content);
        if (params != null && params.size() > 0) {
            uuid = params.get("uuid");
            LogUtils.error("barcode uuid: " + uuid);
        }
        final boolean isAccessed = NetworkUtils.isNetworkAvailable(activity);
        if (!isAccessed) {
            showDeviceErrorDialog(true);
        } else {
            Object device = DMCUIReceiver.findDmsDevice(uuid);
            if (device == null) {
                LogUtils.error("barcode currentDevice == null");
                showDeviceErrorDialog(false);
            } else {
                LogUtils.error("barcode currentDevice != null");
                Intent intent = new Intent(activity, DmpBrowserActivity.class);
                intent.putExtra("device", uuid);
                intent.putExtra("objectid", "0");
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * One dialog for both failures, with different text; its confirm button finishes the activity,
     * while the back key dismisses it and restarts scanning.
     */
    private void showDeviceErrorDialog(boolean isNetworkError) {
        int content = R.string.offline_text1;
        if (!isNetworkError) {
            content = R.string.dmp_list_notify;
        }
        new AlertDialog.Builder(activity).setMessage(content)
                .setPositiveButton(R.string.confirm,new CloseOnClickListener(this))
                .setOnKeyListener(new CancelKeyListener(this)).show();
    }

    /**
     * Touching outside does not close it; the fixed texts ask the user to log in here before
     * authorizing the website login.
     */
    private void showLoginRequiredDialog() {
        Bundle sparams = new Bundle();
        sparams.putBoolean("extra_touch_out_side", false);
        sparams.putString("extra_confirm_text", "点击登录");
        sparams.putString("content", "您正在授权示例视频网站登录，请先在这里登录再进行此操作");
        SimpleDialog dialog = new SimpleDialog(activity, new LoginRequiredDialogListener(this), sparams);
        dialog.show();
    }

    /**
     * Shows the failure text from LoginMessageHandler; confirm repeats the status-2 request,
     * cancel resumes scanning.
     */
    final void showRetryDialog(String msg) {
        Bundle sparams = new Bundle();
        sparams.putBoolean("extra_touch_out_side", false);
        sparams.putString("extra_confirm_text", "重试");
        sparams.putString("content", msg);
        SimpleDialog dialog = new SimpleDialog(activity, new RetryDialogListener(this), sparams);
        dialog.show();
    }

    /**
     * Accounts flagged by isMVip get the upgrade prompt instead of authorizing; all others confirm
     * authorization, where confirm sends status 2 and cancel sends status 3.
     */
    final void checkVipOrAuthorize() {
        if (AccountPreferences.isMVip(activity)) {
            showVipUpgradeDialog();
        } else {
            Bundle sparams = new Bundle();
            sparams.putBoolean("extra_touch_out_side", false);
            sparams.putString("extra_confirm_text", "确定授权");
            sparams.putString("content", "即将登录示例视频网站，请确认是否授权登录");
            SimpleDialog dialog = new SimpleDialog(activity, new DeviceLoginDialogListener(this), sparams);
            dialog.show();
        }
    }

    private void showVipUpgradeDialog() {
        Bundle sparams = new Bundle();
        sparams.putBoolean("extra_touch_out_side", false);
        sparams.putString("extra_confirm_text",
                activity.getString(R.string.mvip_scan_dialog_buyvip));
        sparams.putString("content",
                activity.getString(R.string.mvip_scan_dialog_tip));
        SimpleDialog dialog = new SimpleDialog(activity, new VipUpgradeDialogListener(this), sparams);
        dialog.show();
    }

    final void startLoginRequest() {
        // The progress view is shown first and LoginMessageHandler hides it again on both
        // outcomes.
        activity.getProgressView().setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Offline, failure 16 is posted at once with a fixed no-network text, so the retry
            // dialog appears without any request being made.
            Message msg = new Message();
            msg.what = loginFailWhat;
            msg.obj = "无网络";
            loginHandler.sendMessage(msg);
        } else {
            ThreadPool.add(new LoginRequestTask(this));
        }
    }

    protected void onRemoteActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error("remote login requestcode: " + requestCode + " resultCode: " + resultCode);
        // Only the login screen's result is handled, and only if the account is now logged in;
        // resultCode is not checked, so the login state alone decides whether RemoteLoginTask
        // runs.
        if (requestCode == loginRequestCode) {
            if (AccountPreferences.getLogin(activity)) {
                LogUtils.error("remote login getLogin: " + AccountPreferences.getLogin(activity));
                remoteLoginTask.execute("");
            }
        }
    }

    void sendDecodeSucceeded(Bitmap barcode, Result rawResult) {
        if (remoteHandler != null && rawResult != null) {
            // Nothing is sent for a null rawResult; the result travels as the message obj with
            // R.id.decode_succeeded as its code.
            Message message = Message.obtain(remoteHandler, R.id.decode_succeeded, rawResult);
            remoteHandler.sendMessage(message);
        }
    }

    /**
     * 处理扫描结果
     */
    public void handleScanResult(Result result, Bitmap barcode, float scaleFactor) {
        // Clears the remote-bind fields so that values from an earlier scan cannot make this scan
        // look like a bind code.
        remoteId = null;
        remoteName = null;
        xmbPayload = null;
        final String str = result.getText();
        // Passport login code: qrId is the text after the last qrid= up to the next '&' or the
        // end. Example: ...type=login&qrid=ab12&x=1 gives ab12. The status-1 report then runs on
        // the pool while the dialogs are shown; without qrid=, qrId is cleared and nothing else
        // happens.
        if (str != null && str.startsWith("http://passport.video.example") && str.contains("type=login")) {
            String rid = "qrid=";
            int pos = str.lastIndexOf(rid);
            if (pos < 0) {
                qrId = "";
            } else {
                int endPos = str.indexOf("&", pos);
                endPos = endPos == -1 ? str.length() : endPos;
                qrId = str.substring(pos + rid.length(), endPos);
                ThreadPool.add(new PairingRequestRunnable(this));
                proceedWithLogin();
            }
        } else if (str != null && str.startsWith("http://cloud.video.example") && str.contains("share")) {
            String pwd = "";
            String code = "";
            try {
                // Cloud share link: the code is the last path segment up to '?', the password is
                // everything after the last password=. Example: .../s/abc?password=xyz gives abc
                // and xyz. A failure while cutting leaves both as empty strings.
                int pos = str.lastIndexOf("/");
                if (str.contains("?")) {
                    code = str.substring(pos + 1, str.indexOf("?"));
                } else {
                    code = str.substring(pos + 1);
                }
                if (str.contains("password=")) {
                    pwd = str.substring(str.lastIndexOf("password=") + "password=".length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            // The plugin receives both values as a small JSON object, with share type 1.
            intent.putExtra("com.zalnera.androidphone.cloud.share_info", String.format("{\"code\":\"%s\"," +
                    "\"password\":\"%s\"}", code, pwd));
            intent.putExtra("com.zalnera.androidphone.cloud.share_type", 1);
            PluginLauncher.launch(activity, DynamicLoadManager.PluginType.CLOUD,
                    "com.zalnera.androidphone.cloud.CloudShareFilesActivity", intent);
        } else {

            LogUtils.error("remote login content: " + str);
            try {
                String objString = result.getText();
                LogUtils.debug("objString:" + objString);
                // An XMB: prefix marks a remote payload that is kept whole; other text is decoded
                // as Base64 of key=value pairs joined by '&', with values URL-decoded. A pair
                // without '=' fails inside the inner try and is skipped; a decode failure lands in
                // the outer catch and leaves remoteId and remoteName null.
                if (objString.startsWith("XMB:")) {
                    xmbPayload = objString;
                } else {
                    String obj = new String(Base64.decode(objString), "UTF-8");
                    LogUtils.debug("obj:" + obj);
                    String[] keyvalue = obj.split("&");
                    if (keyvalue != null) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        for (String s : keyvalue) {
                            try {
                                String[] vs = s.split("=");
                                params.put(vs[0], URLDecoder.decode(vs[1], "UTF-8"));
                            } catch (Exception e) {
                                LogUtils.error(e.getMessage());
                            }
                        }
                        // An id and name pair is only a bind code when both values are non-empty;
                        // otherwise the scan goes down the local path below.
                        remoteId = params.get("id");
                        remoteName = params.get("name");
                        LogUtils.debug(remoteId + "|" + remoteName);
                    }
                }
            } catch (Throwable e) {
                LogUtils.error(e.toString(), e);
            }
            // not a remote pairing code
            if (TextUtils.isEmpty(xmbPayload)
                    && (TextUtils.isEmpty(remoteId) || TextUtils.isEmpty(remoteName))) {
                // Handle scan results which are locally resolved.

                activity.scanFeedback.onScanHandled();

                // Local login code: uuid is read from the query, then a logged-in user runs
                // RemoteLoginTask at once; otherwise the login screen opens with loginRequestCode,
                // and onRemoteActivityResult starts the task on return.
                if (str != null && str.contains("type=login")) {
                    HashMap<String, String> params = parseQuery(str);
                    if (params != null && params.size() > 0) {
                        uuid = params.get("uuid");
                        LogUtils.error("remote login uuid: " + uuid);
                    }
                    if (AccountPreferences.getLogin(activity)) {
                        new RemoteLoginTask(this).execute("");
                    } else {
                        LogUtils.error("remote login 跳登陆界面: " + uuid);
                        Bundle sparams = new Bundle();
                        PPTVAuth.login(activity, loginRequestCode, sparams);
                    }
                } else if (str != null && str.contains("type=dmslist")) {
                    // DMS list code: opens the media browser for the device named by the uuid in
                    // its query.
                    openDmpDevice(str);
                } else {
                    // Any other text is shown in a dialog that cannot be cancelled, with only a
                    // cancel button; http and https texts may first be routed to a page below.
                    String uri = result.getText();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(R.string.capture_sucess)
                            .setMessage(uri)
                            .setNegativeButton(R.string.cancel, new CancelOnClickListener(this));
                    builder.setCancelable(false);
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        // Share page: the share id lies between the last '/' and the last '.'.
                        // Example: .../show/abc123.html gives abc123. If parsing yields null, the
                        // activity finishes; otherwise vid is the parent vid when non-zero, else
                        // the video's own vid.
                        if (uri.startsWith("http://v.video.example/show/") || uri.startsWith("http://m.video.example/show/")) {
                            HashMap<String, String> params = parseQuery(uri);

                            String shareId = uri.substring(uri.lastIndexOf("/") + 1, uri.lastIndexOf("."));

                            ShareInfo shareInfo = null;
                            try {
                                shareInfo = ShareInfoParser
                                        .parse(shareId);
                            } catch (Exception e) {
                            }

                            if (shareInfo == null) {
                                activity.finish();
                                return;
                            }
                            ScanTarget target = new ScanTarget(this);
                            target.subVid = shareInfo.getVid();
                            int id = shareInfo.getParentVid();
                            if (id != 0) {
                                target.vid = id;
                            } else {
                                target.vid = shareInfo.getVid();
                            }
                            // rcc_starttime becomes startTime in seconds as given, or -1 when it
                            // is absent or empty; a non-numeric value throws.
                            String startTime = params.get("rcc_starttime");
                            if (startTime != null && !"".equals(startTime)) {
                                target.startTime = Integer.parseInt(startTime);
                            } else {
                                target.startTime = -1;
                            }
                            // Code 3 shows a progress dialog and looks up the details off the main
                            // thread; return skips the generic result dialog.
                            Message msg = remoteHandler.obtainMessage(3, target);
                            remoteHandler.sendMessage(msg);
                            return;
                        } else if (uri.startsWith("http://m.video.example/star")) {
                            try {
                                // Star page: the content id is the text after the first '='.
                                // Example: ...?id=42 gives 42. A zero id or a parse failure falls
                                // through to the generic URL dialog.
                                long contentId = Long.parseLong(uri.split("=")[1]);
                                if (contentId != 0) {
                                    final Intent intent = new Intent(activity, FansPlayDetailActivity.class);
                                    intent.putExtra("contentid", contentId);
                                    intent.putExtra("view_from", 34);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            } catch (Exception e) {
                                LogUtils.error("error" + e);
                            }
                        } else if (isVideoSiteHost(uri) && uri.contains("plt=app")) {
                            Intent intent = new Intent();
                            ChannelType ct = new ChannelType();
                            ct.recTypeInfo = uri;
                            ct.setName("活动");
                            intent.setClass(activity, CategoryWebActivity.class);
                            intent.putExtra("_type", ct);
                            activity.startActivity(intent);
                            activity.finish();
                            return;
                        }

                        // HTTP(S) texts not routed above get the address message and an OK button
                        // that opens the URL.
                        builder.setMessage(activity.getString(R.string.capture_address_success, uri));
                        builder.setPositiveButton(android.R.string.ok, new OpenUrlOnClickListener(this, uri));
                    }

                    builder.show();
                }
            } else {
                // Remote bind codes only restart scanning on this path.
                activity.restartScan();

                LogUtils.error("远端下载功能暂时去掉");

            }
        }
    }

    /**
     * Listens only for the remote-function callback action; calls must pair true and then false,
     * since unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public void registerCallbackReceiver(boolean registe) {
        if (registe) {

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
            activity.registerReceiver(remoteCallbackReceiver, filter);
        } else {
            activity.unregisterReceiver(remoteCallbackReceiver);
        }
    }
}
