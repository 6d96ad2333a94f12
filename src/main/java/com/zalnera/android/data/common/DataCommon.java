package com.zalnera.android.data.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

/**
 * Hosts, request paths and the common query parameters of the data requests. The paths end in a
 * query string, so callers append their own parameters with '&'.
 */
public class DataCommon {

    /**
     * The client platform sent with the requests. toString gives the lower-case name, for example
     * "android_pad".
     */
    public enum PLATFORM {
        ANDROID_PHONE, ANDROID_PAD, ANDROID_TV, ANDROID_TV3, ANDROID3, IPHONE3, HONEY, SILVERLIGHT, PPBOX;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    public static PLATFORM platform = PLATFORM.ANDROID_PHONE;

    /** Appended to the cover and feature requests; follows the platform. */
    public static String urlTail = "&platform=" + platform;

    /** Set when the user must confirm network use before any request or push is shown. */
    public static boolean IS_ENABLE_NET_WARNING = false;

    public static final String EPG_HOST = "epg.api.video.example";
    public static final String COVER_HOST = "cover.api.video.example";
    public static final String PLAY_HOST = "play.api.video.example";
    public static final String LIVE_HOST = "livecenter.video.example";

    /** The speed test jump service; callers append the query. */
    public static final String JUMP_HOST = "http://jump.video.example/jump.api?";

    /** Version of the detail document asked for by the detail requests. */
    public static final String EGP_DTEAIL_VER = "&ver=4";

    private static final String DEVICE_PREF = "data_common";
    private static final String DEVICE_ID_KEY = "device_id";
    private static String deviceId;

    public static void changePlatform(PLATFORM newPlatform) {
        if (newPlatform != null) {
            platform = newPlatform;
            urlTail = "&platform=" + platform;
        }
    }

    /** The short platform code of the bip parameters: aph, apd or atv. */
    public static String getAppPlt() {
        switch (platform) {
            case ANDROID_PAD:
                return "apd";
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
            case SILVERLIGHT:
                return "atv";
            case PPBOX:
                return "box";
            default:
                return "aph";
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Android id of the device, or, where there is none, a random id made once and kept in
     * the preferences.
     */
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE);
            id = sp.getString(DEVICE_ID_KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(DEVICE_ID_KEY, id).commit();
            }
        }
        deviceId = id;
        return id;
    }

    /** With encode set, the id is URL-encoded for a query string. */
    public static String getDeviceId(Context context, boolean encode) {
        String id = getDeviceId(context);
        return encode ? encode(id) : id;
    }

    /**
     * The common parameters of a request, each starting with '&': platform code, package and
     * version.
     */
    public static String addBipParam(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("&appplt=").append(getAppPlt());
        if (context != null) {
            sb.append("&appid=").append(encode(context.getPackageName()));
            sb.append("&appver=").append(encode(getVersionName(context)));
        }
        return sb.toString();
    }

    /** Puts the common parameters into a query bundle. */
    public static void addBipParam(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putString("appplt", getAppPlt());
        if (context != null) {
            bundle.putString("appid", context.getPackageName());
            bundle.putString("appver", getVersionName(context));
        }
    }

    public static String addDeviceIdParams(String url, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "deviceid=" + encode(deviceId);
    }

    public static String getDomainEPG(Context context) {
        return EPG_HOST;
    }

    public static String getDomainEPGHost(Context context) {
        return EPG_HOST;
    }

    private static String epg(String api) {
        return "http://" + EPG_HOST + "/" + api + "?platform=" + platform;
    }

    private static String cover(String api) {
        return "http://" + COVER_HOST + "/" + api + "?platform=" + platform;
    }

    public static String getChannelDetailInfoPath(Context context) {
        return epg("detail.api");
    }

    /**
     * The detail path on another host: base is a host, an address or a URL that already holds the
     * path.
     */
    public static String getChannelDetailInfoPath(Context context, String base) {
        if (TextUtils.isEmpty(base)) {
            return getChannelDetailInfoPath(context);
        }
        if (base.contains("/detail.api")) {
            return base;
        }
        return resolveHost(base) + "/detail.api?platform=" + platform;
    }

    public static String getChannelListDetailInfoPath(Context context) {
        return epg("detailList.api");
    }

    public static String getDetailEpisodeIntroPath(Context context) {
        return epg("episodeIntro.api") + "&";
    }

    public static String getChannelUrl(Context context) {
        return epg("channels.api");
    }

    public static String getCMS_LIVE_LIST_PATH(Context context) {
        return "http://" + LIVE_HOST + "/api/v1/cmslist?platform=" + platform;
    }

    public static String getLiveListPathNew(Context context) {
        return "http://" + LIVE_HOST + "/api/v2/livelist?platform=" + platform;
    }

    public static String getCMSModuleUrl(Context context) {
        return cover("cms/modules.api");
    }

    public static String getCoverListPath(Context context) {
        return cover("recommand/cover.api");
    }

    public static String getCoverNavPath(Context context) {
        return cover("recommand/nav.api");
    }

    public static String getNewRecommandNavPath(Context context) {
        return cover("recommand/newnav.api");
    }

    public static String get2XRecommandNavPath(Context context) {
        return cover("recommand/nav2x.api");
    }

    public static String getVIPCoverUrl(Context context) {
        return cover("recommand/vipcover.api");
    }

    public static String getVIPRecomUrl(Context context) {
        return cover("recommand/viprecom.api");
    }

    /** The play request on the default host, or on the host given as path. */
    public static String getBoxplayPath(Context context, String path) {
        String host = TextUtils.isEmpty(path) ? "http://" + PLAY_HOST : resolveHost(path);
        return host + "/boxplay.api?platform=" + platform;
    }

    private static String resolveHost(String host) {
        String url = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
