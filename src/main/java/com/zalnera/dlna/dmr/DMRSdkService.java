/*
 * Runs an Android service that exposes this device as a media renderer through DMRSdk and also
 * answers remote download requests that arrive through the same SDK. Renderer commands from the
 * SDK (play, pause, stop, seek, volume, mute, set URI) become ACTION_DMR broadcasts or a player
 * activity launch. Playback state flows back the other way: something sends ACTION_DMR intents
 * with a KEY_NOTIFY_* key to this service, and the service forwards them to the SDK while the
 * renderer is marked started. A background thread starts and restarts the renderer whenever it is
 * wanted and the network is connected. A connectivity receiver connects or closes the remote
 * download link as the network comes and goes.
 */
package com.zalnera.dlna.dmr;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.c.ClientInfo;
import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.data.e.UserSettings;
import com.zalnera.android.data.e.VideoUtils;
import com.zalnera.android.data.crypto.TokenEncoder;
import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.util.AppInfo;
import com.zalnera.android.util.Encryptor;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;
import com.zalnera.dlna.DMRSdk;
import com.zalnera.dlna.DMRSdk.IDMRListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the SDK's listener and handles its callbacks through startService intents rather than
 * binding. The dmrStart flag is set by StartDmrThread and read by every notify method, so updates
 * reach the SDK only while a startDMR call has been made.
 */
public class DMRSdkService extends Service implements IDMRListener {
    public static final String ACTION_DMR = "com.zalnera.dlna.dmr.ACTION_DMR_TV";
    public static final String ACTION_REMOTE_CONNECT = "com.zalnera.dlna.ACTION_REMOTE_CONNECT";
    public static final String ACTION_REMOTE_CLOSE = "com.zalnera.dlna.ACTION_REMOTE_CLOSE";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_ARG0 = "arg0";
    /**
     * Key values carried in EXTRA_KEY: keys 2 to 7 are broadcast outward by the listener
     * callbacks, and 8 to 12, 14 and 15 are accepted in onStart; 0 and 1 are not used by this
     * class's own code.
     */
    public static final int ON_DMR_READY = 0;
    public static final int ON_SET_URI = 1;
    public static final int KEY_PLAY = 2;
    public static final int KEY_PAUSE = 3;
    public static final int KEY_STOP = 4;
    public static final int KEY_SEEK = 5;
    public static final int KEY_SET_VOLUME = 6;
    public static final int KEY_SET_MUTE = 7;
    public static final int KEY_START_DMR = 8;
    public static final int KEY_STOP_DMR = 9;
    public static final int KEY_NOTIFY_POSITION_CHANGE = 10;
    public static final int KEY_NOTIFY_PLAYSTATE_CHANGE = 11;
    public static final int KEY_NOTIFY_DURATION_CHANGE = 12;
    public static final int KEY_NOTIFY_VOLUME_CHANGE = 14;
    public static final int KEY_NOTIFY_MUTE_CHANGE = 15;
    /**
     * Capability string handed unchanged to startDMR.
     */
    private static final String DEVICE_CAP = "ANDROIDTV,NETWORK,PPVOD,ZALNERA";
    /**
     * True from just before startDMR is called until the restart loop goes round again or the
     * thread ends; written by the worker thread and read on the main thread by the notify methods
     * and stopDmr.
     */
    boolean dmrStart;
    /**
     * Created lazily by startDmr and reused; onDestroy sets its stop flag and drops the reference.
     */
    private StartDmrThread startDmrThread;

    /**
     * Created in onCreate and set to null in onDestroy; every method that uses it checks for null
     * first, so calls arriving after destruction do nothing.
     */
    DMRSdk dmrSdk;
    
    /**
     * Runs on the looper of the thread that constructs the service and receives the NetworkInfo
     * posted by the connectivity receiver.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            NetworkInfo info = (NetworkInfo)msg.obj;
            if(info != null) {
                Logger.info(info.getTypeName() + " " + info.isConnected() + " " + info.getSubtype() + " " + info.getSubtypeName());
                if(info.isConnected()) {
                    Logger.info("info is connected");
                    remoteDownloadConnect();
                }else {
                    Logger.info("info is not connected");
                    // A disconnect report can be for one network while another is still up, so the
                    // remote link is closed only when no network is available at all.
                    if(!NetworkUtil.isNetworkAvailable(DMRSdkService.this)) {
                        remoteDownloadClose();
                    }
                }
            }
        }
    };
    
    /**
     * Listens for connectivity changes and hands the NetworkInfo to the handler rather than acting
     * inside onReceive.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Logger.info("Receiver onConnectivity");
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if(info != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = info;
                    // what is set to 0 but the handler ignores it and only reads obj.
                    handler.sendMessage(msg);
                }else {
                    Logger.info("NetworkInfo is null");
                }
            }
        }
    };
    
    
    
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("onBind");
        return null;
    }
    
    @Override
    public void onCreate() {
        Logger.info("onCreate");
        super.onCreate();
        dmrSdk = new DMRSdk(this);
        boolean dmr = DMRConfig.isDMREnabled(this, FeatureUtil.getChannel());
        if(dmr) {
            startDmr();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        
        // Connectivity changes drive the remote download link through the handler, so connect and
        // close follow the network state for the life of the service.
        registerReceiver(receiver, filter);
    }
    
    
    @Override
    public void onDestroy() {
        Logger.info("onDestroy");
        super.onDestroy();
        if(receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.error(e.toString(), e);
            }
        }
        // The worker checks stop only between its five-second sleeps, so it may run for up to one
        // more pause after this.
        if(startDmrThread != null) {
            startDmrThread.stop = true;
            startDmrThread = null;
        }
        stopDmr();
        remoteDownloadClose();
        dmrSdk = null;
    }
    
    @Override
    public void onRebind(Intent intent) {
        Logger.info("onRebind");
        super.onRebind(intent);
    }
    
    @Override
    public void onSetMute(boolean mute) {
        Logger.info("mute:" + mute);
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_SET_MUTE);
        intent.putExtra(EXTRA_ARG0, mute);
        sendBroadcast(intent);
    }
    
    @Override
    public int onSetURI(String uri) {
        Logger.info("uri:" + uri);
        if(TextUtils.isEmpty(uri)) {
            return 99;
        }
        // A semicolon suggests HTML entities such as &amp; in the URI; Html.fromHtml turns them
        // back into plain characters before parsing.
        if(uri.indexOf(";") >= 0) {
            Spanned from = Html.fromHtml(uri);
            uri = from.toString();
        }
        Uri u = Uri.parse(uri);
        if(u == null) {
            return 99;
        }
        String token = DMRConfig.getToken(this);
        if(!TextUtils.isEmpty(token)) {
            Logger.info("localToken is set");
            int index = uri.lastIndexOf("&");
            if(index >= 0) {
                String sPath = uri.substring(index + 1);
                if(!TextUtils.isEmpty(sPath)) {
                    String[] split = sPath.split("=");
                    if(split.length == 2 && "token".equals(split[0])) {
                        String remoteToken = split[1];
                        if(!TokenEncoder.encode(token).equals(remoteToken)) {
                            return 1;
                        }
                    }else {
                        return 1;
                    }
                }else {
                    return 1;
                }
            }else {
                return 1;
            }
        }
        
        // pptv URIs are decoded by parseUri: a is the video id and f the format, both required,
        // and vt is optional. Any other scheme is passed to the player as a plain URL with type
        // "22".
        if("pptv".equals(u.getScheme())) {
            Map map = parseUri(u.toString());
            String id = (String) map.get("a");
            String f = (String) map.get("f");
            if(TextUtils.isEmpty(id) || TextUtils.isEmpty(f)) {
                Logger.debug("解析播放串失败");
                return 99;
            }
            Intent intent = new Intent(this, TVPlayerActivity.class);
            PlayParams params = new PlayParams();
            params.type = "21";
            params.videoId = id;
            params.format = UrlUtils.toInt(f);
            params.videoType = (String) map.get("vt");
            intent.putExtra("params", params);
            // NEW_TASK is required to start an activity from a service context; CLEAR_TOP brings
            // back an existing player instance instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, TVPlayerActivity.class);
            PlayParams params = new PlayParams();
            params.type = "22";
            params.url = uri;
            intent.putExtra("params", params);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The three-second pause blocks the calling thread, so the caller waits that long before
        // getting 0, and the SDK is told of the new URI only after the player was asked to start.
        try {
            Thread.sleep(3L * 1000L);
        } catch (InterruptedException e) {
            Logger.error(e.toString(), e);
        }
        Logger.info("notifyURIChange");
        // Reaches the SDK only if dmrStart is set; otherwise the change is dropped silently.
        notifyURIChange(u.toString());
        return 0;
    }
    
    @Override
    public void onSetVolume(int volume) {
        Logger.info("volume:" + volume);
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_SET_VOLUME);
        intent.putExtra(EXTRA_ARG0, volume);
        sendBroadcast(intent);
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        Logger.info("onStart");
        super.onStart(intent, startId);
        if(intent != null) {
            String action = intent.getAction();
            Logger.info("action:" + action);
            if(ACTION_REMOTE_CONNECT.equals(action)) {
                remoteDownloadConnect();
            }else if(ACTION_REMOTE_CLOSE.equals(action)){
                remoteDownloadClose();
            }else if(intent != null && ACTION_DMR.equals(action)){
                int key = intent.getIntExtra(EXTRA_KEY, -1);
                Logger.info("key:" + key);
                switch (key) {
                case KEY_STOP_DMR:
                    stopDmr();
                    break;
                case KEY_START_DMR:
                    startDmr();
                    break;
                case KEY_NOTIFY_POSITION_CHANGE:
                    // Each notify key reads its value from EXTRA_ARG0, defaulting to 0 or false
                    // when the extra is missing, and is forwarded to the SDK only while dmrStart
                    // is set.
                    notifyPositionChange(intent.getIntExtra(EXTRA_ARG0, 0));
                    break;
                case KEY_NOTIFY_PLAYSTATE_CHANGE:
                    notifyPlayStateChange(intent.getIntExtra(EXTRA_ARG0, 0));
                    break;
                case KEY_NOTIFY_DURATION_CHANGE:
                    notifyDurationChange(intent.getIntExtra(EXTRA_ARG0, 0));
                    break;
                case KEY_NOTIFY_VOLUME_CHANGE:
                    notifyVolumeChange(intent.getIntExtra(EXTRA_ARG0, 0));
                    break;
                case KEY_NOTIFY_MUTE_CHANGE:
                    notifyMuteChange(intent.getBooleanExtra(EXTRA_ARG0, false));
                    break;
                }
            }
        }
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void pause() {
        Logger.debug("pause");
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_PAUSE);
        sendBroadcast(intent);
    }

    @Override
    public void play() {
        Logger.debug("play");
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_PLAY);
        sendBroadcast(intent);
    }

    @Override
    public String remoteDownload(String params) {
        synchronized (this) {
            Logger.info("cmd:" + params);
            String response_code = "0";
            JSONObject response = new JSONObject();
            try {
                response.put("type", "1");
                if(TextUtils.isEmpty(params)) {
                    return responseError(response, "5", "cmd is empty");
                }else {
                    params = URLDecoder.decode(params, "UTF-8");
                    JSONObject json_params = new JSONObject(params);
                    String uuid = json_params.getString("uuid");
                    String type = json_params.getString("type");
                    String event = json_params.getString("event");
                    JSONObject content = json_params.getJSONObject("content");
                    response.put("uuid", uuid);
                    // Only type "0" is treated as a request; anything else is answered with code
                    // "6".
                    if(!"0".equals(type)) {
                        return responseError(response, "6", "cmd not request:" + params);
                    }else {
                        // Event "0" queues a download. The reply code is "7" with no network, "3"
                        // when DownloadController refuses, "2" when the queue is full, "1" for a
                        // duplicate video id, "4" when adding fails and "0" when the task was
                        // added and the download service started.
                        if("0".equals(event)) {
                            boolean flag = NetworkUtil.isNetworkAvailable(this);
                            if(!flag) {
                                return responseError(response, "7", getResources().getString(R.string.qos_nonetworkmsg));
                            }else {
                                boolean can = DownloadController.canDownload(this, false, false, null);
                                if(can) {
                                    OnDemandVideo onDemandVideo = new OnDemandVideo();
                                    onDemandVideo.setChannelType(content.getString("channel_type"));
                                    // channel_type, channel_id, channel_name, video_id and
                                    // video_name are required; only channel_imageurl may be
                                    // missing. Non-numeric ids are converted by UrlUtils.toLong.
                                    onDemandVideo.setChannelId(UrlUtils.toLong(content.getString("channel_id")));
                                    onDemandVideo.setChannelName(content.getString("channel_name"));
                                    if(content.has("channel_imageurl")) {
                                        onDemandVideo.setChannelImageUrl(content.getString("channel_imageurl"));
                                    }
                                    
                                    DMCEvent dmcEvent = new DMCEvent();
                                    dmcEvent.setVideoId(UrlUtils.toLong(content.getString("video_id")));
                                    dmcEvent.setVideoName(content.getString("video_name"));
                                    
                                    DownloadTask task = new DownloadTask();
                                    task.channelId = onDemandVideo.getChannelId();
                                    task.channelName = onDemandVideo.getChannelName();
                                    task.channelImageUrl = onDemandVideo.getChannelImageUrl();
                                    task.videoId = dmcEvent.getVideoId();
                                    task.type = 2;
                                    task.title = VideoUtils.buildTitle(onDemandVideo, dmcEvent);
                                    task.mimeType = "video/mp4";
                                    task.imageUrl = onDemandVideo.getImageUrl();
                                    task.videoName = dmcEvent.getVideoName();
                                    task.videoFormat = dmcEvent.videoFormat;
                                    
                                    int task_count = DownloadTaskManager.getDownloadingCount(this);
                                    int max_task_count = DownloadManager.getInstance(this).getMaxTaskCount();
                                    // For example with 3 tasks downloading and a maximum of 3, the
                                    // reply code is "2" and nothing is queued or checked further.
                                    if(task_count >= max_task_count) {
                                        response_code = "2";
                                    }else {
                                        boolean check = DownloadController.checkDuplicate(this, null, task.videoId);
                                        if(check) {
                                            response_code = "1";
                                        }else {
                                            // A null Uri from addTask means the task was not
                                            // stored, so the download service is started only on
                                            // success.
                                            Uri add_task = DownloadController.addTask(this, task);
                                            if(add_task == null) {
                                                response_code = "4";
                                            }else {
                                                startService(new Intent(this, DownloadService.class));
                                                response_code = "0";
                                            }
                                        }
                                    }
                                }else {
                                    response_code = "3";
                                }
                            }
                        }else if("1".equals(event)){
                            ArrayList<DownloadTask> tasks = null;
                            if(content.has("channel_id")) {
                                content.getString("channel_id");
                            }
                            String status = content.getString("status");
                            // Start 0 and length Integer.MAX_VALUE request every task at once.
                            if("0".equals(status)) {
                                tasks = DownloadTaskManager.getDownloadingTasks(this, 0, Integer.MAX_VALUE);
                            }else if("1".equals(status)){
                                tasks = DownloadTaskManager.getDownloadedTasks(this, 0, Integer.MAX_VALUE);
                            }else {
                                return responseError(response, "8", "status error");
                            }
                            JSONArray array = new JSONArray();
                            // All numeric fields are written as strings, so the client reads "id",
                            // "totalBytes" and "control" as text.
                            for (DownloadTask downloadTask : tasks) {
                                JSONObject item = new JSONObject();
                                item.put("id", "" + downloadTask.id);
                                item.put("title", downloadTask.title);
                                item.put("imageurl", downloadTask.imageUrl);
                                item.put("totalBytes", "" + downloadTask.totalBytes);
                                item.put("control", "" + downloadTask.control);
                                if("0".equals(status)) {
                                    item.put("currentBytes", "" + downloadTask.currentBytes);
                                    item.put("speedBytes", "" + downloadTask.speedBytes);
                                }
                                array.put(item);
                            }
                            response.put("content", array);
                        }else if("2".equals(event)) {
                            long id = UrlUtils.toLong(content.getString("id"));
                            String status = content.getString("status");
                            if("2".equals(status)){
                                DownloadController.deleteTask(this, id);
                            }else if("0".equals(status)) {
                                int statusCode = DownloadController.getTaskStatus(this, id);
                                if(statusCode == 1) {
                                    DownloadController.setTaskStatus(this, id, 6);
                                }else if(statusCode == 0) {
                                    DownloadController.setTaskStatus(this, id, 2);
                                }
                            }else if("1".equals(status)) {
                                int statusCode = DownloadController.getTaskStatus(this, id);
                                if(statusCode == 2 
                                        || statusCode == 4) {
                                    DownloadController.setTaskStatus(this, id, 0);
                                }
                            }else {
                                return responseError(response, "8", "status error");
                            }
                            // The download service is started after every accepted change so it
                            // picks up the new state.
                            startService(new Intent(this, DownloadService.class));
                        }else if("3".equals(event)) {
                            ArrayList<DownloadTask> tasksByChannel = DownloadTaskManager.getTasksByChannel(this, content.getString("channel_id"));
                            JSONArray array = new JSONArray();
                            for (DownloadTask downloadTask : tasksByChannel) {
                                JSONObject obj = new JSONObject();
                                obj.put("id", "" + downloadTask.id);
                                obj.put("video_id", "" + downloadTask.videoId);
                                obj.put("control", "" + downloadTask.control);
                                array.put(obj);
                            }
                            response.put("content", array);
                        }
                        // An event outside 0 to 3 reaches here too and gets code "0" with no
                        // content.
                        response.put("response_code", response_code);
                        String responseParams = response.toString();
                        Logger.info("response content:" + responseParams);
                        Logger.info("response content length:" + responseParams.length());
                        return URLEncoder.encode(response.toString(), "UTF-8");
                    }
                }
            } catch (Exception e) {
                Logger.error(e.toString(), e);
                return responseError(response, "9", e.toString());
            }
        }
    }

    @Override
    public void seek(int time) {
        Logger.debug("position:" + time);
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_SEEK);
        intent.putExtra(EXTRA_ARG0, time);
        sendBroadcast(intent);
    }

    @Override
    public void stop() {
        Logger.debug("stop");
        Intent intent = new Intent(ACTION_DMR);
        intent.putExtra(EXTRA_KEY, KEY_STOP);
        sendBroadcast(intent);
    }

    @Override
    public void log(String tag, String msg) {
        Logger.debug(msg);
    }
    
    
    /**
     * Adds the code and message to the partly built reply, which keeps type and any uuid already
     * set. If encoding fails, the exception text itself is returned without URL encoding.
     */
    private String responseError(JSONObject response, String err_code, String err_msg) {
        try {
            response.put("response_code", err_code);
            response.put("error_msg", err_msg);
            return URLEncoder.encode(response.toString(), "UTF-8");
        } catch (Exception e) {
            return e.toString();
        }
    }
    
    // Decodes the encrypted "code" part of a pptv:// URI into its key/value pairs
    private Map parseUri(String uri) {
        Map map = new HashMap();
        // Math.min keeps substring in range when the URI is shorter than the scheme prefix, giving
        // an empty string instead of throwing.
        String[] split = uri.substring(Math.min(uri.length(), "pptv://".length())).split("&");
        if(split.length >= 2 && split[0].length() >= "code=".length()) {
            String code = split[0].substring("code=".length());
            String[] keyPair = split[1].split("=");
            if(keyPair.length == 2) {
                int key = UrlUtils.toInt(keyPair[1]);
                // Only keys 1 to 10 are passed to Encryptor.decode; other values, including a
                // non-numeric one, leave the map empty.
                if(key >= 1 && key <= 10) {
                    try {
                        String decodeString = Encryptor.decode(code, key);
                        Logger.debug("decodeString:" + decodeString);
                        String[] pairs = decodeString.split("&");
                        for (String pair : pairs) {
                            // Pairs that are not exactly name=value, such as a value that itself
                            // contains "=", are skipped rather than truncated.
                            String[] entry = pair.split("=");
                            if(entry.length == 2) {
                                map.put(entry[0], entry[1]);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e.toString(), e);
                    }
                }
            }
        }
        return map;
    }
    
    /**
     * Registers this device with the SDK's remote download side. The extended form, with network
     * type, the "update" config value and MAC address, is used only when that value is present.
     * Throwables are logged and not propagated so a failing SDK cannot break connect.
     */
    private void remoteDownloadInit() {
        if(dmrSdk != null) {
            Logger.info("remoteDownloadInit");
            try {
                String deviceId = DeviceUtils.getDeviceId(this);
                String macAddress = DeviceUtils.getMacAddress();
                Logger.info("uuid:" + deviceId);
                String update = ConfigManager.getInstance(this).getString("update");
                if(FeatureUtil.hasValue(update)) {
                   dmrSdk.remoteDownloadInitExtra(deviceId, ClientInfo.platform.toString(),
                           android.os.Build.VERSION.RELEASE, 
                           AppInfo.getSystemInfo(this),
                           NetworkUtil.getNetworkType(this),
                           update,
                           macAddress);
                }else {
                    dmrSdk.remoteDownloadInit(deviceId, ClientInfo.platform.toString(),
                            android.os.Build.VERSION.RELEASE, 
                            AppInfo.getSystemInfo(this));
                }
            } catch (Throwable e) {
                Logger.error(e.toString(), e);
            }
        }
    }
    
    /**
     * Package-private so the connectivity handler, onStart and onDestroy can all close the link;
     * does nothing once dmrSdk is null.
     */
    final void remoteDownloadClose() {
        if(dmrSdk != null) {
            Logger.info("remoteDownloadClose");
            try {
                dmrSdk.remoteClose();
            } catch (Throwable e) {
                Logger.error(e.toString(), e);
            }
        }
    }
    
    /**
     * Sets the listener and sends the device details before connecting, so connect is issued only
     * after both have been handed to the SDK. Called on each connectivity-up event and on
     * ACTION_REMOTE_CONNECT, so these steps repeat every time.
     */
    final void remoteDownloadConnect() {
        setCallback();
        remoteDownloadInit();
        if(dmrSdk != null) {
            Logger.info("remoteDownloadConnect");
            try {
                dmrSdk.remoteConnect();
            } catch (Throwable e) {
                Logger.error(e.toString(), e);
            }
        }
        
    }
    
    /**
     * Registers this service as the SDK's listener; called before each connect and before each
     * renderer start, so repeated calls are expected.
     */
    final void setCallback() {
        if(dmrSdk != null) {
           try {
                dmrSdk.setCallback(this);
                Logger.info("dmr: setCallback success!");
           }catch(Throwable e) {
               Logger.error(e.toString(), e);
           }
        }
    }
    
    /**
     * The notify methods below share one pattern: skip when the SDK is gone or the renderer is not
     * marked started, otherwise forward the value and log any Throwable.
     */
    private void notifyDurationChange(int duration) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyDurationChange(duration);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    private void notifyMuteChange(boolean mute) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyMuteChange(mute);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    private void notifyPlayStateChange(int state) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyPlayStateChange(state);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    private void notifyPositionChange(int duration) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyPositionChange(duration);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    private void notifyURIChange(String uri) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyURIChange(uri);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }

    private void notifyVolumeChange(int volume) {
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.notifyVolumeChange(volume);
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }
    
    /**
     * Creates the worker only once; later calls just set start again. The renderer itself is
     * started on the worker, not here.
     */
    private void startDmr() {
        if(startDmrThread == null) {
            startDmrThread = new StartDmrThread();
            startDmrThread.start();
        }
        startDmrThread.start = true;
    }

    /**
     * Clearing start keeps the worker waiting instead of restarting the renderer; the SDK's
     * stopDMR is called only if a start had been issued.
     */
    private void stopDmr() {
        if(startDmrThread != null) {
            startDmrThread.start = false;
        }
        if(dmrSdk != null) {
            if(dmrStart) {
                try {
                    dmrSdk.stopDMR();
                } catch (Throwable e) {
                    Logger.error(e.toString(), e);
                }
            }
        }
    }
    
    @Override
    public void OnDMRReady() {
        Logger.info("OnDMRReady");
    }

    /**
     * Renderer lifecycle loop: wait five seconds, then poll every five seconds until start is set
     * and the network is connected, then stop any running renderer and start it again. The loop
     * runs again after startDMR returns, so whenever startDMR returns while start is still set and
     * the network is up, the renderer is restarted about five seconds later.
     */
    class StartDmrThread extends Thread {
        
        /**
         * Set by startDmr and stopDmr on the main thread and read by the worker, so it is
         * volatile.
         */
        public volatile boolean start=false;
        public volatile boolean stop=false;
        
        public void run() {
            
            Logger.info("thread start");
            // Cleared at the top of each round so notifications are dropped while the renderer is
            // being restarted.
            dmrStart = false;
            while(!stop) {
                dmrStart = false;
                try {
                    Thread.sleep(5L * 1000L);
                }catch (Exception e) { }
                while(!stop && (!start || !NetworkUtil.isConnected(DMRSdkService.this))) {
                    try {
                        Thread.sleep(5L * 1000L);
                    }catch(Exception e) { }
                }
                // Checked after the wait so a destroyed service does not start the renderer one
                // last time.
                if(stop) {
                    break;
                }
                if(dmrSdk != null) {
                   try {
                        // Stops any earlier instance first so a restart does not leave two
                        // renderers running.
                        dmrSdk.stopDMR();
                        Logger.info("dmr: stopDMR success!");
                    }catch(Throwable e) {
                        Logger.error(e.toString(), e);
                    }
                   setCallback();
                    String dmrName = null;
                    String userName = UserSession.getName(DMRSdkService.this);
                    String version = ConfigManager.getInstance(DMRSdkService.this).getString("update"); 
                    // The advertised name is fixed when the "update" value marks the box build;
                    // otherwise it includes the signed-in user name, or the device name when no
                    // user is signed in.
                    if(FeatureUtil.isPpbox(version)) {
                        dmrName = "PPBOX";
                    }else {
                        if(TextUtils.isEmpty(userName)) {
                            dmrName = "PPTV AndroidTV (" + NetworkUtil.getDeviceName() + ")";
                        }else {
                            dmrName = "PPTV AndroidTV (" + userName + ")";
                        }
                    }
                    String devicesGuid = null;
                    UserSettings settings = UserSettings.getInstance(DMRSdkService.this);
                    devicesGuid = settings.getString("");
                    Logger.info("dmr:" + dmrName + " ,uuid:" + devicesGuid);
                    int version_code = 1;
                    try {
                        // Set before the call so notifications can flow as soon as the renderer
                        // starts, and left set even if startDMR throws.
                        dmrStart = true;
                        dmrSdk.startDMR(dmrName, devicesGuid, version_code, DMRSdkService.this, DEVICE_CAP);
                        Logger.info("dmr: startDMR success!");
                    }catch(Throwable e) {
                        Logger.error(e.toString(), e);
                    }
                }
            }
            // Cleared on exit so no further notifications go to the SDK after the thread ends.
            dmrStart = false;
            Logger.info("thread stop");
        }
    }
    
}
