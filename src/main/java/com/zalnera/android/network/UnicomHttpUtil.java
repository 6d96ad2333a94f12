/*
 * Rewrites request URLs so that traffic goes to a configured unicom IP instead of the named host,
 * and moves the original host (and port) into the Host header. Each builder first falls back to
 * AbstractDataHandler.appContext when given a null context. It then checks useUnicomIp and
 * needReplace, and only when both pass does it swap the first occurrence of the host text in the
 * URL for the IP. Hosts in unicomHosts, numeric hosts and every host while ProxySettings reports a
 * proxy are left untouched. The same steps are repeated for Apache HttpGet, HttpPost and
 * HttpDelete objects and for a plain URLConnection.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class UnicomHttpUtil {

    /**
     * Hosts that are never rewritten, even when every other condition for using the unicom IP
     * holds; the lookup is an exact, case-sensitive string match.
     */
    private static final String[] unicomHosts = new String[] {"billing.uc.video.example", "livecenter.video.example", "cover.api.video.example", "so.api.video.example", "app.aplus.video.example", "way.video.example", "mtbu.api.video.example"};

    private static boolean needReplace(String host) {
        return host != null && !ProxySettings.isProxyOpened() && !host.matches("[0-9\\.]*") && !isUnicomHost(host);
    }

    private static boolean isUnicomHost(String host) {
        boolean ret = false;
        for (String unicomHost: unicomHosts) {
            if (unicomHost != null && unicomHost.equals(host)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Changes an already built request in place rather than creating one; nothing changes unless
     * the rewritten URL differs from the original.
     */
    public static void fixHttpGet(HttpGet httpGet, Context context, String url) {
        if (context == null) context = AbstractDataHandler.appContext;
        if (url != null && context != null && useUnicomIp(context)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (needReplace(host)) {
                // With an explicit port the port is replaced together with the host: for host h
                // and port 8080 the text "h:8080" gives way to the IP and becomes the Host header
                // value.
                if (uri.getPort() > 0) {
                    host += ":" + uri.getPort();
                }
                String fixUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
                if (fixUrl != null && !fixUrl.equals(url)) {
                    httpGet.setHeader("Host", host);
                    // If the rewritten string is not a valid URI the exception is swallowed and
                    // the request keeps its original URI.
                    try {
                        httpGet.setURI(new URI(fixUrl));
                    } catch (Exception  e) {
                    }
                }
            }
        }
    }

    /**
     * The Host property is added only on the rewrite path; when useUnicomIp holds but needReplace
     * rejects the host, the early return gives a plain connection to the original URL.
     */
    public static URLConnection getConntion(String url, Context context) throws MalformedURLException, IOException {
        if (context == null) context = AbstractDataHandler.appContext;
        String host = null;
        if (url != null && context != null && useUnicomIp(context)) {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            if (needReplace(host)) {
                if (uri.getPort() > 0) {
                    host += ":" + uri.getPort();
                }
                url = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
                LogUtils.error("url fixtounicom:" + url);
            } else {
                return new URL(url).openConnection();
            }
        }
        URLConnection urlConnection = new URL(url).openConnection();
        // host stays null when useUnicomIp fails, so no Host property is set then.
        if (host != null) {
            urlConnection.addRequestProperty("Host", host);
        }
        return urlConnection;
    }

    /**
     * Builds a DELETE for the URL rewritten to the unicom IP with a Host header when useUnicomIp
     * and needReplace both pass, otherwise for the URL unchanged.
     */
    public static HttpDelete getHttpDelete(String url, Context context) {
        if (context == null) context = AbstractDataHandler.appContext;
        HttpDelete httpDelete;
        if (url != null && context != null && useUnicomIp(context)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (needReplace(host)) {
                if (uri.getPort() > 0) {
                    host += ":" + uri.getPort();
                }
                String fixUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
                httpDelete = new HttpDelete(fixUrl);
                httpDelete.addHeader("Host", host);
                LogUtils.error("url fixtounicom:" + fixUrl);
            } else {
                httpDelete = new HttpDelete(url);
            }
        } else {
            httpDelete = new HttpDelete(url);
        }
        return httpDelete;
    }

    /**
     * Same decision as getHttpDelete, producing a GET; unlike fixHttpGet it uses addHeader and
     * does not compare the rewritten URL with the original.
     */
    public static HttpGet getHttpGet(String url, Context context) {
        if (context == null) context = AbstractDataHandler.appContext;
        HttpGet httpGet;
        if (url != null && context != null && useUnicomIp(context)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (needReplace(host)) {
                if (uri.getPort() > 0) {
                    host += ":" + uri.getPort();
                }
                String fixUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
                httpGet = new HttpGet(fixUrl);
                httpGet.addHeader("Host", host);
                LogUtils.error("url fixtounicom:" + fixUrl);
            } else {
                httpGet = new HttpGet(url);
            }
        } else {
            httpGet = new HttpGet(url);
        }
        return httpGet;
    }

    /**
     * Same decision as getHttpGet, producing a POST; the body is left for the caller to set.
     */
    public static HttpPost getHttpPost(String url, Context context) {
        if (context == null) context = AbstractDataHandler.appContext;
        HttpPost httpPost;
        if (url != null && context != null && useUnicomIp(context)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (needReplace(host)) {
                if (uri.getPort() > 0) {
                    host += ":" + uri.getPort();
                }
                String fixUrl = url.replaceFirst(host, ConfigUtil.getUnicomIP(context));
                httpPost = new HttpPost(fixUrl);
                httpPost.addHeader("Host", host);
                LogUtils.error("url fixtounicom:" + fixUrl);
            } else {
                httpPost = new HttpPost(url);
            }
        } else {
            httpPost = new HttpPost(url);
        }
        return httpPost;
    }

    /**
     * All four must hold: a context, the static AsyncImageView.mobileNetwork flag,
     * OperatorUtil.isUnicom for the context, and a non-empty IP from ConfigUtil.getUnicomIP.
     */
    public static boolean useUnicomIp(Context context) {
        return context != null && AsyncImageView.mobileNetwork && OperatorUtil.isUnicom(context) && !TextUtils.isEmpty(ConfigUtil.getUnicomIP(context));
    }

}
