/*
 * Process-wide holder of one request queue. It builds the config and log-upload requests and waits
 * on them synchronously, so its callers block. The environment field picks the sit, pre or prd
 * variant in both getServerUrl and fetchConfig. Failures are turned into return values: null
 * config or false upload. getErrorCode decides whether a failure is logged as an HTTP status
 * warning or as an error.
 */
package com.mivaro.newstatistics.httputils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.newstatistics.a.a.JsonObjectRequest;
import com.mivaro.newstatistics.a.a.RequestFuture;
import com.mivaro.newstatistics.a.a.RequestQueueFactory;
import com.mivaro.newstatistics.a.Request;
import com.mivaro.newstatistics.a.RequestQueue;
import com.mivaro.newstatistics.a.RequestError;
import com.mivaro.newstatistics.tools.Logger;
import com.mivaro.newstatistics.tools.Preferences;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class RequestService {
    private static final String TAG = "VolleyService";
    private static RequestService instance;
    /**
     * 0 selects the sit entries and 2 the pre entries; any other value, including the default 1,
     * selects prd.
     */
    private int environment = 1;
    /**
     * Read only through isActive and set by setPauseState.
     */
    private int pauseState = 0;
    private RequestQueue requestQueue;

    private RequestService(Context context) {
        requestQueue = RequestQueueFactory.newRequestQueue(context);
    }

    /**
     * Returns the code carried by a RequestError cause, or -1 when the cause is another type or carries none.
     */
    private static int getErrorCode(Throwable e) {
        // -1 doubles as "no HTTP status"; fetchConfig and uploadLog test for it to choose between
        // a warning and an error log.
        int errorCode = -1;

        // Only the direct cause is inspected, so a RequestError passed in itself, or nested
        // deeper, yields -1.
        Throwable cause = e.getCause();
        if (cause instanceof RequestError) {
            RequestError error = (RequestError) cause;
            if (error.response != null) {
                errorCode = error.response.statusCode;
            }
        }

        return errorCode;
    }


    /**
     * Lazily creates the shared instance; the context only matters on the first call, and later
     * arguments are ignored.
     */
    public static RequestService getInstance(Context context) {
        if (null == instance) {
            instance = new RequestService(context);
        }

        return instance;
    }

    // true while the pause state is 0
    private boolean isActive() {
        return 0 == pauseState;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm.getActiveNetworkInfo();

            // A connecting network counts as available as well as a connected one; a null active
            // network counts as offline.
            if (null != active && active.isConnectedOrConnecting()) {
                isAvailable = true;
            } else {
                Logger.info(TAG, "ConnectivityManager says we are not online");
            }
        } catch (SecurityException e) {
            Logger.warn(TAG, "Don't have permission to check connectivity, will assume we are online");
            isAvailable = true;
        }

        return isAvailable;
    }

    public final String getServerUrl(Preferences prefs) {
        String url;
        switch (environment) {
            case 0:
                url = prefs.getPref("sa2_sitUrl");
                break;
            case 2:
                url = prefs.getPref("sa2_preUrl");
                break;
            default:
                url = prefs.getPref("sa2_prdUrl");
        }

        String protocol = "https://";
        return TextUtils.isEmpty(url) ? "" : new StringBuilder(protocol).append(url).toString();
    }

    public final JSONObject fetchConfig(String appkey) {
        JSONObject config = null;

        try {
            StringBuilder sb = new StringBuilder("https://");
            int i = environment;
            switch (i) {
                case 0:
                    sb.append("clicksit.stats.example/");
                    break;

                case 2:
                    sb.append("clickpre.stats.example/");
                    break;

                default:
                    sb.append("click.stats.example/");
                    break;
            }
            // The appkey is appended unencoded as the i parameter.
            String url = sb.append("sa/conf/appSDKConfig.gif?i=").append(appkey).toString();
            Logger.debug(TAG, "config url : " + url);

            RequestFuture future = RequestFuture.newFuture();

            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException e) {
                Logger.error("SSLHttpsUtils", e.toString(), e);
            } catch (KeyManagementException e) {
                Logger.error("SSLHttpsUtils", e.toString(), e);
            }
            // If getInstance or init threw, getSocketFactory fails here and the outer catch
            // returns null. Otherwise the factory becomes the process-wide default for every later
            // HttpsURLConnection, not just this request.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            Request request = new JsonObjectRequest(url, future, future, (byte) 0);
            request.noCache();
            requestQueue.add(request);
            // Blocks the calling thread for up to 10 seconds; a timeout or failure lands in the
            // catch and leaves config null.
            config = (JSONObject) future.get(10L, TimeUnit.SECONDS);

            Logger.debug(TAG, "response config result : " + config);
        } catch (Throwable e) {
            int errorCode = getErrorCode(e);
            if (errorCode != -1) {
                Logger.warn(TAG, "response config error code : " + errorCode);
            } else {
                Logger.error(TAG, "has't response config code;" + e.toString(), e);
            }
        }

        return config;
    }

    public final void setEnvironment(int mode) {
        environment = mode;
    }

    public final boolean uploadLog(String url, Map data) {
        // Null data, or a missing or empty t, sends nothing and still returns true.
        boolean isSuccess = true;
        if (null != data) {
            String p = (String) data.get("t");
            if (!TextUtils.isEmpty(p)) {
                // Copied, so later changes the caller makes to data do not reach the request's
                // params.
                Map params = new HashMap(data);
                url = new StringBuilder(url).append("?t=").append(p).toString();
                Logger.debug(TAG, "upload log url : " + url);
                Logger.debug(TAG, "upload log sys : " + (String) params.get("sys"));
                Logger.debug(TAG, "upload log biz : " + (String) params.get("biz"));
                try {
                    RequestFuture future = RequestFuture.newFuture();

                    Request request = new LogUploadRequest(this, url, future, future, params);
                    request.noCache();
                    requestQueue.add(request);
                    // Waits up to 5 seconds. Any exception, including a timeout, makes the result
                    // false whether or not a status code is found.
                    String result = (String) future.get(5L, TimeUnit.SECONDS);
                    Logger.debug(TAG, "upload response success " + result);
                    isSuccess = true;
                } catch (Throwable e) {
                    int errorCode = getErrorCode(e);
                    if (-1 == errorCode) {
                        isSuccess = false;
                        Logger.error(TAG, "has't response sdk code;" + e.toString(), e);
                    } else {
                        isSuccess = false;
                        Logger.warn(TAG, "response sdk error code:" + errorCode);
                    }
                }

            }
        }

        return isSuccess;
    }

    /**
     * Any nonzero state makes isActive false.
     */
    public final void setPauseState(int state) {
        pauseState = state;
    }

}
