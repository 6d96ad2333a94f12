/*
 * Background service that polls for push messages and shows them as dialogs. A START intent runs
 * init, which loads preferences and the device id and registers a connectivity receiver. That
 * receiver starts registration and arms a repeating alarm whose PendingIntent sends GET_MESSAGE
 * back here, which starts a ConnectionThread. getMessages downloads the feed and splits its
 * entries into key and value. handleMessage drops empty, expired or already stored messages before
 * launching the dialog activity.
 */
package com.zalnera.androidphone.push2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.PushMessageDatabase;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

    public static final String GET_MESSGE_ACTION = "GET_MESSAGE";
    public static final int NEW_MESSAGE_NOTIFICATION = 3001;
    public static final String START_ACTION = "start";

    /**
     * Assigned only in init, yet startRegister reads it, so registration relies on a START intent
     * having arrived first.
     */
    SharedPreferences prefs = null;

    private String uuid;

    private BroadcastReceiver networkReceiver = null;
    /**
     * Created once by scheduleAlarm and never reset, so its presence also tells init that setup
     * has already happened.
     */
    private PendingIntent alarmIntent = null;

    private Thread registerThread = null;
    private Thread connectionThread = null;

    private void init() {
        // Repeated START intents return here once the alarm exists, so the receiver is not
        // registered twice.
        if (alarmIntent != null) return;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        uuid = UUIDDatabaseHelper.getInstance(this).getUUID();

        // 注册广播接收器
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);

            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }

    /**
     * Filters one polled message and shows it. The expiry check reads the JSON value, and the
     * stored check uses the key, so a message with an empty key counts as already shown and is
     * dropped. The message is saved only when useDefaultWhenErr is set; otherwise it stays unsaved
     * and can be shown again on a later poll.
     */
    final void handleMessage(PushMessage msg, boolean cleanOldVersion, boolean useDefaultWhenErr) {

        if (TextUtils.isEmpty(msg.value)) {
            return;
        }

        // check if has expired
        if (cleanOldVersion && isExpired(msg.value)) {
            LogUtils.error("message is expired!");
            return;
        }

        // check if has shown
        if (isStored(msg.key)) {
            return;
        }

        if (useDefaultWhenErr) {
            PushMessageDatabase.getInstance(this).saveMessage(msg.key, msg.value);
        }

        showNotification(msg.key, msg.value);
    }

    private void showNotification(String key, String msg) {
        // custom dialog
        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        // Required because the activity is started from a Service context rather than from another
        // activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("item_id", key);
        notificationIntent.putExtra("msg", PushReceiver.parsePushInfo(msg));

        startActivity(notificationIntent);
    }

    /**
     * Reads news.indate from the JSON value, parses it in yyyy-MM-dd HH:mm:ss with the default
     * time zone, and reports expiry when that moment lies before now. An empty value, a missing
     * field or an unparsable date all count as expired.
     */
    private static boolean isExpired(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject(value);
                String dateStr = obj.getJSONObject("news").getString("indate");

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                long now = System.currentTimeMillis();
                long date = format.parse(dateStr).getTime();
                return date < now;
            } catch (Exception e) {
                LogUtils.error("e.toString:" + e.toString());
            }
        }
        return true;
    }

    // HTTP GET, tried up to three times with a 3 s pause after each failure
    private static String httpGetWithRetry(String url, String param) {
        String result = null;
        int count = 0;
        boolean success = false;
        do {
            ++count;
            try {
                result = HttpUtils.httpGet(url, param).getData();
                success = result != null ? true : false;
            } catch (Exception e) {
                success = false;
            }
            if (success) {
                break;
            }
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }
        } while (count < 3);
        // Null when every attempt throws or returns null data.
        return result;
    }

    // 取消定时器
    final void cancelAlarm() {
        // A no-op before the first scheduling; the PendingIntent is kept, so a later scheduleAlarm
        // reuses it.
        if (alarmIntent != null) {
            AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarm.cancel(alarmIntent);
        }
    }

    private boolean isStored(String key) {
        // An empty key counts as stored, so keyless messages never reach the dialog.
        return TextUtils.isEmpty(key) || PushMessageDatabase.getInstance(this).hasMessage(key);
    }
    
    // 启动定时器
    final void scheduleAlarm() {

        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (alarmIntent == null) {
            Intent i = new Intent(this, NotificationService.class);
            i.setAction(GET_MESSGE_ACTION);
            alarmIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        if (alarmIntent != null) {
        	long lastCt = DownloadHelper2.getLastCheckTime(this);
        	// The refresh interval is given in minutes and converted to milliseconds here.
        	long interval = DownloadHelper2.getInstance(this).getRefreshInterval() * 60 * 1000;
        	
        	// The first alarm fires when the interval since the last check runs out, or after one
        	// minute if it already has; the call below also raises any shorter delay to one
        	// minute. For example, with a 30 minute interval and a last check 10 minutes ago,
        	// delay is 1,800,000 - 600,000 = 1,200,000 ms, so the first poll comes in 20 minutes;
        	// with a last check 40 minutes ago it would be 60,000 ms.
        	long delay = System.currentTimeMillis() - lastCt > interval ? 60000 : (interval - (System.currentTimeMillis() - lastCt));
        	
            // 启动轮询定时器
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, (delay < 60000? 60000 : delay) + System.currentTimeMillis(),
                interval, alarmIntent);
        }
    }

    /**
     * Sends the device id, an auth token cut from its MD5 hash, the platform code, the account
     * name and the local IP to the register endpoint. Success means the response body contains a
     * code element of 0.
     */
    final boolean registerDevice() {

        boolean success = false;

        // Takes characters 3 through 10 of the MD5_16 result, so that result must be at least 11
        // characters long.
        String auth = MD5.MD5_16(uuid).substring(3, 11);
        StringBuilder sb = new StringBuilder();
        sb.append("dt=" + uuid);
        sb.append("&auth=" + auth);
        sb.append("&platform=2");
        sb.append("&passport=" + AccountPreferences.getUsername(this));
        sb.append("&ip=" + NetworkUtils.getLocalIpAddress());

        String result = httpGetWithRetry("http://push.videoapp.example/register", sb.toString());
        if (result != null && result.contains("<code>0</code>")) {
            success = true;
        }

        return success;
    }

    final void startRegister() {

        // Skips registration once the is_registered preference is true; this method itself never
        // sets it.
        if (prefs.getBoolean("is_registered", false)) {
            return;
        }

        if ((registerThread == null) || !registerThread.isAlive()) {
            registerThread = new RegisterThread(this);
            registerThread.setName("Register Thread");
            registerThread.setDaemon(true);
            registerThread.start();
        }
    }

    protected final void startConnection(Intent intent) {

        // 判断网络连接状况
        if (!NetworkUtils.isNetworkAvailable(this)) {
            LogUtils.info("网络断开");
        } else {

            // 拉消息
            if ((connectionThread == null) || !connectionThread.isAlive()) {
                // The connect time is recorded each time a new worker is launched, before it
                // starts.
                DownloadHelper2.setLastConnectTime(this, System.currentTimeMillis());
                connectionThread = new ConnectionThread(this);
                connectionThread.setName("Connection Thread");
                connectionThread.setDaemon(true);
                connectionThread.start();
            }
        }
    }

    /**
     * Downloads the feed as a JSON array of "key:value" strings and returns them last entry first.
     * Each string is split at its first colon, so "42:{"news":{}}" gives key "42" and the rest as
     * value. Entries with no colon or with a leading colon are skipped. Any network or JSON
     * failure returns the messages gathered so far, possibly none.
     */
    public ArrayList<PushMessage> getMessages(int autoPlay) {
        LogUtils.info("开始拉消息");

        ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
        
    	String result = httpGetWithRetry("http://aphone.push.videoapp.example/aphonefeed?type=1", "");

	    try {
	        if (!TextUtils.isEmpty(result)) {
	            JSONArray feed = new JSONArray(result);
	            if (feed.length() > 0) {
	            	
	                for (int i = feed.length() - 1; i >= 0; i--) {
	                    String msg = feed.getString(i);
	                    int separator = msg.indexOf(":");
	                    if (separator > 0) {
	                    	PushMessage message = new PushMessage();
	                        message.key = msg.substring(0, separator);
	                        message.value = msg.substring(separator + 1);
	                        messages.add(message);
	                    }
	                }
	                

	                if (autoPlay == 1 && messages.size() > 0) {
	                }
	            }
	        }
	    } catch (Exception e) {}
        return messages;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.error("#################");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error("#################");
        
        try {
        	// Unregistering before the cancel below keeps a late connectivity broadcast from
        	// scheduling the alarm again.
        	if (networkReceiver != null) {
        	    unregisterReceiver(networkReceiver);
        	    networkReceiver = null;
        	}
    
        } catch (Exception e) {
        	LogUtils.error(e.toString(), e);
        }
        
        cancelAlarm();
    }

    /**
     * Only START and GET_MESSAGE are handled. Any other action, or the null intent of a sticky
     * restart, is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            
            if (START_ACTION.equals(action)) {
                init();
            } else if (GET_MESSGE_ACTION.equals(action)) {
                startConnection(intent);
            }
        }
        return START_STICKY;
    }

}
