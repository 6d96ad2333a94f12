/*
 * Sends third-party ad monitoring URLs as fire-and-forget HTTP GETs. sendMonitors splits a
 * '|'-joined list, lets MonitorSdk claim each URL, and starts one thread per unclaimed URL. That
 * thread's run splits its own string again and sends each part through sendSingleMonitor, which
 * logs and records the response and shuts down the client's connection manager in a finally block.
 * Failures are only logged and are never retried or reported to the caller.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.android.ad.HttpClientFactory;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ResponseRecorder;
import com.zalnera.androidpad.ad.monitor.MonitorSdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 用于发送监测Url的线程
 * 
 */
public class AdView$SendMonitorRequest extends Thread {
    private final String urls;
    private final String logTag = "SendMonitorRequest";
    private final Context context;

    public AdView$SendMonitorRequest(String urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    /**
     * islast is passed only to MonitorSdk.handle, and URLs it handles are not sent here. Example:
     * for "a|b", if MonitorSdk handles a, one thread starts for b.
     */
    public static void sendMonitors(Context context, String urls,
                                    String islast) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        String[] monitors = splitUrls(urls);
        for (String monitor : monitors) {
            if (!MonitorSdk.handle(context, monitor, islast)) {
                new AdView$SendMonitorRequest(monitor, context).start();
            }
        }
    }

    /**
     * Returns null for null or empty input. String.split drops trailing empty parts, so "a|b|"
     * gives two entries, but an empty middle part as in "a||b" is kept and later fails the URL
     * check.
     */
    public static String[] splitUrls(String urls) {
        String[] monitors = null;
        if (urls != null && !urls.equals("")) {
            Logger.error("lihua url:" + urls);
            monitors = urls.split("\\|");
            Logger.debug("lihua urls.length:" + monitors.length);
        }
        return monitors;
    }

    public void sendSingleMonitor(String monitor) {
        HttpClient httpClient = null;
        try {
            // URLUtil.isValidUrl rejects strings without a recognised scheme, and those are only
            // logged.
            if (URLUtil.isValidUrl(monitor)) {
                Logger.debug("lihua 发送第三方监测DAC:" + monitor);
                HttpGet httpRequest = new HttpGet(monitor);
                httpRequest.setHeader("user-agent",
                        NetworkUtil.userAgent);
                httpClient = HttpClientFactory.create(context, monitor,
                        httpRequest);
                // Blocks this worker thread until the server responds; the response is recorded
                // before its status is logged.
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                ResponseRecorder.record(context,monitor,httpResponse);
                Logger.debug("第三方监测发送完:" + monitor + "---"
                        + httpResponse.getStatusLine().getStatusCode());
            } else {
                Logger.debug("lihua 不合法的url:" + monitor);
            }
        } catch (Exception e) {
            Logger.debug("lihua 发送第三方检测失败" + monitor);
            Logger.logException(e.toString(), e);
        } finally {
            // Every client that was created has its connection manager shut down, whether the
            // request succeeded or threw.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    @Override
    public void run() {
        try {
            // sendMonitors constructs it with a single URL, so this split normally yields one
            // element. A '|'-joined string passed directly to the constructor is sent part by
            // part, in sequence, on this one thread.
            if (urls != null && !urls.equals("")) {
                String[] monitors = splitUrls(urls);
                for (int i = 0; i < monitors.length; i++) {
                    Logger.debug("lihua monitor:" + i + "---"
                            + monitors[i]);
                    sendSingleMonitor(monitors[i]);
                }
            }
        } catch (Exception e) {
            Logger.debug("发送第三方检测失败");
            Logger.logException(e.toString(), e);
        }

    }
}
