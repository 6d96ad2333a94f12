/*
 * Receives both system broadcasts and push SDK broadcasts, and updates the image loader's
 * mobile-network flag on connectivity changes. Further work needs background push allowed or
 * isUnicomUser true, and both the download-helper and push settings on. Boot, connectivity and
 * unlock broadcasts then only start the SDK, while SDK broadcasts deliver a payload (action 10001)
 * or the client id (10002). A payload is decoded, parsed, recorded for statistics and shown
 * through PushNotifier unless expired. The client id is kept statically for SubscriptionManager
 * and saved to shared preferences.
 */
package com.zalnera.androidphone.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.gamecenter.SharedPreferencesUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.push2.PushInfo;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Set when the SDK reports the client id, and null in this process until then.
     */
    private static String clientId;
    /**
     * Set once initialize succeeds, and cleared when startService or stopService2 stops the SDK.
     */
    public static boolean serviceStarted = false;

    /**
     * Expects a JSON object holding a "news" object with an int "type". Missing or malformed input
     * makes the result null, while other fields fall back to optXxx defaults (0, false or empty
     * string).
     */
    public static PushInfo parsePushInfo(String payload) {
        PushInfo pushInfo = new PushInfo();
        try {
            JSONObject json = new JSONObject(payload).getJSONObject("news");
            pushInfo.type = json.getInt("type");
            pushInfo.channelid = json.optLong("channelid");
            pushInfo.newsTitle = json.optString("newsTitle");
            pushInfo.newsBody = json.optString("newsBody");
            pushInfo.indate = json.optString("indate");
            pushInfo.vibration = json.optBoolean("vibration");
            pushInfo.bright = json.optBoolean("bright");
            pushInfo.ring = json.optInt("ring");
            pushInfo.play = json.optBoolean("play");
            pushInfo.url = json.optString("url");
            pushInfo.id = json.optString("id");
            pushInfo.entertainment_chid = json.optString("entertainment_chid");
            // Without an id, one is made from the current time scaled by a random fraction, for
            // example 1000 × 0.5 gives "500.0".
            if (TextUtils.isEmpty(pushInfo.id)) {
                pushInfo.id = System.currentTimeMillis()
                        * Math.random() + "";
            }
            // videoid is assigned only when present, otherwise PushInfo's own default stays.
            if (json.has("videoid")) {
                pushInfo.videoid = json.optString("videoid");
            }


        } catch (Exception e) {
            pushInfo = null;
        }
        return pushInfo;
    }

    public static String getClientId() {
        return clientId;
    }

    private void saveClientId(Context context, String id) {
        try {
            SharedPreferences.Editor editor = SharedPreferencesUtils.getEditor(context);
            editor.putString("getui_client_id", id);
            editor.apply();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * Parses in the device's default time zone. An empty or unparsable date throws, which
     * handlePayload catches, so such a push is not shown.
     */
    private boolean isExpired(String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = sdf.parse(date);
        return d.getTime() < System.currentTimeMillis();
    }

    /**
     * 初始化个推
     * DataCommon.IS_ENABLE_NET_WARNING 提示会弹窗，此时不初始化推送
     *
     * @param context
     */
    public static void initPushManager(Context context) {
        // Skipped while the network warning flag is set. A failed initialize is swallowed and
        // leaves serviceStarted false, so a later call retries.
        if (!DataCommon.IS_ENABLE_NET_WARNING ) {
            if (!serviceStarted) {
                try {
                    PushManager.getInstance().initialize(context);
                    serviceStarted = true;
                } catch (Exception e) {
                }
            }
        }
    }

    public static void startService(Context context) {
        // All three conditions must hold. Otherwise the SDK is stopped and the flag cleared, even
        // if it was never started.
        if (DownloadHelper2.getInstance(context).isEnabled() && PlayerSettings.getPushReceived(context)&& !DataCommon.IS_ENABLE_NET_WARNING) {
            LogUtils.debug("push server start");
            initPushManager(context);
        } else {
            try {
                PushManager.getInstance().stopService(context);
            } catch (Exception e) {
            }
            serviceStarted = false;
        }
        LogUtils.error("---Push service started?" + serviceStarted);
    }

    private void handlePayload(Context context, String payload) {
        PushInfo info = null;
        if (!TextUtils.isEmpty(payload)) {
            try {
                info = PushReceiver.parsePushInfo(payload);
                if (info != null) {

                    // The statistics record is sent before the expiry check, so expired pushes are
                    // still recorded; its content is the buildJumpUri link.
                    DacRecord record = new DacRecord(AppUtils.buildStatInfo(context));
                    record.type = 0;
                    record.pushId = info.id;
                    record.content = PushNotifier.getInstance(context).buildJumpUri(info);
                    DacJarRunner.getInstance(context).send(record);

                    if (!isExpired(info.indate)) {
                        PushNotifier.getInstance(context).show(info);
                    }
                }
                // Logs null when parsing failed.
                LogUtils.error("push end ---" + info);
            } catch (Exception e) {
                LogUtils.error("push faild ---" + e);
            }
        }
    }


    /**
     * Stops the SDK without checking any setting, unlike startService.
     */
    public static void stopService2(Context context) {
        try {
            PushManager.getInstance().stopService(context);
        } catch (Exception e) {
        }
        serviceStarted = false;
        LogUtils.error("---Push service stoped");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听网络状态的改变
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Runs before the settings checks, so the mobile-network flag is updated even when
            // push is off.
            AsyncImageView.setMobileNetwork(NetworkUtils.isMobileNetwork(context));
        }

        // 需允许后台推送或为运营商用户，且后台服务与推送开关均已打开
        if (!PlayerSettings.getPushReceivedInBackground(context) && !OperatorUtil.isUnicomUser(context)) {
            return;
        }
        if (!DownloadHelper2.getInstance(context).isEnabled() || !PlayerSettings.getPushReceived(context)) {
            return;
        }
        LogUtils.error("---Get action:" + intent.getAction());
        // These system broadcasts only initialize the SDK, and the serviceStarted flag keeps
        // repeated broadcasts from initializing it twice.
        if (intent != null && (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction()))) {
            initPushManager(context);
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String payload;
            LogUtils.error("---onReceive() action=" + bundle.getInt("action"));
            // The SDK marks its event kind in the int "action" extra; a missing extra reads as 0
            // and falls to default.
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取payload数据
                    payload = "";
                    byte[] byteArray = bundle.getByteArray("payload");
                    if (byteArray != null) {
                        try {
                            // The bytes are read as UTF-8 and decoded with a fixed key. On failure
                            // payload stays empty and handlePayload ignores it.
                            payload = PPTVBase64Encoding.decode(new String(byteArray, "UTF-8"), "<PUSH_PAYLOAD_KEY>");
                        } catch (Exception e) {
                        }

                        LogUtils.error("---Got Payload:" + payload);
                        handlePayload(context, payload);
                    }
                    break;
                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    // Stored for getClientId, which SubscriptionManager uses, and persisted to
                    // shared preferences.
                    clientId = cid;
                    saveClientId(context, clientId);
                    LogUtils.error("---cliend ID:" + cid);
                    break;
                default:
                    break;
            }
        }
    }
}
