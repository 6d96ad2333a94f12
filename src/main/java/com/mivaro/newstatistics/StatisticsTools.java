/*
 * Static entry point of the statistics SDK. init() creates the singleton and returns its Build;
 * Build.start(Application) then sets up the shared RequestService and StatisticsService and
 * registers the activity tracker. Almost every other method forwards its arguments to one of those
 * two static services and does nothing while that service is null, that is, before start has run
 * with a non-empty app name. Methods for H5 data tag the caller's map with viewtp set to h5 before
 * forwarding, and custom events are tagged native. The deprecated setters have empty bodies.
 */
package com.mivaro.newstatistics;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.newstatistics.h5parse.JSBridgeWebChromeClient;
import com.mivaro.newstatistics.httputils.RequestService;
import com.mivaro.newstatistics.httputils.SendResultCallback;
import com.mivaro.newstatistics.tools.LogoutCallBackInterface;
import com.mivaro.newstatistics.tools.StatisticConstant;
import com.mivaro.newstatistics.tools.Logger;
import com.mivaro.newstatistics.tools.StatisticsService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsTools {
    public static String FROM_NATIVE = "native";
    /**
     * Set only in Build.start and null until then; the forwarding methods check it, but
     * ActivityLifecycleTracker reads it directly.
     */
    static StatisticsService mStatisticsService;
    /**
     * After start, only the https switch and environment setters reach this service.
     */
    static RequestService mVolley;
    private static String FROM_H5 = "h5";
    private static final String TAG = "StatisticsTools";
    /**
     * Created by the private constructor, so it stays null until init runs; every call to init
     * returns this same Build.
     */
    private static Build mBuild;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatisticsTools sStatisticsTools;

    private StatisticsTools() {
        mBuild = new Build();
    }

    /**
     * The first check skips locking once the instance exists; the second check inside the lock
     * stops two racing threads from each building an instance and replacing mBuild.
     */
    private static StatisticsTools getInstance() {
        if (sStatisticsTools == null) {
            synchronized (StatisticsTools.class) {
                if (sStatisticsTools == null) {
                    sStatisticsTools = new StatisticsTools();
                }
            }
        }
        return sStatisticsTools;
    }

    /**
     * Repeated calls return the same Build, so settings made on it carry over between calls.
     */
    public static Build init() {
        Log.i(TAG, "init statistics build");
        getInstance();
        return mBuild;
    }

    /**
     * Nothing is recorded unless curl holds a non-empty string; a curl value of another type
     * throws ClassCastException at the cast. The caller's map gains viewtp in place.
     */
    public static void onPageInfo(Map pageInfo) {
        if (mStatisticsService != null && pageInfo != null
                && !TextUtils.isEmpty((String) pageInfo.get("curl"))) {
            pageInfo.put("viewtp", FROM_H5);
            mStatisticsService.onPageInfo(pageInfo);
        }

    }

    /**
     * Returns false before start, otherwise whatever the service returns.
     */
    public static boolean onSDkJSPromt(String message, String value) {
        return mStatisticsService == null ? false : mStatisticsService.onJsPrompt(message, value);
    }

    /**
     * Before start the WebView is left unchanged; after it, any existing WebViewClient is
     * replaced, and a null chromeClient is replaced with the bridge's own client.
     */
    public static void registerBridge(Context context, WebView webView, WebChromeClient chromeClient) {
        if (mStatisticsService != null) {
            webView.setWebViewClient(new SakeyWebViewClient(webView));
            if (chromeClient == null) {
                webView.setWebChromeClient(new JSBridgeWebChromeClient());
            } else {
                webView.setWebChromeClient(chromeClient);
            }
        }

    }

    /**
     * A null map is still forwarded; only the viewtp tag is skipped. The same holds for the
     * online-play and click methods.
     */
    public static void sendH5Play(Map map) {
        if (mStatisticsService != null) {
            if (map != null) {
                map.put("viewtp", FROM_H5);
            }

            mStatisticsService.recordPlay(map, null);
        }

    }

    public static void sendH5PlayOnline(Map map) {
        if (mStatisticsService != null) {
            if (map != null) {
                map.put("viewtp", FROM_H5);
            }
            mStatisticsService.recordPlaying(map, null);
        }
    }

    /**
     * This only asks the service to save, the same call the tracker makes when the last activity
     * stops.
     */
    public static void setAppLogout(LogoutCallBackInterface callback, String info) {
        if (mStatisticsService != null) {
            Logger.debug("StatisticsService", "-setAppLogout()-");
            mStatisticsService.save();
        }

    }

    /**
     * This sends the same foreground signal that ActivityLifecycleTracker sends on each activity
     * start.
     */
    public static void setAppStart() {
        if (mStatisticsService != null) {
            Logger.debug("StatisticsService", "-setAppStart()-");
            mStatisticsService.onForeground();
        }

    }

    @Deprecated
    public static void setCPUInfo(String cpuInfo) {
    }

    @Deprecated
    public static void setContentFlag(String flag) {
    }

    /**
     * Nothing is recorded for a null or empty eventId. With eventId "e1", curl null and extra
     * null, the record is eid "e1", curl "", evi {} and viewtp native.
     */
    public static void setCustomeEvent(String eventId, String curl, Map extra) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            String viewType = FROM_NATIVE;
            if (!TextUtils.isEmpty(eventId)) {
                if (extra == null) {
                    extra = new HashMap();
                }

                String pageUrl = curl;
                if (TextUtils.isEmpty(curl)) {
                    pageUrl = "";
                }

                HashMap params = new HashMap();
                params.put("eid", eventId);
                params.put("curl", pageUrl);
                // extra is wrapped as a JSONObject so the whole map travels as one nested value
                // under evi.
                params.put("evi", new JSONObject(extra));
                params.put("viewtp", viewType);
                // An empty map goes in the slot where setH5CLick passes its extra map.
                service.recordCustom(params, new HashMap());
            }
        }

    }

    public static void setDownloadChannel(String id) {
        if (mStatisticsService != null) {
            mStatisticsService.setChannel(id);
        }
    }

    public static void setExtraParams(Map map) {
        if (mStatisticsService != null) {
            mStatisticsService.setExtraInfo(map);
        }

    }

    public static void setH5CLick(Map map, Map extra) {
        if (mStatisticsService != null) {
            if (map != null) {
                map.put("viewtp", FROM_H5);
            }
            mStatisticsService.recordClick(map, extra);
        }
    }

    /**
     * Runtime form of Build.setHttpsSwitch; it has no effect before start.
     */
    public static void setHttpsSwitch(int closeOrOpen) {
        if (mVolley != null) {
            mVolley.setPauseState(closeOrOpen);
        }

    }

    public static void setLocation(String latitude, String longitude) {
        if (mStatisticsService != null) {
            mStatisticsService.setLocation(latitude, longitude);
        }

    }

    public static void setLoginMode(String mode) {
        if (mStatisticsService != null) {
            mStatisticsService.setLoginMode(mode);
        }

    }

    @Deprecated
    public static void setMacValue(String mac) {
    }

    public static void setPPTVMode(String mode, String value) {
        if (mStatisticsService != null) {
            mStatisticsService.setControlMode(mode, value);
        }

    }

    public static void setPPuid(String ppuid) {
        if (mStatisticsService != null) {
            mStatisticsService.setPpUid(ppuid);
        }

    }

    public static void setPhoneCode(String phoneCode) {
        if (mStatisticsService != null) {
            mStatisticsService.setPhoneNumber(phoneCode);
        }

    }

    public static void setSNId(String snId, String account, String extra) {
        if (mStatisticsService != null) {
            mStatisticsService.setLoginInfo(snId, account, extra);
        }

    }

    public static void setSignOut() {
        if (mStatisticsService != null) {
            mStatisticsService.onSignOut();
        }

    }

    public static void setSourceChannel(String channel, String subChannel, String sourceId, String sourceType, String sourceName, String... extras) {
        if (mStatisticsService != null) {
            mStatisticsService.setSourceChannel(channel, subChannel, sourceId, sourceType, sourceName, extras);
        }

    }

    public static void setStartExtMap(Map extMap) {
        if (mStatisticsService != null) {
            mStatisticsService.setLogoutExtra(extMap);
        }

    }

    public static void setStartType(String startType) {
        if (mStatisticsService != null) {
            mStatisticsService.setStartType(startType);
        }

    }

    public static void setTerminalType(String terminalType) {
        if (mStatisticsService != null) {
            mStatisticsService.setTerminalType(terminalType);
        }

    }

    /**
     * keys and values are each split on the literal separator $@$, with null treated as empty, so
     * an empty input yields one empty element. With keys "a$@$b" and values "1$@$2", the arrays
     * are [a, b] and [1, 2]; the arrays can differ in length when the inputs have different part
     * counts.
     */
    public static void setTimelyCustomEvent(SendResultCallback callback, String eventId, String curl, String keys, String values) {
        StatisticsService service;
        if (mStatisticsService != null) {
            service = mStatisticsService;
            String valueText = "";
            String[] keyArray = (keys == null ? "" : keys).split("\\$@\\$");
            if (values != null) {
                valueText = values;
            }
            String[] valueArray = valueText.split("\\$@\\$");
            service.upload(eventId, curl, keyArray, valueArray, callback);
        }

    }

    public static void setTimelySendMode(long timedspan) {
        if (mStatisticsService != null) {
            mStatisticsService.startTimer(timedspan);
        }

    }

    /**
     * fragment must be non-null here, because getActivity is called on it before the event is
     * recorded.
     */
    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType typeEnum, String eventid, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, eventid, extra, extinfo);
        }

    }

    /**
     * The shorter overloads pass an empty eventid and, when extinfo is missing, null for it.
     */
    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType typeEnum, Map extra) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, "", extra, null);
        }

    }

    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType typeEnum, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, "", extra, extinfo);
        }

    }

    /**
     * The Context overloads record the same events as the Fragment overloads but make no call on
     * their first argument.
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType typeEnum, String eventid, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            mStatisticsService.recordEvent(typeEnum, eventid, extra, extinfo);
        }

    }

    public static void setTypeParams(Context context, StatisticConstant.DataType typeEnum, Map extra) {
        if (mStatisticsService != null) {
            mStatisticsService.recordEvent(typeEnum, "", extra, null);
        }

    }

    public static void setTypeParams(Context context, StatisticConstant.DataType typeEnum, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            mStatisticsService.recordEvent(typeEnum, "", extra, extinfo);
        }

    }

    /**
     * These support-library Fragment overloads mirror the framework Fragment overloads above.
     */
    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType typeEnum, String eventid, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, eventid, extra, extinfo);
        }

    }

    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType typeEnum, Map extra) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, "", extra, null);
        }

    }

    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType typeEnum, Map extra, Map extinfo) {
        if (mStatisticsService != null) {
            StatisticsService service = mStatisticsService;
            fragment.getActivity();
            service.recordEvent(typeEnum, "", extra, extinfo);
        }

    }

    /**
     * Runtime form of Build.setUrlsitOrprd; it has no effect before start.
     */
    public static void setUrlsitOrprd(int environment) {
        if (mVolley != null) {
            mVolley.setEnvironment(environment);
        }

    }

    public static void setVipType(String vipType) {
        if (mStatisticsService != null) {
            mStatisticsService.setVipType(vipType);
        }

    }

    /**
     * Collects settings for start; each setter returns this for chaining, and only the values set
     * when start runs are applied.
     */
    public static class Build {
        /**
         * Passed to RequestService.setPauseState in start; it stays 0 unless setHttpsSwitch is
         * called.
         */
        private int httpCode = 0;
        private boolean isDebug;
        private String appName = "";
        /**
         * Passed to RequestService.setEnvironment in start; the default is 1.
         */
        private int prdorsit = 1;
        private boolean hasH5PV = false;
        private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

        // 构造函数
        public Build() {
            // The tracker is built with the Build, before any service exists, and is registered
            // only in start.
            mLifecycleCallbacks = new ActivityLifecycleTracker(this);
        }

        public Build enableDebug(boolean enableLog) {
            this.isDebug = enableLog;
            return this;
        }
        public Build enableH5PV(boolean hasH5PV) {
            this.hasH5PV = hasH5PV;
            return this;
        }

        public Build setAppName(final String appName) {
            this.appName = appName;
            return this;
        }

        public Build setHttpsSwitch(int closeOrOpen) {
            this.httpCode = closeOrOpen;
            return this;
        }

        public Build setUrlsitOrprd(int environment) {
            this.prdorsit = environment;
            return this;
        }

        public void start(Application app) {
            Log.i("StatisticsTools", "start statistics");
            // A null or empty app name stops start here and leaves both services null, so every
            // forwarding method stays a no-op.
            if (TextUtils.isEmpty(appName)) {
                Log.w("StatisticsTools", "appKey 参数有误，检查后重试！");
            } else {
                Context context = app.getApplicationContext();
                // The services must be configured before the tracker is registered below, because
                // the tracker calls mStatisticsService without a null check.
                Logger.setDebugEnabled(isDebug);
                StatisticsTools.mVolley = RequestService.getInstance(context);
                StatisticsTools.mVolley.setPauseState(httpCode);
                StatisticsTools.mVolley.setEnvironment(prdorsit);
                StatisticsTools.mStatisticsService = StatisticsService.getInstance(context);
                // The app name becomes the service's app key, which is why the warning above
                // speaks of appKey.
                StatisticsTools.mStatisticsService.setAppKey(appName);
                StatisticsTools.mStatisticsService.setH5PvEnabled(hasH5PV);
                // register activity Life Circle
                app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
                Log.i("StatisticsTools", "start statistics finish");
            }
        }
    }

}
