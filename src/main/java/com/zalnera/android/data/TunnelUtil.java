package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.util.NetworkUtils;

/** The kind of network the app is on, as the web pages are told: "wifi", "mobile" or "none". */
public class TunnelUtil {

    private TunnelUtil() {
    }

    public static String getTunnel() {
        Context context = AbstractDataHandler.appContext;
        if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return "none";
        }
        return NetworkUtils.isWifiNetwork(context) ? "wifi" : "mobile";
    }
}
