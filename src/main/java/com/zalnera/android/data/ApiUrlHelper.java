/*
 * Keeps a ppi in shared preferences and adds it, with the app and device fields, to request
 * parameters. init and onNetworkAvailable start fetchPpi, which runs PpiHandler on ThreadPool and
 * stores a non-empty ppi. appendParams fills a Bundle, getCommonParams turns it into an encoded
 * query tail, and the three other getters return that same string. Until a fetch succeeds,
 * requests go out without the ppi key.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.PpiHandler;
import com.zalnera.android.data.handler.PpiInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.net.URLEncoder;

/**
 * The common parameters of the API requests: the app, its version, the device and the ppi the
 * video service gave this device. init fetches the ppi; onNetworkAvailable fetches it again while
 * it is missing.
 */
public class ApiUrlHelper {

    private static final String PREFS = "api_url_helper";
    private static final String PPI = "ppi";

    /**
     * Volatile so that the pool thread's reset is seen by other callers; reset in finally so that
     * a failed fetch lets the next call try again.
     */
    private static volatile boolean fetching;

    private ApiUrlHelper() {
    }

    public static void init(Context context) {
        // The application context keeps the background task from holding an activity.
        fetchPpi(context.getApplicationContext());
    }

    public static void onNetworkAvailable(Context context) {
        // Only an empty stored ppi starts a fetch; a stored one is not refreshed here.
        if (TextUtils.isEmpty(getPpi(context))) {
            fetchPpi(context.getApplicationContext());
        }
    }

    private static void fetchPpi(final Context context) {
        if (fetching) {
            return;
        }
        fetching = true;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle b = new Bundle();
                    b.putString("deviceid", DataCommon.getDeviceId(context));
                    b.putString("appplt", DataCommon.getAppPlt());
                    b.putString("appver", DataCommon.getVersionName(context));
                    PpiInfo info = (PpiInfo) new PpiHandler(b).execute();
                    // A null reply or empty ppi leaves the stored value as it was.
                    if (info != null && !TextUtils.isEmpty(info.getPpi())) {
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(PPI, info.getPpi()).commit();
                    }
                } catch (Exception e) {
                    LogUtils.error("ppi not fetched: " + e);
                } finally {
                    fetching = false;
                }
            }
        });
    }

    /** The ppi, or "" before the service gave one. */
    public static String getPpi(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PPI, "");
    }

    public static void appendParams(Bundle bundle, Context context) {
        if (bundle == null) {
            return;
        }
        bundle.putString("appid", context.getPackageName());
        bundle.putString("appver", DataCommon.getVersionName(context));
        bundle.putString("appplt", DataCommon.getAppPlt());
        bundle.putString("deviceid", DataCommon.getDeviceId(context));
        String ppi = getPpi(context);
        // An empty ppi is left out instead of being sent as "ppi=".
        if (!TextUtils.isEmpty(ppi)) {
            bundle.putString(PPI, ppi);
        }
    }

    /** The parameters as a query part starting with '&'. */
    public static String getCommonParams(Context context) {
        Bundle b = new Bundle();
        appendParams(b, context);
        StringBuilder sb = new StringBuilder();
        // The pairs follow the Bundle's key set, which need not keep the put order above.
        for (String key : b.keySet()) {
            String value = b.getString(key);
            try {
                // If encoding throws, the raw value is appended; otherwise "1.2 beta" becomes
                // "1.2+beta".
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
            sb.append('&').append(key).append('=').append(value);
        }
        return sb.toString();
    }

    public static String getUrlParams(Context context) {
        return getCommonParams(context);
    }

    public static String getCommonUrlParams(Context context) {
        return getCommonParams(context);
    }

    public static String getApiParams(Context context) {
        return getCommonParams(context);
    }
}
