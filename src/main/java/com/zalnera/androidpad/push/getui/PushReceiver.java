/*
 * Receives system broadcasts and push SDK broadcasts and turns push payloads into notifications.
 * Once the login, operator and push-setting checks pass, boot, connectivity and user-present
 * broadcasts start the SDK at most once per process, guarded by the static pushRunning flag. Other
 * broadcasts carry an action code in their extras. Code 10001 delivers an encoded payload that is
 * decoded and routed by handlePayload. Code 10002 stores the client id returned by getClientId and
 * notifies PushManager. parseNews, which NotificationService also calls, maps the JSON news object
 * onto a NewsMessage or returns null.
 */
package com.zalnera.androidpad.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.slavesdk.MessageManager;
import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.store.HistoryManager;
import com.zalnera.android.data.model.ChannelRecord;
import com.zalnera.android.data.user.LoginStatus;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.StringCodec;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.push.NewsMessage;
import com.zalnera.androidpad.push.subscribe.PushManager;
import com.zalnera.androidpad.ui.download.DownloadManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Process-wide flag set only after SDK initialization returns and cleared by stopPush, so a
     * failed start leaves it false and a later broadcast tries again.
     */
    public static boolean pushRunning = false;
    private static String clientId;

    /**
     * The news object must hold type, channelid, newsTitle, newsBody and indate, otherwise the
     * parse error yields null. Optional fields default to false, 0 or an empty string, and types
     * above 4 also yield null. An empty id is replaced by the current time in milliseconds times a
     * random value below 1, written as a decimal string.
     */
    public static NewsMessage parseNews(String message) {
        NewsMessage newsMessage = null;
        try {
            newsMessage = new NewsMessage();
            JSONObject jsonObject = new JSONObject(message).getJSONObject("news");
            newsMessage.type = jsonObject.getInt("type");
            newsMessage.channelId = jsonObject.getLong("channelid");
            newsMessage.title = jsonObject.getString("newsTitle");
            newsMessage.body = jsonObject.getString("newsBody");
            newsMessage.indate = jsonObject.getString("indate");

            newsMessage.vibration = jsonObject.optBoolean("vibration");
            newsMessage.bright = jsonObject.optBoolean("bright");
            newsMessage.ring = jsonObject.optInt("ring");
            newsMessage.play = jsonObject.optBoolean("play");
            newsMessage.id = jsonObject.optString("id");
            newsMessage.entertainmentChannelId = jsonObject.optString("entertainment_chid");

            if (newsMessage.type <= 4) {
                if (TextUtils.isEmpty(newsMessage.id)) {
                    newsMessage.id = (System.currentTimeMillis() * Math.random()) + "";
                }
                if (jsonObject.has("videoid")) {
                    newsMessage.videoId = jsonObject.getString("videoid");
                }
            } else {
                newsMessage = null;
            }
        } catch (Exception e) {
            newsMessage = null;
        }
        return newsMessage;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void initPush(Context context) {
    }

    /**
     * Type 1 is shown only when PushManager.shouldNotify allows it. Type 2 needs a non-empty
     * entertainment channel id and is first saved as a ChannelRecord in history. Any other type is
     * shown only while its indate lies in the future; a malformed date throws, is caught and
     * logged, and nothing is shown.
     */
    private void handlePayload(Context context, String payload) {
        try {
            if (!TextUtils.isEmpty(payload)) {
                NewsMessage newsMessage = parseNews(payload);

                if (newsMessage != null) {
                    if (newsMessage.type == 1) {
                        if (PushManager.getInstance(context).shouldNotify(newsMessage)) {
                            PushNotifier.getInstance(context).showNotification(newsMessage);
                        }
                    } else if (newsMessage.type == 2) {
                        if (!TextUtils.isEmpty(newsMessage.entertainmentChannelId)) {
                            ChannelRecord record = new ChannelRecord();
                            record.channelId = newsMessage.entertainmentChannelId;
                            record.setContent(newsMessage.body);
                            record.time = System.currentTimeMillis();
                            HistoryManager.save(context, record);
                            PushNotifier.getInstance(context).showNotification(newsMessage);
                        }
                    } else {
                        if (!isTimeExpired(newsMessage.indate)) {
                            PushNotifier.getInstance(context).showNotification(newsMessage);
                        }
                    }
                }

                Logger.debug("push end ---" + newsMessage);
            }

        } catch (Exception e) {
            Logger.debug("push faild ---" + e);
        }
    }

    public static void stopPush(Context context) {
        try {
            // SDK errors are ignored and the flag is cleared regardless, so startPush can run
            // again.
            MessageManager.getInstance().stopService(context);
        } catch (Exception e) {
        }
        pushRunning = false;
        Logger.debug("---Push service stoped");
    }

    /**
     * Unlike the service's isExpired, this does not default to expired: a null or malformed date
     * throws to the caller.
     */
    private boolean isTimeExpired(String dateStr) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = simpleDateFormat.parse(dateStr);
        return (mDate.getTime() < System.currentTimeMillis());
    }

    private static void startPush(Context context) {
        if (!AppSettings.pushDisabled && !pushRunning) {
            try {
                MessageManager.getInstance().initialize(context);
                pushRunning = true;
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Network state goes to the image loader before any early return, so it updates even when
        // push is off.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            AsyncImageView.setNetworkState(NetworkUtil.getNetworkState(context));
        }
        // Push handling needs a logged-in user or a supported operator, push enabled in
        // DownloadManager, and LoginStatus allowing push.
        if (LoginStatus.isLoggedIn(context) || OperatorUtil.isSupported(context)) {
            if (!DownloadManager.getInstance(context).isPushEnabled()) {
                return;
            }
        } else {
            return;
        }

        if (!LoginStatus.isPushAllowed(context)) {
            return;
        }

        Logger.debug("---Get action:" + intent.getAction());
        if (intent != null
                && (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
                        ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ||
                        Intent.ACTION_USER_PRESENT.equals(intent.getAction()))) {
            // Boot, connectivity and user-present broadcasts only start the SDK; anything else is
            // read as an SDK broadcast carrying an int action code.
            startPush(context);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Logger.debug("---onReceive() action=" + bundle.getInt("action"));

                switch (bundle.getInt("action")) {
                    // 透传消息
                    case 10001:
                        byte[] payload = bundle.getByteArray("payload");
                        if (payload != null) {
                            String data = "";
                            try {
                                // If decoding throws, data stays empty and handlePayload ignores
                                // it.
                                data = StringCodec.decode(new String(payload, "UTF-8"), "YOUR_PUSH_DECODE_KEY");
                            } catch (Exception ex) {
                            }
                            Logger.debug("---Got Payload:" + data);
                            handlePayload(context, data);
                        }
                        break;
                    // 获取到 clientid
                    case 10002:
                        // Each 10002 broadcast replaces the stored client id.
                        clientId = bundle.getString("clientid");
                        Logger.debug("---cliend ID:" + clientId);
                        PushManager.getInstance(context).onClientIdReceived();
                        break;
                }
            }
        }
    }
}
