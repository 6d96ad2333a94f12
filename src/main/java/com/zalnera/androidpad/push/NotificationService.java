/*
 * A sticky started service driven by two intent actions. START_ACTION loads preferences and the
 * device token and registers a ConnectivityReceiver. GET_MESSGE_ACTION starts a daemon
 * ConnectionThread when the network is up. schedulePolling arms a repeating wake-up alarm that
 * sends GET_MESSGE_ACTION back to this service, and onDestroy unregisters the receiver and cancels
 * that alarm. Fetched entries go through handleMessage before NotificationActivity is opened, and
 * registerDevice posts the device token through the same three-try request helper as getMessages.
 */
package com.zalnera.androidpad.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.store.PushMessageStore;
import com.zalnera.android.data.store.PushDevice;
import com.zalnera.android.util.PlainHttpRequest;
import com.zalnera.androidpad.push.getui.PushReceiver;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TokenUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.download.DownloadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

    public static final String START_ACTION = "start";
    public static final String GET_MESSGE_ACTION = "GET_MESSAGE";
    public static final int NEW_MESSAGE_NOTIFICATION = 3001;
    /**
     * Assigned only in initialize, so startRegisterThread needs a START_ACTION intent to have been
     * handled first.
     */
    SharedPreferences preferences = null;
    private BroadcastReceiver networkReceiver = null;
    private PendingIntent pollIntent = null;
    private Thread registerThread = null;
    private Thread connectionThread = null;
    private String deviceToken;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("#################");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("#################");
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }
        cancelPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int id) {
        // A sticky restart can deliver a null intent, which is ignored here, as are unknown
        // actions.
        if (intent != null) {
            String action = intent.getAction();
            if (START_ACTION.equals(action)) {
                initialize();
            } else if (GET_MESSGE_ACTION.equals(action)) {
                startConnection(intent);
            }
        }
        return START_STICKY;
    }

    private void initialize() {
        // Setup runs only while no poll PendingIntent exists; once schedulePolling has created
        // one, later START_ACTION intents change nothing here.
        if (pollIntent == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            deviceToken = PushDevice.getInstance(this).getDeviceToken();

            // 注册网络监听器
            if (networkReceiver == null) {
                networkReceiver = new ConnectivityReceiver(this);
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(networkReceiver, filter);
                } catch (Exception e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    /**
     * Skips empty content and, when checkIndate is set, entries whose indate has passed or cannot
     * be read. An empty id, or one already in PushMessageStore, also counts as shown. With
     * saveMessage set, the entry is stored before the activity opens, so a later call with the
     * same id is skipped.
     */
    final void handleMessage(MessageEntry messageEntry, boolean checkIndate, boolean saveMessage) {
        if (!TextUtils.isEmpty(messageEntry.content)) {
            if (checkIndate && isExpired(messageEntry.content)) {
                Logger.debug("message is expired!");
            } else if (!isAlreadyShown(messageEntry.id)) {
                if (saveMessage) {
                    PushMessageStore.getInstance(this).saveMessage(messageEntry.id, messageEntry.content);
                }
                openNotification(messageEntry.id, messageEntry.content);
            }
        }
    }

    private void openNotification(String id, String msgText) {
        Intent intent = new Intent(this, NotificationActivity.class);
        // A Service context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("item_id", id);
        // parseNews returns null for malformed text or a type above 4, and NotificationActivity
        // then finishes without showing anything.
        intent.putExtra("msg", PushReceiver.parseNews(msgText));
        startActivity(intent);
    }

    /**
     * Starts at true, so empty text, a missing news object or indate field, or a date not in
     * yyyy-MM-dd HH:mm:ss form all count as expired. The date is read in the device's default time
     * zone.
     */
    private static boolean isExpired(String msg) {
        boolean isExpired = true;
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg).getJSONObject("news");
                String indate = jsonObject.getString("indate");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(indate);
                isExpired = date.getTime() < System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.debug("e.toString:" + e.toString());
        }
        return isExpired;
    }

    /**
     * Makes at most three attempts and stops at the first non-null response; an exception counts
     * as a failed attempt. Every failure, including the last, is followed by a 3 second sleep, so
     * three failures block the calling thread about 9 seconds and return null.
     */
    private static String requestWithRetry(String url, String postData) {
        String result = null;
        int count = 0;
        boolean success = false;
        while (count++ < 3) {
            try {
                result = PlainHttpRequest.request(url, postData);
                success = result != null;
            } catch (Exception e) {
            }
            if (success) {
                break;
            } else {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    final void cancelPolling() {
        if (pollIntent != null) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            am.cancel(pollIntent);
        }
    }

    private boolean isAlreadyShown(String messageId) {
        return TextUtils.isEmpty(messageId) ? true : PushMessageStore.getInstance(this).hasMessage(messageId);
    }

    /**
     * Arms an inexact repeating RTC_WAKEUP alarm every pushInterval minutes. The first firing
     * comes when one interval has passed since the last poll, but never sooner than one minute
     * from now. With a 30 minute interval, a poll 10 minutes ago gives 20 minutes. A poll 40
     * minutes ago gives minus 10, which is raised to 1 minute. A last poll time in the future
     * exceeds the interval and is also set to 1 minute.
     */
    final void schedulePolling() {
        final long defaultTime = 1000 * 60;
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (pollIntent == null) {
            Intent intent = new Intent(this, NotificationService.class);
            intent.setAction(NotificationService.GET_MESSGE_ACTION);
            pollIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        if (pollIntent != null) {
            long lastWorkTime = DownloadManager.getLastPollTime(this);
            long pollInterval = DownloadManager.getInstance(this).getPushInterval() * 60 * 1000;
            long time = pollInterval - (System.currentTimeMillis() - lastWorkTime);
            if (time > pollInterval) {
                time = defaultTime;
            }

            time = (time >= defaultTime ? time : defaultTime) + System.currentTimeMillis();
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, pollInterval, pollIntent);
        }
    }

    final boolean registerDevice() {
        // The auth value is the 8 characters at indices 3 to 10 of the hashed token, so a hash
        // shorter than 11 characters throws. Only a response containing <code>0</code> counts as
        // registered.
        String token = TokenUtil.hash(deviceToken).substring(3, 11);
        String url = "http://push.example/register";
        String postData = "dt=" + deviceToken + "&auth=" + token + "&platform=2&passport=" + UserSession.getPassport(this) + "&ip=" + NetworkUtil.getIpAddress();
        String result = requestWithRetry(url, postData);
        return result != null ? result.contains("<code>0</code>") : false;
    }

    final void startRegisterThread() {
        // Does nothing once the is_registered preference is true; otherwise a new daemon
        // RegisterThread starts only when none exists or the previous one has finished.
        if (!preferences.getBoolean("is_registered", false)) {
            if (registerThread == null || !registerThread.isAlive()) {
                registerThread = new RegisterThread(this);
                registerThread.setName("Register Thread");
                registerThread.setDaemon(true);
                registerThread.start();
            }
        }
    }

    protected final void startConnection(Intent intent) {
        Context context = this;
        // Without a network it only logs, and while a ConnectionThread is still alive the call is
        // dropped. The poll time recorded before starting feeds the first-firing delay that
        // schedulePolling computes.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.info("网络断开");
        } else if (connectionThread == null || !connectionThread.isAlive()) {
            DownloadManager.setLastPollTime(context, System.currentTimeMillis());
            connectionThread = new ConnectionThread(this);
            connectionThread.setName("Connection Thread");
            connectionThread.setDaemon(true);
            connectionThread.start();
        }
    }

    /**
     * Expects a JSON array of strings and walks it from the end, so the list comes out in reverse
     * order. Any failure, such as a null response after retries or malformed JSON, is swallowed,
     * and the entries parsed so far, possibly none, are returned.
     */
    public ArrayList<MessageEntry> getMessages(int saveMessage) {
        Logger.info("开始拉消息");
        ArrayList<MessageEntry> messages = new ArrayList<MessageEntry>();
        String url = "http://aphone.push.example/aphonefeed?type=1";
        String response = requestWithRetry(url, "");
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONArray jsonObject = new JSONArray(response);
                if (jsonObject.length() > 0) {

                    // 每条消息的格式为 "id:内容"
                    for (int i = jsonObject.length() - 1; i >= 0; i--) {
                        String messageStr = jsonObject.getString(i);
                        int colon = messageStr.indexOf(":");
                        // The split is at the first colon, so the content may contain colons. An
                        // entry with no colon, or with its colon at index 0 (an empty id), is
                        // dropped. For example, "17:{...}" gives id 17 and content {...}.
                        if (colon > 0) {
                            MessageEntry messageEntity = new MessageEntry();
                            messageEntity.id = messageStr.substring(0, colon);
                            messageEntity.content = messageStr.substring(colon + 1);
                            messages.add(messageEntity);
                        }
                    }
                    if (saveMessage == 1) {
                        if (messages.size() > 0) {
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return messages;
    }
}
