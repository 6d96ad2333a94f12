package com.zalnera.android.data.proxy;

import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;

/**
 * Sends the HTTP traffic of the app's web views through a proxy, by the process's proxy
 * properties, and takes it off again. The application class names whose web views they are.
 */
public class ProxyHelper {

    private ProxyHelper() {
    }

    public static void attach(WebView webView, String host, int port, String applicationClass) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        LogUtils.debug("web proxy on for " + applicationClass + ": " + host + ":" + port);
        if (webView != null) {
            webView.reload();
        }
    }

    public static void detach(WebView webView, String applicationClass) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        LogUtils.debug("web proxy off for " + applicationClass);
    }
}
