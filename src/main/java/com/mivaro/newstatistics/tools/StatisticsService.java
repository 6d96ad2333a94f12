/*
 * Collects app analytics events, stores them in Preferences and uploads them in batches through
 * RequestService. The recording methods (recordEvent, recordClick, onPageInfo and the others)
 * serialize each event as JSON and append it to a per-type cache key such as sa2_click or
 * sa2_page_new. sendData reads the keys whose type is due, wraps each group with the type code and
 * a shared "sys" JSON of device and user fields, and posts it. Records that fail to post go into a
 * persisted send queue, which is replayed on the next send that finds fresh data. onForeground
 * starts a one-second timer and may begin a new session, and save() closes the session and forces
 * a full send.
 */
package com.mivaro.newstatistics.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.h5parse.H5ThreadPool;
import com.mivaro.newstatistics.h5parse.JSBridgeWebChromeClient;
import com.mivaro.newstatistics.httputils.RequestService;
import com.mivaro.newstatistics.httputils.SendResultCallback;
import com.mivaro.newstatistics.httputils.TaskExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsService
{
    /**
     * Single shared instance, created on the first getInstance call with that caller's Context.
     */
    private static StatisticsService instance;
    
    /**
     * Label for having no active connection; getNetworkType writes the same literal into the "nt"
     * sys field.
     */
    private final String noNetworkLabel = "无网络";
    
    private final String network2G = "2G";
    
    private final String network3G = "3G";
    
    private final String network4G = "4G";
    
    private final String networkWifi = "WiFi";
    
    private final String networkWired = "Wired";
    
    private final String networkUnknown = "unknown";
    
    /**
     * Starts true so the first onForeground counts as entering the foreground; save() sets it back
     * once the app leaves.
     */
    private boolean isBackground = true;
    
    /**
     * Identifier chosen once in the constructor: the IMEI if valid, else the Android id, else a
     * digit string built from Build fields. It also seeds every session id.
     */
    private String deviceId = "";
    
    private String macAddress = "";
    
    /**
     * Count of pages opened in the current session. ONRESUME and onPageInfo increment it,
     * onForeground resets it to 0 on a new session, and most records copy it as "sec".
     */
    int pageNumber = 0;
    
    /**
     * Created on demand by buildSysData, or replaced by onForeground when more than 30 seconds
     * passed since the last exit.
     */
    private String sessionId = "";
    
    /**
     * Page shown before the current one, written as "furl" on page records. The end-time record in
     * saveAppTime clears it.
     */
    private String lastPageUrl = "";
    
    /**
     * Timestamp of the current foreground session, set by onForeground only while empty.
     * saveAppTime(false) clears it, so the next foreground writes a new start record.
     */
    private String appStartTime = "";
    
    /**
     * JSON text of device and user fields attached as "sys" to every uploaded record. It is
     * restored from sa2_cacheSysData at startup and rebuilt by buildSysData.
     */
    String sysData = "";
    
    /**
     * Maps with exactly the keys t, biz and sys. loadPendingData replaces the list on each send,
     * and restoreSendQueue appends to it.
     */
    private List pendingData = new ArrayList();
    
    /**
     * Upload mode read by shouldUpload and clearSessionCache. With 2, every cached type is loaded
     * and open pages are cleared; with any other value, only types whose interval divides
     * tickCount are loaded.
     */
    private int sendType = 1;
    
    private TimerTask timerTask;
    
    private Timer timer;
    
    /**
     * Seconds between uploads. startTimer clamps it to 1..120, and setIntervals copies it into
     * every type's entry.
     */
    private long uploadInterval = 120;
    
    /**
     * Tick counter that shouldUpload divides by each type's interval; cancelTimer resets it to 1.
     */
    int tickCount = 1;
    
    /**
     * Set by loadPendingData when any cache key held records. It gates the actual upload in
     * sendData and is cleared before that upload starts.
     */
    private boolean hasPendingData = false;
    
    /**
     * DataType name mapped to its upload interval as a Long. setIntervals fills every type, so the
     * unboxing in shouldUpload always finds a value; applyConfig overrides single types.
     */
    private Map uploadIntervals = new HashMap();
    
    /**
     * "appConfig" object from the server config. setIntervals reapplies it after every reset so
     * server intervals survive a timer restart.
     */
    private JSONObject appConfig = null;
    
    /**
     * Wall-clock millis of the last move to the background, compared by onForeground against a 30
     * second gap.
     */
    private long lastExitTime = 0;
    
    private String terminalType = "";
    
    /**
     * Caller-supplied map merged into the "ext" object of sys. buildSysData copies it before
     * adding its own keys.
     */
    private Map extraInfo = new HashMap();
    
    private String vipType = "";
    
    private String phoneNumber = "";
    
    private String startType = "";
    
    private String controlMode = "";
    
    private String userMode = "";
    
    private String memberId = "";
    
    private String ppId = "";
    
    private String loginId = "";
    
    private String ppUid = "";
    
    private String loginMode = "";
    
    private String sourceChannel = "";
    
    private String appKey = "";
    
    private String osVersion = "";
    
    private String deviceModel = "";
    
    private String appVersion = "";
    
    private String channel = "";
    
    private String imei = "";
    
    private String androidId = "";
    
    private PackageManager packageManager;
    
    private WindowManager windowManager;
    
    /**
     * Marks sysData as stale. Every setter of a sys field sets it, and saveSysDataIfUpdated
     * rebuilds and persists sysData once, then clears it.
     */
    private boolean isUpdate = true;
    
    /**
     * Group size that matches the literal 20 used by splitRecords.
     */
    private final int batchSize = 20;
    
    /**
     * Queue bound that matches the literal 50 checked in enqueueSend.
     */
    private final int maxQueueSize = 50;
    
    /**
     * H5 page opened by onPageInfo and not yet closed. saveH5PageInfo adds its leave time and
     * stores it when the next page event or save() arrives.
     */
    private Map h5PageInfo = null;
    
    /**
     * Carrier label sent as "carrier" in sys. It keeps this default unless the IMSI prefix matches
     * one of the known groups.
     */
    private String providerName = "其他";
    
    private String imsi = "";
    
    private String ramSize = "";
    
    private String cpuArch = "";
    
    private String cpuModel = "";
    
    private String location = "";
    
    private String brand = "";
    
    private TelephonyManager telephonyManager;
    
    SendResultCallback sendResultCallback;
    
    /**
     * "1" when any of member id, ppid or login id is non-empty, otherwise "0"; onSignOut resets
     * it.
     */
    private String loginType = "0";
    
    private String screenSize = "";
    
    /**
     * Gates onJsPrompt; setH5PvEnabled also mirrors it into JSBridgeWebChromeClient.enabled.
     */
    private boolean isH5PvEnabled = false;
    
    /**
     * Extra fields written as "ext" into each end-time record. setLogoutExtra adds to it and
     * nothing shown removes entries.
     */
    private Map logoutExtra = new HashMap();
    
    /**
     * Fills every device field once and replays the previous run's unsent data. httpHelper,
     * pageList, cache and context are assigned before restoreExitData because it reads the cache,
     * enqueues records and clears pageList. requestExecutor can come later since that path never
     * uses it.
     */
    private StatisticsService(Context initContext)
    {
        this.httpHelper = RequestService.getInstance(initContext);
        this.pageList = new ArrayList();
        this.cache = Preferences.getInstance(initContext);
        this.context = initContext;
        // If the last run left a cached sysData, its unsent records are moved into the send queue
        // here, stamped with that older sys text.
        this.restoreExitData();
        this.requestExecutor = TaskExecutor.getInstance();
        Context context = this.context;
        this.appVersion = this.getAppVersion();
        this.macAddress = this.getMacAddress();
        // The IMEI comes first, and the Android id is tried only when no valid IMEI is returned.
        String imei = this.getImei();
        if (TextUtils.isEmpty(imei)) {
            imei = getAndroidId(context);
        }
        if (TextUtils.isEmpty(imei))
        {
            // fallback id built from the lengths of the build properties
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                imei = "S";
                // Each step appends one digit, the field length modulo 10: a BRAND of "google" (6
                // characters) adds 6, and an 11-character BOARD adds 1. The result is "S" followed
                // by 13 digits, 14 characters in all.
                imei += Build.BOARD.length() % 10;
                imei += Build.BRAND.length() % 10;
                StringBuilder sb = new StringBuilder();
                sb.append(imei);
                sb.append(Build.SUPPORTED_ABIS[0].length() % 10);
                imei = sb.toString();
                imei = imei + Build.DEVICE.length() % 10;
                imei = imei + Build.DISPLAY.length() % 10;
                imei = imei + Build.HOST.length() % 10;
                imei = imei + Build.ID.length() % 10;
                imei = imei + Build.MANUFACTURER.length() % 10;
                imei = imei + Build.MODEL.length() % 10;
                imei = imei + Build.PRODUCT.length() % 10;
                imei = imei + Build.TAGS.length() % 10;
                imei = imei + Build.TYPE.length() % 10;
                imei = imei + Build.USER.length() % 10;
            }
            else
            {
                imei = "S";
                imei += Build.BOARD.length() % 10;
                imei += Build.BRAND.length() % 10;
                StringBuilder sb = new StringBuilder();
                sb.append(imei);
                sb.append(Build.CPU_ABI.length() % 10);
                imei = sb.toString();
                imei = imei + Build.DEVICE.length() % 10;
                imei = imei + Build.DISPLAY.length() % 10;
                imei = imei + Build.HOST.length() % 10;
                imei = imei + Build.ID.length() % 10;
                imei = imei + Build.MANUFACTURER.length() % 10;
                imei = imei + Build.MODEL.length() % 10;
                imei = imei + Build.PRODUCT.length() % 10;
                imei = imei + Build.TAGS.length() % 10;
                imei = imei + Build.TYPE.length() % 10;
                imei = imei + Build.USER.length() % 10;
            }
        }
        String deviceID;
        if (TextUtils.isEmpty(imei)) {
            deviceID = "";
        } else {
            deviceID = imei;
        }
        Logger.debug("StatisticsService", "deviceID = " + deviceID);
        this.deviceId = deviceID;
        // Kept apart from deviceId because buildSysData sends it as "Android_id" even when the
        // IMEI won.
        this.androidId = getAndroidId(context);
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            version = "";
        }
        // Trims RELEASE and prefixes it with "android ". A null or empty release gives "android "
        // with nothing after it.
        this.osVersion = ("android " + version.trim());
        // Joined with '*', for example MANUFACTURER "Acme" and MODEL "X1" give "Acme*X1".
        this.deviceModel = (Build.MANUFACTURER + '*' + Build.MODEL);
        // Screen size is measured only once; a 1080 by 2340 display is stored as "1080*2340".
        if (TextUtils.isEmpty(this.screenSize))
        {
            if (this.windowManager == null)
            {
                // "window" is the value of Context.WINDOW_SERVICE; the manager is cached for later
                // use.
                Object systemService = this.context.getSystemService("window");
                this.windowManager = ((WindowManager) systemService);
            }
            WindowManager windowManager = this.windowManager;
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            this.screenSize = dm.widthPixels + "*" + dm.heightPixels;
            Logger.info("StatisticsService", "screenWH = " + this.screenSize + " density = " + dm.density);
        }
        // Every type gets the default 120 second interval before any timer exists, so shouldUpload
        // can unbox a value even if it runs first.
        this.setIntervals(this.uploadInterval);
        this.hasPendingData = false;
        this.sendType = 1;
        // Total RAM rounded to a size class, for example "4096MB", or "" when /proc/meminfo cannot
        // be read.
        this.ramSize = getTotalMemory();
        this.cpuArch = Build.CPU_ABI;
        try
        {
            // getSubscriberId can throw without the phone-state permission; the catch then resets
            // both the IMSI and the carrier label.
            this.imsi = this.getTelephonyManager().getSubscriberId();
            if (TextUtils.isEmpty(this.imsi)) {
                this.imsi = "";
            } else if (!(this.imsi.startsWith("46000") || this.imsi.startsWith("46002") || this.imsi.startsWith("46007"))) {
                if (this.imsi.startsWith("46001") || this.imsi.startsWith("46006")) {
                    this.providerName = "中国联通";
                } else if (this.imsi.startsWith("46003")) {
                    this.providerName = "中国电信";
                }
            } else {
                this.providerName = "中国移动";
            }
            Logger.debug("StatisticsService", "---getIMSI called---IMSI=" + this.imsi);
        }
        catch (Throwable throwable)
        {
            this.providerName = "其他";
            this.imsi = "";
            Logger.warn("StatisticsService", "---getIMSI called---providersName=" + this.providerName);
        }
        // The whole output of /proc/cpuinfo becomes cpuModel when the command exits with 0; any
        // other exit code stores "".
        CommandResult cpuInfo = ShellUtils.runCommands(new String[]{"cat /proc/cpuinfo"});
        if (cpuInfo.exitCode == 0) {
            this.cpuModel = (cpuInfo.output == null ? "" : cpuInfo.output);
        } else {
            this.cpuModel = "";
        }
        this.brand = Build.BRAND;
        // Clearing the flag makes loadConfig fetch the server config again once per process.
        this.cache.overwriteValue("sa2_initconfigflag", "");
    }
    
    /**
     * Lazy accessor. A Context passed after the first call is ignored.
     */
    public static StatisticsService getInstance(Context context)
    {
        if (instance == null) {
            instance = new StatisticsService(context);
        }
        return instance;
    }
    
    /**
     * Same shape as buildRecord, but it returns an empty map instead of null and never builds
     * sysData itself. The type code is the enum ordinal, so reordering DataType changes the code
     * sent.
     */
    static Map buildRecordMap(StatisticsService service, StatisticConstant.DataType type, String data)
    {
        Map recordMap = new HashMap();
        if ((!TextUtils.isEmpty(service.sysData)) && (!TextUtils.isEmpty(data)))
        {
            recordMap.put("t", String.valueOf(type.ordinal()));
            recordMap.put("biz", data);
            recordMap.put("sys", service.sysData);
        }
        return recordMap;
    }
    
    /**
     * Builds sysData if it is still empty, and drops the record when data or sysData remain empty.
     */
    private void addPendingData(StatisticConstant.DataType type, String data)
    {
        if (TextUtils.isEmpty(this.sysData)) {
            this.buildSysData();
        }
        if ((!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(this.sysData)))
        {
            HashMap pendingMap = new HashMap();
            String typeStr = String.valueOf(type.ordinal());
            pendingMap.put("t", typeStr);
            pendingMap.put("biz", data);
            pendingMap.put("sys", this.sysData);
            this.pendingData.add(pendingMap);
        }
    }
    
    /**
     * Posts one record when a network and URL exist. A failed post, or no chance to post, stores
     * it in the send queue as a t=&biz=&sys= string.
     */
    static void sendRecord(StatisticsService service, String url, Map record)
    {
        if (record != null)
        {
            boolean canSend = RequestService.isNetworkAvailable(service.context) && !TextUtils.isEmpty(url);
            // records that could not be sent are queued for a later attempt
            if (!canSend || !service.httpHelper.uploadLog(url, record)) {
                service.enqueueSend(mapToQuery(record));
            }
        }
    }
    
    /**
     * The network check runs once per batch. Each record that is not accepted is queued on its
     * own, so one failure does not requeue the records that succeeded.
     */
    private void sendBatch(String url, List records)
    {
        if ((records != null) && (!records.isEmpty()))
        {
            boolean canSend = RequestService.isNetworkAvailable(this.context) && !TextUtils.isEmpty(url);
            for (Map record : (List<Map>) records)
            {
                if (!canSend || !this.httpHelper.uploadLog(url, record)) {
                    this.enqueueSend(mapToQuery(record));
                }
            }
        }
    }
    
    /**
     * Position i in keys maps to one DataType in the switch below, so both lists must stay in the
     * same order. optLong returns 0 for a missing or non-numeric key, and only positive values
     * override. For example, "upload.interval.event": 30 makes CLICK due every 30 ticks.
     */
    private void applyConfig(JSONObject config)
    {
        String[] keys = {"upload.interval.access", "upload.interval.event", "upload.interval.search",
                "upload.interval.exposure", "upload.interval.custom", "upload.interval.play",
                "upload.interval.launchstart", "upload.interval.accessing", "upload.interval.register",
                "upload.interval.playheartbeat"};
        for (int i = 0; i < keys.length; i++)
        {
            long interval = config.optLong(keys[i]);
            if (interval > 0L)
            {
                switch (i)
                {
                    case 0:
                        this.uploadIntervals.put(StatisticConstant.DataType.ONPAUSE.name(), Long.valueOf(interval));
                        break;
                    case 1:
                        this.uploadIntervals.put(StatisticConstant.DataType.CLICK.name(), Long.valueOf(interval));
                        break;
                    case 2:
                        this.uploadIntervals.put(StatisticConstant.DataType.SERACH.name(), Long.valueOf(interval));
                        break;
                    case 3:
                        this.uploadIntervals.put(StatisticConstant.DataType.EXPOSURE.name(), Long.valueOf(interval));
                        break;
                    case 4:
                        this.uploadIntervals.put(StatisticConstant.DataType.CUSTOMEEVENT.name(), Long.valueOf(interval));
                        break;
                    case 5:
                        this.uploadIntervals.put(StatisticConstant.DataType.PLAY.name(), Long.valueOf(interval));
                        break;
                    case 6:
                        this.uploadIntervals.put(StatisticConstant.DataType.APPSTARTTIME.name(), Long.valueOf(interval));
                        break;
                    case 7:
                        this.uploadIntervals.put(StatisticConstant.DataType.PAGEIN.name(), Long.valueOf(interval));
                        break;
                    case 8:
                        this.uploadIntervals.put(StatisticConstant.DataType.REGISTER.name(), Long.valueOf(interval));
                        break;
                    case 9:
                        this.uploadIntervals.put(StatisticConstant.DataType.HEARTBEAT.name(), Long.valueOf(interval));
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Decides whether a type is due in the current tick. With tickCount 240 and an interval of 120
     * it returns true; with tickCount 130 it returns false. A zero interval is never due. In
     * sendType 2 every type is due.
     */
    private boolean shouldUpload(StatisticConstant.DataType type)
    {
        boolean currentCheckTime = this.sendType == 2;
        if (!currentCheckTime)
        {
            long interval = ((Long)this.uploadIntervals.get(type.name())).longValue();
            return (interval == 0) ? false : (tickCount % interval == 0);
        }
        return true;
    }
    
    /**
     * Splits the cached text at tag and regroups the parsed records into JSON arrays of at most 20
     * objects. With 45 records, 45 / 20 gives 2 with remainder 5, so the result holds three groups
     * of 20, 20 and 5. Text without the tag becomes a single one-element array, and empty text
     * gives an empty list. A record that fails to parse ends the loop, keeping only the groups
     * finished before it.
     */
    private static List splitRecords(String data, String tag)
    {
        if (data.length() <= 0) {
            return new ArrayList();
        }
        JSONArray arr = new JSONArray();
        List temp = new ArrayList();
        try
        {
            if (data.contains(tag))
            {
                // records are grouped into JSON arrays of at most 20 entries
                String[] strArr = data.split(tag);
                int zipLength = strArr.length;
                int iteratorCount = zipLength / 20;
                if (zipLength % 20 != 0) {
                    iteratorCount++;
                }
                for (int i = 0; i < iteratorCount; i++)
                {
                    JSONArray temp1 = new JSONArray();
                    int end = (zipLength > (i + 1) * 20) ? (i + 1) * 20 : zipLength;
                    for (int j = i * 20; j < end; j++) {
                        temp1.put(new JSONObject(strArr[j]));
                    }
                    temp.add(temp1.toString());
                }
            }
            else
            {
                arr.put(new JSONObject(data));
                temp.add(arr.toString());
            }
        }
        catch (JSONException e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        return temp;
    }
    
    /**
     * Resets every type to the given interval, then reapplies the server overrides.
     */
    private void setIntervals(long time)
    {
        StatisticConstant.DataType[] types = StatisticConstant.DataType.values();
        int count = types.length;
        for (int index = 0; index < count; index++)
        {
            StatisticConstant.DataType type = types[index];
            this.uploadIntervals.put(type.name(), Long.valueOf(time));
        }
        if (this.appConfig != null) {
            this.applyConfig(this.appConfig);
        }
    }
    
    /**
     * Builds sysData from the current device, session and login fields. Optional fields are added
     * only when non-empty. If anything throws, sysData keeps its previous value. It also creates a
     * session id when none exists, so the first record of a run has one.
     */
    final void buildSysData()
    {
        JSONObject sysObj;
        sysObj = new JSONObject();
        try
        {
            sysObj.put("i", this.appKey);
            // Fixed protocol version string sent in every sys object.
            sysObj.put("v", "2.1.3");
            if (!TextUtils.isEmpty(this.memberId)) {
                sysObj.put("snid", this.memberId);
            }
            if (!TextUtils.isEmpty(this.ppId)) {
                sysObj.put("ppid", this.ppId);
            }
            if (!TextUtils.isEmpty(this.loginId)) {
                sysObj.put("login_id", this.loginId);
            }
            sysObj.put("logintp", this.loginType);
            if (!TextUtils.isEmpty(this.terminalType)) {
                sysObj.put("ter", this.terminalType);
            }
            if (!TextUtils.isEmpty(this.channel)) {
                sysObj.put("apcn", this.channel);
            }
            if (!TextUtils.isEmpty(this.sourceChannel)) {
                sysObj.put("srcn", this.sourceChannel);
            }
            sysObj.put("apv", this.appVersion);

            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = this.getMacAddress();
            }
            sysObj.put("mac", this.macAddress);
            sysObj.put("vid", this.deviceId);

            sysObj.put("di", this.deviceModel);
            sysObj.put("nt", this.getNetworkType());
            sysObj.put("os", this.osVersion);
            if (!TextUtils.isEmpty(this.phoneNumber)) {
                sysObj.put("phn", this.phoneNumber);
            }
            if (TextUtils.isEmpty(this.sessionId)) {
                this.sessionId = IdUtils.createSessionId(this.deviceId);
            }
            sysObj.put("sid", this.sessionId);
            if (!TextUtils.isEmpty(this.vipType)) {
                sysObj.put("utp", this.vipType);
            }
            // The copy keeps the keys added below out of the caller's map that setExtraInfo
            // stored.
            Map extMap = new HashMap(this.extraInfo);
            // The IMEI is read from sa2_initimei after the first success. It is stored there only
            // when non-empty, so an empty result is retried on every rebuild.
            this.imei = this.cache.getPref("sa2_initimei");
            if (TextUtils.isEmpty(this.imei))
            {
                this.imei = this.getImei();
                String deviceID;
                if (TextUtils.isEmpty(this.imei)) {
                    deviceID = null;
                } else {
                    deviceID = this.imei;
                    this.cache.overwriteValue("sa2_initimei", this.imei);
                }
                this.imei = deviceID;
            }
            extMap.put("imei_id", this.imei);
            if (!TextUtils.isEmpty(this.androidId)) {
                extMap.put("Android_id", this.androidId);
            }
            if (!TextUtils.isEmpty(this.loginMode)) {
                extMap.put("login_mode", this.loginMode);
            }
            if (!TextUtils.isEmpty(this.ppUid)) {
                extMap.put("ppuid", this.ppUid);
            }
            if (!TextUtils.isEmpty(this.location)) {
                extMap.put("loc", this.location);
            }
            extMap.put("ram", this.ramSize);

            extMap.put("cpuarch", this.cpuArch);

            extMap.put("cpumodel", this.cpuModel);
            extMap.put("sr", this.screenSize);
            extMap.put("imid", this.imsi);
            extMap.put("carrier", this.providerName);
            extMap.put("brand", this.brand);
            sysObj.put("ext", new JSONObject(extMap));
            this.sysData = sysObj.toString();
        }
        catch (Exception e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        Logger.debug("StatisticsService", "SAData---sysdata:" + this.sysData);
    }
    
    /**
     * Rebuilds pendingData from the per-type cache keys whose interval is due. It reads each key,
     * splits it into groups of 20, wraps each group with type and sys, and then empties the key.
     * Start and end times are single overwritten JSON objects rather than lists, so they go
     * through wrapJsonArray instead of splitRecords. A type that is not due keeps its cached text
     * for a later tick.
     */
    private void loadPendingData()
    {
        this.pendingData = new ArrayList();
        if (this.shouldUpload(StatisticConstant.DataType.ONPAUSE))
        {
            // ONPAUSE records come from "sa2_page", where closed native pages and closed H5 pages
            // are both stored.
            String cacheData = this.cache.getPref("sa2_page");
            if (!TextUtils.isEmpty(cacheData))
            {
                this.hasPendingData = true;
                List splitData = splitRecords(cacheData, "!#@#!");
                Iterator iterator = splitData.iterator();
                while (iterator.hasNext())
                {
                    String data = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.ONPAUSE, data);
                }
                this.cache.overwriteValue("sa2_page", "");
            }
        }
        String splitData;
        List records;
        Iterator iterator;
        if (this.shouldUpload(StatisticConstant.DataType.CLICK))
        {
            splitData = this.cache.getPref("sa2_click");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.CLICK, record);
                }
                this.cache.overwriteValue("sa2_click", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.SERACH))
        {
            splitData = this.cache.getPref("sa2_search");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.SERACH, record);
                }
                this.cache.overwriteValue("sa2_search", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.REGISTER))
        {
            splitData = this.cache.getPref("sa2_register");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.REGISTER, record);
                }
                this.cache.overwriteValue("sa2_register", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.EXPOSURE))
        {
            splitData = this.cache.getPref("sa2_exposure");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.EXPOSURE, record);
                }
                this.cache.overwriteValue("sa2_exposure", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.CUSTOMEEVENT))
        {
            splitData = this.cache.getPref("sa2_customevent");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.CUSTOMEEVENT, record);
                }
                this.cache.overwriteValue("sa2_customevent", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.PLAY))
        {
            splitData = this.cache.getPref("sa2_play");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.PLAY, record);
                }
                this.cache.overwriteValue("sa2_play", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.APPSTARTTIME))
        {
            splitData = this.cache.getPref("sa2_appStartTime");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                Logger.debug("StatisticsService", "startTime = " + splitData);
                String record = wrapJsonArray(splitData);
                this.addPendingData(StatisticConstant.DataType.APPSTARTTIME, record);
                this.cache.overwriteValue("sa2_appStartTime", "");
            }
        }
        // the app end time is always sent, regardless of its upload interval
        splitData = this.cache.getPref("sa2_appEndTime");
        if (!TextUtils.isEmpty(splitData))
        {
            this.hasPendingData = true;
            String sysData = wrapJsonArray(splitData);
            this.addPendingData(StatisticConstant.DataType.APPENDTIME, sysData);
            this.cache.overwriteValue("sa2_appEndTime", "");
        }
        // PAGEIN records come from "sa2_page_new", which is written only while
        // IdUtils.isPageInEnabled is true for the app key.
        if (this.shouldUpload(StatisticConstant.DataType.PAGEIN))
        {
            splitData = this.cache.getPref("sa2_page_new");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.PAGEIN, record);
                }
                this.cache.overwriteValue("sa2_page_new", "");
            }
        }
        if (this.shouldUpload(StatisticConstant.DataType.HEARTBEAT))
        {
            splitData = this.cache.getPref("sa2_heartbeat");
            if (!TextUtils.isEmpty(splitData))
            {
                this.hasPendingData = true;
                records = splitRecords(splitData, "!#@#!");
                iterator = records.iterator();
                while (iterator.hasNext())
                {
                    String record = (String)iterator.next();
                    this.addPendingData(StatisticConstant.DataType.HEARTBEAT, record);
                }
                this.cache.overwriteValue("sa2_heartbeat", "");
            }
        }
    }
    
    /**
     * Stops the one-second schedule and resets tickCount to 1, so interval counting restarts with
     * the next timer.
     */
    private void cancelTimer()
    {
        this.tickCount = 1;
        if (this.timer != null)
        {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null)
        {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }
    
    /**
     * Returns "" for an Android id that is shorter than 15 characters, contains ':' or is one of
     * the listed repeated-digit values. A typical 16-character hexadecimal id passes unchanged.
     */
    private static String getAndroidId(Context context)
    {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        String[] invalidIds = {"000000000000000", "0000000000000000", "111111111111111", "1111111111111111"};
        if ((androidId.length() < 15) || (androidId.contains(":")) || (Arrays.asList(invalidIds).contains(androidId))) {
            return "";
        }
        return androidId;
    }
    
    /**
     * Same map as buildRecordMap, but it builds sysData on demand and returns null when either
     * part is empty.
     */
    private Map buildRecord(StatisticConstant.DataType type, String data)
    {
        if (TextUtils.isEmpty(this.sysData)) {
            this.buildSysData();
        }
        if ((!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(this.sysData)))
        {
            HashMap sysMap = new HashMap();
            String typeStr = String.valueOf(type.ordinal());
            sysMap.put("t", typeStr);
            sysMap.put("biz", data);
            sysMap.put("sys", this.sysData);
            return sysMap;
        }
        return null;
    }
    
    /**
     * Static access to buildRecord for the other classes in this package.
     */
    static Map createRecord(StatisticsService service, StatisticConstant.DataType type, String data)
    {
        return service.buildRecord(type, data);
    }
    
    private void setIntervalsAndConfig()
    {
    }
    
    /**
     * Writes the start or end record of a foreground session. Both hold apst and the optional um,
     * apstp and cm fields; the end record also carries apet and the logout ext map. Each write
     * overwrites its key, so only the latest start and end survive until loadPendingData sends
     * them. If building the JSON fails, "{}" is stored.
     */
    private void saveAppTime(boolean isStartData)
    {
        Logger.debug("StatisticsService", "is start data :" + isStartData);
        JSONObject object = new JSONObject();
        try
        {
            if (!isStartData)
            {
                object.put("apet", StatisticsUtils.getCurrentTimestamp());
                object.put("ext", new JSONObject(this.logoutExtra));
            }
            if (!TextUtils.isEmpty(this.userMode)) {
                object.put("um", this.userMode);
            }
            object.put("apst", this.appStartTime);
            if (!TextUtils.isEmpty(this.startType)) {
                object.put("apstp", this.startType);
            }
            if (!TextUtils.isEmpty(this.controlMode)) {
                object.put("cm", this.controlMode);
            }
        }
        catch (JSONException e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
            object = new JSONObject();
        }
        if (isStartData) {
            this.cache.overwriteValue("sa2_appStartTime", object.toString());
        } else {
            // Clearing the start time and last page lets the next onForeground begin a new start
            // record with no "furl" carried over.
            this.cache.overwriteValue("sa2_appEndTime", object.toString());
            this.appStartTime = "";
            this.lastPageUrl = "";
        }
    }
    
    static String toJson(Map map)
    {
        return mapToJson(map);
    }
    
    /**
     * Turns one JSON object string into a one-element array string, for example "{\"a\":1}" into
     * "[{\"a\":1}]". Empty input gives "", and unparsable input gives "[]".
     */
    static String wrapJsonArray(String data)
    {
        if (data.length() <= 0) {
            return "";
        }
        JSONArray arr = new JSONArray();
        try
        {
            arr.put(new JSONObject(data));
        }
        catch (JSONException e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        return arr.toString();
    }
    
    /**
     * Reverses mapToQuery. "t=3&biz=X&sys=Y" yields t "3", biz "X" and sys "Y". A missing marker,
     * or a substring error when &sys= comes before &biz=, gives an empty map, which
     * restoreSendQueue then discards.
     */
    private static Map parseRecord(String record)
    {
        HashMap sysMap = new HashMap();
        if (record.startsWith("t="))
        {
            int pos1 = record.indexOf("&biz=");
            int pos2 = record.indexOf("&sys=");
            if ((pos1 > 0) && (pos2 > 0)) {
                try
                {
                    sysMap.put("t", record.substring(2, pos1));
                    sysMap.put("biz", record.substring(pos1 + 5, pos2));
                    sysMap.put("sys", record.substring(pos2 + 5));
                }
                catch (Exception e)
                {
                    sysMap = new HashMap();
                }
            }
        }
        return sysMap;
    }
    
    /**
     * The parts are joined without URL encoding. If any of t, biz or sys is empty, only "t=" is
     * returned, and that later parses to an empty map.
     */
    private static String mapToQuery(Map dataMap)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("t=");
        String typeStr = (String)dataMap.get("t");
        String bizStr = (String)dataMap.get("biz");
        String sysStr = (String)dataMap.get("sys");
        if ((!TextUtils.isEmpty(typeStr)) && (!TextUtils.isEmpty(bizStr)) && (!TextUtils.isEmpty(sysStr))) {
            builder.append(typeStr).append("&biz=").append(bizStr).append("&sys=").append(sysStr);
        }
        return builder.toString();
    }
    
    /**
     * Closes the open H5 page by adding its leave time "ot" and appending it to sa2_page. It runs
     * before every page event and in save(), so at most one H5 page is ever open.
     */
    private void saveH5PageInfo()
    {
        if (this.h5PageInfo != null)
        {
            Logger.debug("StatisticsService", "pageinfo---saveH5PageInfo---start--");
            String ot = StatisticsUtils.getCurrentTimestamp();
            this.h5PageInfo.put("ot", ot);
            this.cache.appendValue("sa2_page", mapToJson(this.h5PageInfo));
            this.h5PageInfo = null;
            Logger.debug("StatisticsService", "pageinfo---saveH5PageInfo---end--");
        }
    }
    
    /**
     * Closes a native page. Each open entry with the same "curl" is merged with the pause data
     * (pause values win because they are added second), stamped with "ot", given ext if any, and
     * appended to sa2_page. A pause with no matching open page writes nothing.
     */
    private void pagePause(Map map, Map ext)
    {
        Logger.debug("StatisticsService", "pageinfo---onPause---start--");
        this.saveH5PageInfo();
        Logger.debug("StatisticsService", "pageinfo---onPause info--" + map);
        String ot = StatisticsUtils.getCurrentTimestamp();
        int index = -1;
        Map target = new HashMap();
        synchronized (this.pageList)
        {
            for (int i = 0; i < this.pageList.size(); i++)
            {
                Map onPageMap = (Map)this.pageList.get(i);
                if (map.get("curl").equals(onPageMap.get("curl")))
                {
                    target.putAll(onPageMap);
                    target.putAll(map);
                    target.put("ot", ot);
                    if ((ext != null) && (ext.size() > 0)) {
                        target.put("ext", new JSONObject(ext));
                    }
                    this.cache.appendValue("sa2_page", mapToJson(target));
                    index = i;
                }
            }
            if (index >= 0)
            {
                // Only the index of the last match is removed from the open list.
                this.pageList.remove(index);
                Logger.debug("StatisticsService", "pageinfo---onPause---pageNumber--" + this.pageNumber);
            }
        }
        Logger.debug("StatisticsService", "pageinfo---onPause---end--");
    }
    
    /**
     * Copies map entries into a JSONObject. Keys must be Strings, and a JSONException is logged
     * and leaves out the rest.
     */
    private static String mapToJson(Map map)
    {
        JSONObject object = new JSONObject();
        try
        {
            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                object.put((String)entry.getKey(), entry.getValue());
            }
        }
        catch (JSONException e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        return object.toString();
    }
    
    /**
     * Persists the rebuilt sys text under sa2_cacheSysData, where restoreExitData finds it on the
     * next start.
     */
    private void saveSysDataIfUpdated()
    {
        if (this.isUpdate)
        {
            this.isUpdate = false;
            this.buildSysData();
            this.cache.overwriteValue("sa2_cacheSysData", this.sysData);
        }
    }
    
    /**
     * Fetches the server config once per process while a network is available, storing the three
     * log URLs and the interval overrides. The flag becomes "1" only when appConfig is present, so
     * a failed fetch is retried on the next send. The upload URL always comes from
     * httpHelper.getServerUrl reading the cache, fetched or not.
     */
    final String loadConfig()
    {
        String configFlag = this.cache.getPref("sa2_initconfigflag");
        if (TextUtils.isEmpty(configFlag)) {
            if (RequestService.isNetworkAvailable(this.context))
            {
                JSONObject config = this.httpHelper.fetchConfig(this.appKey);
                if (config != null)
                {
                    this.appConfig = config.optJSONObject("appConfig");
                    if (this.appConfig != null)
                    {
                        JSONObject app = this.appConfig;
                        String sitUrl = app.optString("log.url.sit");
                        if (!TextUtils.isEmpty(sitUrl)) {
                            this.cache.overwriteValue("sa2_sitUrl", sitUrl);
                        }
                        String prdUrl = app.optString("log.url.prd");
                        if (!TextUtils.isEmpty(prdUrl)) {
                            this.cache.overwriteValue("sa2_prdUrl", prdUrl);
                        }
                        String preUrl = app.optString("log.url.pre");
                        if (!TextUtils.isEmpty(preUrl)) {
                            this.cache.overwriteValue("sa2_preUrl", preUrl);
                        }
                        this.cache.overwriteValue("sa2_initconfigflag", "1");
                        this.applyConfig(this.appConfig);
                    }
                }
            }
        }
        return this.httpHelper.getServerUrl(this.cache);
    }
    
    /**
     * Cached lazily; "phone" is the value of Context.TELEPHONY_SERVICE.
     */
    private TelephonyManager getTelephonyManager()
    {
        if (this.telephonyManager == null)
        {
            Object service = this.context.getSystemService("phone");
            this.telephonyManager = ((TelephonyManager) service);
        }
        return this.telephonyManager;
    }
    
    /**
     * At startup, a non-empty cached sysData means the last run may have left records. sendType 2
     * makes every type due, and each record is moved into the send queue with the old sys text
     * attached. sendType stays 2 until startSend sets another value, so later sends also take
     * every type.
     */
    private void restoreExitData()
    {
        this.sysData = this.cache.getPref("sa2_cacheSysData");
        if (!TextUtils.isEmpty(this.sysData))
        {
            this.sendType = 2;
            this.loadPendingData();
            if (this.pendingData.size() > 0)
            {
                Iterator iterator = this.pendingData.iterator();
                while (iterator.hasNext())
                {
                    Map item = (Map)iterator.next();
                    String query = mapToQuery(item);
                    this.enqueueSend(query);
                }
            }
            Logger.debug("StatisticsService", "saveExitDatas sendType = " + this.sendType);
            this.clearSessionCache();
        }
    }
    
    @SuppressLint({"MissingPermission"})
    private String getImei()
    {
        String deviceId = "";
        TelephonyManager telephonyManager = this.getTelephonyManager();
        try
        {
            deviceId = telephonyManager.getDeviceId();
            boolean isInvalid = TextUtils.isEmpty(deviceId);
            if (!isInvalid)
            {
                isInvalid = (deviceId.length() != 15) && (deviceId.length() != 14);
                if (!isInvalid)
                {
                    String[] fakes = {"000000000000000", "111111111111111", "222222222222222", "333333333333333", "444444444444444", "555555555555555", "666666666666666", "777777777777777", "888888888888888", "999999999999999"};
                    // binarySearch needs a sorted array, and the list is in ascending order.
                    int fakeIndex = Arrays.binarySearch(fakes, deviceId);
                    isInvalid = fakeIndex >= 0;
                }
            }
            if (isInvalid) {
                deviceId = "";
            }
        }
        catch (Exception e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        Logger.info("StatisticsService", "imei ID = " + deviceId);
        return deviceId;
    }
    
    /**
     * Returns "" when the package info cannot be read.
     */
    private String getAppVersion()
    {
        String versionName = "";
        try
        {
            if (this.packageManager == null) {
                this.packageManager = this.context.getPackageManager();
            }
            versionName = this.packageManager.getPackageInfo(this.context.getPackageName(), 0).versionName;
        }
        catch (Exception e) {
            
        }
        return versionName;
    }
    
    /**
     * Persists one record in a FIFO kept in Preferences. sa2_sendQueue lists the entry keys
     * separated by commas, and each record is stored under its own key. The new id is the last id
     * plus one, so "sa2_send_id_4,sa2_send_id_5" gains sa2_send_id_6. An empty queue restarts at
     * id 1.
     */
    final void enqueueSend(String data)
    {
        if (!TextUtils.isEmpty(data))
        {
            String queue = this.cache.getPref("sa2_sendQueue");
            if (TextUtils.isEmpty(queue))
            {
                this.cache.overwriteValue("sa2_sendQueue", "sa2_send_id_1");
                this.cache.overwriteValue("sa2_send_id_1", data);
                this.cache.commitChanges();
            }
            else
            {
                try
                {
                    String[] queueArray = queue.split(",");
                    String maxId = queueArray[(queueArray.length - 1)];
                    String[] maxArray = maxId.split("_");
                    int maxid = Integer.parseInt(maxArray[(maxArray.length - 1)]);
                    // With more than 50 keys listed, the oldest entry is deleted as the new one is
                    // added, so the list stays at 51 keys.
                    if (queueArray.length > 50)
                    {
                        // the queue is full: drop the oldest entry
                        String minId = queueArray[0];
                        String[] minArray = minId.split("_");
                        int minid = Integer.parseInt(minArray[(minArray.length - 1)]);
                        this.cache.removeKey("sa2_send_id_" + String.valueOf(minid));
                        queue = queue + ",sa2_send_id_" + String.valueOf(maxid + 1);
                        queue = queue.replace("sa2_send_id_" + String.valueOf(minid) + ",", "");
                        this.cache.overwriteValue("sa2_sendQueue", queue);
                        this.cache.overwriteValue("sa2_send_id_" + String.valueOf(maxid + 1), data);
                        this.cache.commitChanges();
                    }
                    else
                    {
                        queue = queue + ",sa2_send_id_" + String.valueOf(maxid + 1);
                        this.cache.overwriteValue("sa2_sendQueue", queue);
                        this.cache.overwriteValue("sa2_send_id_" + String.valueOf(maxid + 1), data);
                        this.cache.commitChanges();
                    }
                }
                catch (Throwable e)
                {
                    // A malformed list resets the queue text. The current record is not stored,
                    // and the old entry keys stay in Preferences.
                    this.cache.overwriteValue("sa2_sendQueue", "");
                }
            }
        }
    }
    
    /**
     * Moves every queued record into pendingData and empties the queue. Entries that fail
     * parseRecord are dropped, yet their keys are removed anyway. It must run after
     * loadPendingData, which replaces the pendingData list.
     */
    private void restoreSendQueue()
    {
        String queueValue = this.cache.getPref("sa2_sendQueue");
        String[] queueArray = queueValue.split(",");
        int length = queueArray.length;
        int index = 0;
        while (index < length)
        {
            String item = queueArray[index];
            String data = this.cache.getPref(item);
            if (!TextUtils.isEmpty(data))
            {
                Map dataMap = parseRecord(data);
                if ((dataMap != null) && (dataMap.size() == 3)) {
                    this.pendingData.add(dataMap);
                }
            }
            this.cache.removeKey(item);
            index++;
        }
        this.cache.overwriteValue("sa2_sendQueue", "");
    }
    
    /**
     * Reads the wlan0 hardware address once and caches it in sa2_initmac. Bytes are written as
     * upper-case hex joined by ':', so {0x1A, 0x2B} becomes "1A:2B" after the trailing colon is
     * deleted.
     */
    private String getMacAddress()
    {
        String macAddress = this.cache.getPref("sa2_initmac");
        if (TextUtils.isEmpty(macAddress))
        {
            macAddress = "";
            try
            {
                List all = Collections.list(NetworkInterface.getNetworkInterfaces());
                Iterator iterator = all.iterator();
                while (iterator.hasNext())
                {
                    NetworkInterface nif = (NetworkInterface)iterator.next();
                    if (nif.getName().equalsIgnoreCase("wlan0"))
                    {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes != null)
                        {
                            StringBuilder res1 = new StringBuilder();
                            int length = macBytes.length;
                            int index = 0;
                            while (index < length)
                            {
                                byte b = macBytes[index];
                                res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                                index++;
                            }
                            if (res1.length() > 0) {
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            macAddress = res1.toString();
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "";
            } else if ((this.context != null) && (((WifiManager)this.context.getSystemService("wifi")).isWifiEnabled())) {
                // only cache the address while WiFi is enabled
                this.cache.overwriteValue("sa2_initmac", macAddress);
            }
        }
        return macAddress;
    }
    
    /**
     * Only runs in sendType 2: clears the open native pages and removes the sa2_useinfo and
     * sa2_order keys.
     */
    private void clearSessionCache()
    {
        if (this.sendType == 2)
        {
            synchronized (this.pageList)
            {
                this.pageList.clear();
            }
            this.cache.removeKey("sa2_useinfo");
            this.cache.removeKey("sa2_order");
        }
    }
    
    /**
     * Maps the active connection to a label. Types 0, 1 and 9 are ConnectivityManager.TYPE_MOBILE,
     * TYPE_WIFI and TYPE_ETHERNET. Mobile subtypes are grouped into 2G, 3G and 4G, subtype 13
     * being NETWORK_TYPE_LTE, and codes not listed, including newer ones, report unknown. Without
     * ACCESS_NETWORK_STATE, the SecurityException is logged and the no-network label is returned.
     */
    private String getNetworkType()
    {
        String networkType = "无网络";
        try
        {
            ConnectivityManager manager = (ConnectivityManager)this.context.getSystemService("connectivity");
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && (info.isConnectedOrConnecting()))
            {
                int networkType1;
                switch (info.getType())
                {
                    case 0:
                        networkType1 = info.getSubtype();
                        switch (networkType1)
                        {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                networkType = this.network2G;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                networkType = this.network3G;
                                break;
                            case 13:
                                networkType = this.network4G;
                                break;
                            default:
                                networkType = this.networkUnknown;
                                break;
                        }
                        break;
                    case 1:
                        networkType = this.networkWifi;
                        break;
                    case 9:
                        networkType = this.networkWired;
                        break;
                    default:
                        networkType = this.networkUnknown;
                        break;
                }
            }
            else
            {
                networkType = "无网络";
            }
        }
        catch (SecurityException e)
        {
            Logger.error("StatisticsService", "权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        }
        catch (Exception e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        return networkType;
    }
    
    /**
     * Rounds the MemTotal value to a size class. For a first line "MemTotal: 3882000 kB", field 1
     * / 1024 gives 3791 after rounding up; the loop tries 1024, 2048 and 3072, then returns
     * "4096MB". A size under 256 MB reports "256MB", any other size under 1024 MB reports "512MB",
     * and anything above 8192 MB or unreadable gives "".
     */
    private static String getTotalMemory()
    {
        String memTotal = null;
        try
        {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            memTotal = br.readLine().split("\\s+")[1];
            br.close();
        }
        catch (Exception e)
        {
            Logger.logException("StatisticsService", e.toString(), e);
        }
        if (!TextUtils.isEmpty(memTotal))
        {
            Float totalSize = Float.valueOf(Float.valueOf(memTotal).floatValue() / 1024.0F);
            int standardMem = (int)Math.ceil(new Double(totalSize.floatValue()).doubleValue());
            if (standardMem <= 0) {
                return "";
            }
            if (standardMem < 1024) {
                if (standardMem < 256) {
                    return "256MB";
                }
                return "512MB";
            }
            // round up to the next whole number of GB, up to 8 GB
            for (int i = 1; i < 9; i++)
            {
                int count = i * 1024;
                if (standardMem <= count) {
                    return count + "MB";
                }
            }
        }
        return "";
    }
    
    /**
     * Called when the app leaves the foreground. It closes any H5 page and persists sys data on
     * every call. Only the first call after onForeground writes the end record, stops the timer
     * and starts a full send with type 2.
     */
    public final void save()
    {
        Logger.debug("StatisticsService", " save sys  isUpdate = " + this.isUpdate);
        this.saveH5PageInfo();
        this.saveSysDataIfUpdated();
        if (!this.isBackground)
        {
            this.isBackground = true;
            this.lastExitTime = System.currentTimeMillis();
            this.saveAppTime(false);
            this.cancelTimer();
            this.startSend(2);
        }
    }
    
    /**
     * The mode is set before the task is queued, so ClearRunnable runs with this sendType.
     */
    public final void startSend(int type)
    {
        this.sendType = type;
        this.requestExecutor.execute(new ClearRunnable(this));
    }
    
    /**
     * Clamps the interval to 1..120 seconds, so 0 or 300 become 120 and 60 stays 60. It then
     * restarts the timer, which first fires after one second and then every second, and resets
     * every type's interval.
     */
    public final void startTimer(long uploadInterval)
    {
        if (uploadInterval <= 0L) {
            this.uploadInterval = 120L;
        } else if (uploadInterval > 120L) {
            this.uploadInterval = 120L;
        } else {
            this.uploadInterval = uploadInterval;
        }
        this.cancelTimer();
        this.setIntervals(this.uploadInterval);
        this.timer = new Timer();
        this.timerTask = new HeartbeatTimerTask(this);
        this.timer.schedule(this.timerTask, 1000L, 1000L);
    }
    
    /**
     * Routes an event by type. data and ext are copied first, so the caller's maps are never
     * changed here, and a non-empty sdkName is added to ext as "sdknm". Each type either appends
     * JSON to its cache key or goes to a helper. A null data map is ignored.
     */
    public final void recordEvent(StatisticConstant.DataType type, String sdkName, Map data, Map ext)
    {
        Logger.debug("StatisticsService", "Static biz type :" + type);
        if (data == null)
        {
            Logger.warn("StatisticsService", "Static biz data is null !");
            return;
        }
        Map dataMap = new HashMap();
        dataMap.putAll(data);
        Map extMap = new HashMap();
        if (ext != null) {
            extMap.putAll(ext);
        }
        if (!TextUtils.isEmpty(sdkName)) {
            extMap.put("sdknm", sdkName);
        }
        switch (type)
        {
            // Opens a native page. It is added to pageList so a later ONPAUSE with the same "curl"
            // can merge and close it.
            case ONRESUME:
            {
                dataMap.put("viewtp", StatisticsTools.FROM_NATIVE);
                Logger.debug("StatisticsService", "pageinfo---onResume---start--");
                this.saveH5PageInfo();
                Logger.debug("StatisticsService", "pageinfo---onResume info--" + dataMap);
                if (dataMap.size() > 0)
                {
                    String curl = (String)dataMap.get("curl");
                    Logger.debug("StatisticsService", " pageName= " + curl);
                    // a page without name, or the same page as the last one, is not recorded again
                    boolean skip = true;
                    if (!TextUtils.isEmpty(curl))
                    {
                        synchronized (this.pageList)
                        {
                            if ((this.pageList != null) && (this.pageList.size() > 0))
                            {
                                String lastCurl = (String)((Map)this.pageList.get(this.pageList.size() - 1)).get("curl");
                                // With "home" as the last open page, another "home" is skipped and
                                // "detail" is recorded. A last entry without a curl never causes a
                                // skip.
                                skip = (!TextUtils.isEmpty(lastCurl)) && (curl.equals(lastCurl));
                            }
                            else
                            {
                                skip = false;
                            }
                        }
                    }
                    if (skip) {
                        // The break leaves the whole switch, so a skipped page also skips the end
                        // log.
                        break;
                    }
                    if (extMap.size() > 0) {
                        dataMap.put("ext", new JSONObject(extMap));
                    }
                    // pageNumber grows before it is written, so the first page of a session gets
                    // "sec" "1".
                    dataMap.put("it", StatisticsUtils.getCurrentTimestamp());
                    dataMap.put("furl", this.lastPageUrl);
                    this.pageNumber++;
                    dataMap.put("sec", "" + this.pageNumber);
                    // pageList keeps its own copy of the page fields.
                    Map pageMap = new HashMap();
                    pageMap.putAll(dataMap);
                    if (IdUtils.isPageInEnabled(this.appKey)) {
                        this.cache.appendValue("sa2_page_new", mapToJson(dataMap));
                    }
                    synchronized (this.pageList)
                    {
                        this.pageList.add(pageMap);
                    }
                    this.lastPageUrl = curl;
                }
                else
                {
                    Logger.warn("StatisticsService", "pageinfo---onResume- 数据有误");
                }
                Logger.debug("StatisticsService", "pageinfo---onResume---end--");
                break;
            }
            case ONPAUSE:
            {
                dataMap.put("viewtp", StatisticsTools.FROM_NATIVE);
                this.pagePause(dataMap, extMap);
                break;
            }
            case CUSTOMEEVENT:
                this.recordCustom(dataMap, extMap);
                break;
            case SERACH:
                Logger.debug("StatisticsService", "Static search biz start");
                if (dataMap.size() > 0)
                {
                    if (!TextUtils.isEmpty(this.userMode)) {
                        dataMap.put("um", this.userMode);
                    }
                    if (extMap.size() > 0) {
                        dataMap.put("ext", new JSONObject(extMap));
                    }
                    dataMap.put("ct", StatisticsUtils.getCurrentTimestamp());
                    dataMap.put("sec", "" + this.pageNumber);
                    this.cache.appendValue("sa2_search", mapToJson(dataMap));
                }
                else
                {
                    Logger.warn("StatisticsService", "Static search biz is 0");
                }
                Logger.debug("StatisticsService", "Static search biz end");
                break;
            // Register records carry only the data, "ct" and "sec"; ext and sdkName are not
            // written.
            case REGISTER:
                Logger.debug("StatisticsService", "Static register biz start");
                if (dataMap.size() > 0)
                {
                    dataMap.put("ct", StatisticsUtils.getCurrentTimestamp());
                    dataMap.put("sec", "" + this.pageNumber);
                    this.cache.appendValue("sa2_register", mapToJson(dataMap));
                }
                else
                {
                    Logger.warn("StatisticsService", "Static register biz is 0");
                }
                Logger.debug("StatisticsService", "Static register biz end");
                break;
            case CLICK:
            {
                dataMap.put("viewtp", StatisticsTools.FROM_NATIVE);
                this.recordClick(dataMap, extMap);
                break;
            }
            case EXPOSURE:
                Logger.debug("StatisticsService", "Static exposure biz start");
                if (dataMap.size() > 0)
                {
                    if (extMap.size() > 0) {
                        dataMap.put("ext", new JSONObject(extMap));
                    }
                    dataMap.put("ct", StatisticsUtils.getCurrentTimestamp());
                    dataMap.put("sec", "" + this.pageNumber);
                    this.cache.appendValue("sa2_exposure", mapToJson(dataMap));
                }
                else
                {
                    Logger.warn("StatisticsService", "Static exposure biz is 0");
                }
                Logger.debug("StatisticsService", "Static exposure biz end");
                break;
            case PLAY:
            {
                dataMap.put("viewtp", StatisticsTools.FROM_NATIVE);
                this.recordPlay(dataMap, extMap);
                break;
            }
            // Live play records are not cached. They are handed to PlayOnlineRunnable on the
            // executor as soon as they are recorded.
            case PLAYONLINE:
            {
                dataMap.put("viewtp", StatisticsTools.FROM_NATIVE);
                this.recordPlaying(dataMap, extMap);
                break;
            }
            case HEARTBEAT:
                Logger.debug("StatisticsService", "Static heart beat biz start");
                if (dataMap.size() > 0)
                {
                    if (extMap.size() > 0) {
                        dataMap.put("ext", new JSONObject(extMap));
                    }
                    dataMap.put("ct", StatisticsUtils.getCurrentTimestamp());
                    dataMap.put("sec", "" + this.pageNumber);
                    this.cache.appendValue("sa2_heartbeat", mapToJson(dataMap));
                }
                else
                {
                    Logger.warn("StatisticsService", "Static heart beat biz is 0");
                }
                Logger.debug("StatisticsService", "Static heart beat biz start");
                break;
            default:
                break;
        }
    }
    
    /**
     * A null or empty channel is stored as "", and buildSysData then leaves out "apcn".
     */
    public final void setChannel(String channel)
    {
        this.isUpdate = true;
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        this.channel = channel;
        Logger.info("StatisticsService", "down channel :" + channel);
    }
    
    /**
     * Does not set isUpdate: these values go into the app-time, search and play records, not into
     * sys.
     */
    public final void setControlMode(String controlMode, String userMode)
    {
        if (TextUtils.isEmpty(controlMode)) {
            controlMode = "";
        }
        this.controlMode = controlMode;
        if (TextUtils.isEmpty(userMode)) {
            userMode = "";
        }
        this.userMode = userMode;
        Logger.info("StatisticsService", "PPTVMode controlMode :" + controlMode + ",userMode :" + userMode);
    }
    
    /**
     * Any non-empty id sets loginType "1". Null ids are stored as "", and empty ones are left out
     * of sys.
     */
    public final void setLoginInfo(String memberId, String ppid, String loginId)
    {
        this.isUpdate = true;
        if ((TextUtils.isEmpty(memberId)) && (TextUtils.isEmpty(ppid)) && (TextUtils.isEmpty(loginId))) {
            this.loginType = "0";
        } else {
            this.loginType = "1";
        }
        this.memberId = memberId == null ? "" : memberId;
        this.ppId = ppid == null ? "" : ppid;
        this.loginId = loginId == null ? "" : loginId;
        Logger.info("StatisticsService", "snmemberId :" + memberId + ",ppid :" + ppid + ",loginId :" + loginId);
    }
    
    /**
     * Joins the five channels and any extra ones with "*@*", writing "null" for an empty entry.
     * ("a", "", "c", null, "e") with no extras gives "a*@*null*@*c*@*null*@*e" once the trailing
     * separator is cut at its last index.
     */
    public final void setSourceChannel(String accountChannel, String advertisingChannel, String searchChannel, String rssSubscribeChannel, String socialChannel, String... channels)
    {
        if ((!TextUtils.isEmpty(accountChannel)) || (!TextUtils.isEmpty(advertisingChannel)) || (!TextUtils.isEmpty(searchChannel)) || (!TextUtils.isEmpty(rssSubscribeChannel)) || (!TextUtils.isEmpty(socialChannel)) || (channels != null))
        {
            this.isUpdate = true;
            StringBuffer sf = new StringBuffer();
            String[] mainChannels = {accountChannel, advertisingChannel, searchChannel, rssSubscribeChannel, socialChannel};
            int mainLength = mainChannels.length;
            int index;
            for (index = 0; index < mainLength; index++)
            {
                String channel = mainChannels[index];
                if (TextUtils.isEmpty(channel)) {
                    channel = null;
                }
                sf.append(channel).append("*@*");
            }
            int length = channels.length;
            for (index = 0; index < length; index++)
            {
                String channel1 = channels[index];
                if (TextUtils.isEmpty(channel1)) {
                    channel1 = null;
                }
                sf.append(channel1).append("*@*");
            }
            this.sourceChannel = sf.toString();
            int lastLeng = this.sourceChannel.lastIndexOf("*@*");
            this.sourceChannel = this.sourceChannel.substring(0, lastLeng);
            Logger.info("StatisticsService", "sourceChannel = " + this.sourceChannel);
        }
    }
    
    /**
     * All arguments go to CustomEventRunnable on the request executor; this method does no work
     * itself.
     */
    public final void upload(String content, String moduleName, String[] eventName, String[] ext, SendResultCallback callback)
    {
        this.requestExecutor.execute(new CustomEventRunnable(this, callback, eventName, ext, moduleName, content));
    }
    
    /**
     * Opens an H5 page. The input "curl" becomes "pageurl", and "pn" becomes both "curl" and the
     * next "furl". The open record is held in h5PageInfo and not yet cached. The next page event
     * or save() closes it with "ot" into sa2_page.
     */
    public final void onPageInfo(Map onPageMap)
    {
        Logger.debug("StatisticsService", "pageinfo---onPageInfo---start--");
        this.saveH5PageInfo();
        if (onPageMap.size() > 0)
        {
            String curl = (String)onPageMap.get("curl");
            if (TextUtils.isEmpty(curl)) {
                return;
            }
            Map pageInfoMap = new HashMap();
            pageInfoMap.put("pageurl", curl);
            String it = StatisticsUtils.getCurrentTimestamp();
            pageInfoMap.put("it", it);
            curl = (String)onPageMap.get("pn");
            pageInfoMap.put("curl", curl);
            String furl = this.lastPageUrl;
            pageInfoMap.put("furl", furl);
            this.lastPageUrl = curl;
            this.pageNumber++;
            pageInfoMap.put("sec", "" + this.pageNumber);
            pageInfoMap.put("viewtp", onPageMap.get("viewtp"));
            boolean currentCheckTime = IdUtils.isPageInEnabled(this.appKey);
            if (currentCheckTime) {
                this.cache.appendValue("sa2_page_new", mapToJson(pageInfoMap));
            }
            onPageMap.get("ext");
            // The ad type comes from the map StatisticsUtils.getJsonMap returns, not from the
            // caller's ext.
            Map extMap = StatisticsUtils.getJsonMap();
            String adtype = (String)extMap.get("_snadtp");
            if (!TextUtils.isEmpty(adtype))
            {
                HashMap adtypeMap = new HashMap();
                adtypeMap.put("adtype", adtype);
                pageInfoMap.put("ext", new JSONObject(adtypeMap));
            }
            this.h5PageInfo = pageInfoMap;
        }
        else
        {
            Logger.warn("StatisticsService", "pageinfo---onPageInfo- 数据有误");
        }
        Logger.debug("StatisticsService", "pageinfo---onPageInfo---end--");
    }
    
    /**
     * Writes its keys into the given map itself, then appends the map to sa2_play. "um" is added
     * when a user mode is set.
     */
    public final void recordPlay(Map play, Map ext)
    {
        Logger.debug("StatisticsService", "Static play biz start");
        if (play.size() > 0)
        {
            if ((ext != null) && (ext.size() > 0)) {
                play.put("ext", new JSONObject(ext));
            }
            if (!TextUtils.isEmpty(this.userMode)) {
                play.put("um", this.userMode);
            }
            String ct = StatisticsUtils.getCurrentTimestamp();
            play.put("ct", ct);
            play.put("sec", "" + this.pageNumber);
            this.cache.appendValue("sa2_play", mapToJson(play));
        }
        else
        {
            Logger.warn("StatisticsService", "Static play biz is 0");
        }
        Logger.debug("StatisticsService", "Static play biz end");
    }
    
    public final void setH5PvEnabled(boolean isEnabled)
    {
        this.isH5PvEnabled = isEnabled;
        JSBridgeWebChromeClient.enabled = isEnabled;
    }
    
    /**
     * Leaving the background starts the timer if it is missing. A gap of more than 30 seconds
     * since the last exit also starts a new session: with lastExitTime 0 after a cold start, the
     * first call always does.
     */
    public final void onForeground()
    {
        Logger.debug("StatisticsService", "bgFlag :" + this.isBackground);
        if (this.isBackground)
        {
            this.isBackground = false;
            if ((this.timer == null) || (this.timerTask == null)) {
                this.startTimer(this.uploadInterval);
            }
            // a new session starts after more than 30 seconds in the background
            if (System.currentTimeMillis() - this.lastExitTime > 30000L)
            {
                this.isUpdate = true;
                this.sessionId = IdUtils.createSessionId(this.deviceId);
                this.pageNumber = 0;
                Logger.info("StatisticsService", "setSessionID--called:" + this.sessionId);
            }
        }
        // The start record is written once per foreground session. While the config flag is still
        // empty, FlushRunnable is also queued.
        if (TextUtils.isEmpty(this.appStartTime))
        {
            this.appStartTime = StatisticsUtils.getCurrentTimestamp();
            this.saveAppTime(true);
            if (TextUtils.isEmpty(this.cache.getPref("sa2_initconfigflag"))) {
                this.requestExecutor.execute(new FlushRunnable(this));
            }
        }
    }
    
    public final void setAppKey(String appKey)
    {
        this.isUpdate = true;
        this.appKey = appKey;
        Logger.info("StatisticsService", "app key :" + appKey);
    }
    
    /**
     * Stores the caller's map itself. A null map is ignored and keeps the previous info.
     */
    public final void setExtraInfo(Map info)
    {
        if (info != null)
        {
            this.isUpdate = true;
            this.extraInfo = info;
        }
    }
    
    /**
     * Like recordPlay, it writes into the caller's map, but without "um" and with no cache write.
     */
    public final void recordPlaying(Map play, Map ext)
    {
        Logger.debug("StatisticsService", "Static playing biz start");
        if (play.size() > 0)
        {
            if ((ext != null) && (ext.size() > 0)) {
                play.put("ext", new JSONObject(ext));
            }
            String ct = StatisticsUtils.getCurrentTimestamp();
            play.put("ct", ct);
            play.put("sec", "" + this.pageNumber);
            String playStr = mapToJson(play);
            this.requestExecutor.execute(new PlayOnlineRunnable(this, playStr));
        }
        else
        {
            Logger.warn("StatisticsService", "Static play biz is 0");
        }
        Logger.debug("StatisticsService", "Static playing biz end");
    }
    
    /**
     * Always returns true. Only when H5 tracking is on and defaultValue is one of the four listed
     * codes is message parsed on the H5 thread pool.
     */
    public final boolean onJsPrompt(String message, String defaultValue)
    {
        Logger.info("StatisticsService", "JsPrompt defaultValue = " + defaultValue + ",message=" + message);
        
        Logger.info("StatisticsService", "useArraysBinarySearch isH5PV = " + this.isH5PvEnabled);
        if ((this.isH5PvEnabled) && (!TextUtils.isEmpty(defaultValue)))
        {
            String[] types = {"1", "2","14", "15"};
            if (Arrays.asList(types).contains(defaultValue)) {
                H5ThreadPool.getInstance().getExecutor().execute(new H5ParseRunnable(this, message));
            }
            return true;
        }
        return true;
    }
    
    /**
     * Synchronized, so two sends never interleave. Sys data is persisted first so records loaded
     * below are stamped with current fields. If any key held data, sys is rebuilt, queued failures
     * are added after the fresh records, and everything is posted to the configured URL. Queued
     * records are retried only when fresh data exists.
     */
    protected final synchronized void sendData()
    {
        this.saveSysDataIfUpdated();
        // Preferences' writes lock the cache too, so no record lands between a read and its clear.
        synchronized (this.cache)
        {
            this.loadPendingData();
        }
        if (this.hasPendingData)
        {
            Logger.debug("StatisticsService", "sendData sendType = " + this.sendType);
            this.hasPendingData = false;
            this.buildSysData();
            this.restoreSendQueue();
            this.sendBatch(this.loadConfig(), this.pendingData);
            this.clearSessionCache();
        }
    }
    
    public final void setTerminalType(String type)
    {
        this.isUpdate = true;
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        this.terminalType = type;
        Logger.info("StatisticsService", "terminal type :" + type);
    }
    
    /**
     * Stored as "x;y", for example "1.5;2.5". If either part is empty the location is cleared and
     * "loc" is left out of sys.
     */
    public final void setLocation(String x, String y)
    {
        this.isUpdate = true;
        if ((!TextUtils.isEmpty(x)) && (!TextUtils.isEmpty(y))) {
            this.location = (x + ";" + y);
        } else {
            this.location = "";
        }
        Logger.info("StatisticsService", "location :" + this.location);
    }
    
    /**
     * A null map adds nothing. Keys from earlier calls stay, and later values replace earlier
     * ones.
     */
    public final void setLogoutExtra(Map extra)
    {
        if (extra == null) {
            extra = new HashMap();
        }
        this.logoutExtra.putAll(extra);
        Logger.debug("StatisticsService", "logout ext map :" + this.logoutExtra);
    }
    
    /**
     * Writes ext, "ct" and "sec" into the given map itself, then appends it to sa2_click.
     */
    public final void recordClick(Map click, Map ext)
    {
        Logger.debug("StatisticsService", "Static click biz start");
        if (click.size() > 0)
        {
            if ((ext != null) && (ext.size() > 0)) {
                click.put("ext", new JSONObject(ext));
            }
            String ct = StatisticsUtils.getCurrentTimestamp();
            click.put("ct", ct);
            click.put("sec", "" + this.pageNumber);
            this.cache.appendValue("sa2_click", mapToJson(click));
        }
        else
        {
            Logger.warn("StatisticsService", "Static click biz is 0");
        }
        Logger.debug("StatisticsService", "Static click biz end");
    }
    
    /**
     * Clears the login fields and login mode; ppUid and the phone number are kept.
     */
    public final void onSignOut()
    {
        this.isUpdate = true;
        this.loginType = "0";
        this.loginId = "";
        this.ppId = "";
        this.memberId = "";
        this.loginMode = "";
        Logger.info("StatisticsService", "sign out and login type is 0");
    }
    
    /**
     * Does not set isUpdate, because the start type only appears as "apstp" in app-time records.
     */
    public final void setStartType(String startType)
    {
        if (TextUtils.isEmpty(startType)) {
            startType = "";
        }
        this.startType = startType;
        Logger.info("StatisticsService", "start type :" + startType);
    }
    
    /**
     * Writes ext, "ct" and "sec" into the given map itself, then appends it to sa2_customevent.
     */
    public final void recordCustom(Map custom, Map ext)
    {
        Logger.debug("StatisticsService", "Static custom biz start");
        if (custom.size() > 0)
        {
            if ((ext != null) && (ext.size() > 0)) {
                custom.put("ext", new JSONObject(ext));
            }
            String ct = StatisticsUtils.getCurrentTimestamp();
            custom.put("ct", ct);
            custom.put("sec", "" + this.pageNumber);
            this.cache.appendValue("sa2_customevent", mapToJson(custom));
        }
        else
        {
            Logger.warn("StatisticsService", "Static custom biz is 0");
        }
        Logger.debug("StatisticsService", "Static custom biz end");
    }
    
    /**
     * The login mode is sent in sys ext as "login_mode", so changing it marks sys for a rebuild.
     */
    public final void setLoginMode(String loginMode)
    {
        this.isUpdate = true;
        if (TextUtils.isEmpty(loginMode)) {
            loginMode = "";
        }
        this.loginMode = loginMode;
        Logger.info("StatisticsService", "login mode :" + loginMode);
    }
    
    public final void setPhoneNumber(String phoneNumber)
    {
        this.isUpdate = true;
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        this.phoneNumber = phoneNumber;
        Logger.info("StatisticsService", "phone number :" + phoneNumber);
    }
    
    public final void setVipType(String vipType)
    {
        this.isUpdate = true;
        if (TextUtils.isEmpty(vipType)) {
            vipType = "";
        }
        Logger.info("StatisticsService", "vip type :" + vipType);
        this.vipType = vipType;
    }
    
    /**
     * A null id is stored as ""; a non-empty one appears in sys ext as "ppuid".
     */
    public final void setPpUid(String ppUid)
    {
        this.isUpdate = true;
        this.ppUid = ppUid == null ? "" : ppUid;
        Logger.info("StatisticsService", "pp uid :" + ppUid);
    }
    
    /**
     * Runs send and custom-event work off the caller's thread.
     */
    private TaskExecutor requestExecutor;
    
    RequestService httpHelper;
    
    /**
     * Native pages opened and not yet paused. Every access is guarded by synchronizing on the
     * list.
     */
    private List pageList;
    
    /**
     * Backs all persisted state. sendData locks on it while reading and clearing the cache keys.
     */
    private Preferences cache;
    
    public Context context;
}
