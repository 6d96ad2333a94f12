/*
 * Calls two push endpoints over HTTP GET with the same query: one returns a push message, the
 * other whether a push is needed. buildPushParams builds the shared Bundle from login state, VIP
 * level, network type and a device id; each URL builder turns it into a query and appends the bip
 * parameter. getPushMessage and isPushNeeded fetch the JSON and read it only when errorcode is
 * "0", ending as null or false otherwise.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AdItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push message handler for API: /retrievePushMsg &
 * /queryPushStatus
 *
 */
public class PushMessageHandler {
    
    /**
     * Reads a time nested one level down, e.g. {"createTime":{"time":1500}} gives 1500 for name
     * "createTime"; a missing object or field gives 0.
     */
    private long parseTime(JSONObject jo, String name) {
        long value = 0L;
        if (jo != null) {
            JSONObject time = jo.optJSONObject(name);
            if (time != null) {
                value = time.optLong("time", 0);
            }
        }
        return value;
    }

    private Bundle buildPushParams(Context context, boolean isLogin, String vipLevel) {
        Bundle params = new Bundle();
        String format = "json";
        String callback = ""; // callback function
        String logintype = isLogin ? "LOGIN" : "LOGOUT"; // LOGIN/LOGOUT
        String clienttype = "APAD";
        // Any network type other than Wi-Fi is reported as MOBILE.
        String networktype = (NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) ? "WIFI"
                : "MOBILE";
        String viptype = vipLevel;

        params.putString("format", format);
        params.putString("cb", callback);
        params.putString("logintype", logintype);
        params.putString("clienttype", clienttype);
        params.putString("networktype", networktype);
        params.putString("viptype", viptype);

        // The device id prefers the IMEI, falls back to the Android ID when the IMEI is empty, and
        // ends as "" if that is null too, so appId is never null in the Bundle.
        String appId = DeviceInfo.getIMEI(context);
        if (TextUtils.isEmpty(appId)) {
            appId = DeviceInfo.getAndroidID(context);
        }
        if (appId == null) {
            appId = "";
        }
        params.putString("appId", appId);
        return params;
    }

    public String buildPushMsgUrl(Context context, Bundle params) {
        StringBuffer url = new StringBuffer("http://ac.vip.example/retrievePushMsg");
        // The Bundle becomes the query string after "?", and the bip parameter is appended right
        // after it.
        url.append("?").append(HttpUtils.generateQuery(params));

        // 增加bip变量
        url.append(DataCommon.addBipParam(context));
        return url.toString().trim();
    }

    /**
     * get push msg
     */
    public AdItem getPushMessage(Context context, boolean isLogin, String vipLevel) {
        // Returns null when the reply is null, not valid JSON, has an errorcode other than "0" or
        // lacks a pushMsg object.
        Bundle params = buildPushParams(context, isLogin, vipLevel);
        String url = buildPushMsgUrl(context, params);
        String json = HttpUtils.httpGets(url, null).getData();
        AdItem pushMsg = null;

        if (json != null) {
            try {
                JSONObject jo = new JSONObject(json);
                if (jo != null && "0".equals(jo.optString("errorcode"))) {
                    JSONObject pm = jo.optJSONObject("pushMsg");
                    if (pm != null) {
                        // JSON fields are copied into AdItem setters in a fixed pairing; the three
                        // time fields go through parseTime, so a missing time becomes 0.
                        pushMsg = new AdItem();
                        pushMsg.setWindowStart(parseTime(pm, "createTime"));
                        pushMsg.setWindowEnd(parseTime(pm, "endDate"));
                        pushMsg.setName(pm.optString("excludeIp"));
                        pushMsg.setType(pm.optInt("id", 0));
                        pushMsg.setId(pm.optString("includeIp"));
                        pushMsg.setImageUrl(pm.optString("link"));
                        pushMsg.setClickUrl(pm.optString("memo"));
                        pushMsg.setLinkUrl(pm.optString("msgId"));
                        pushMsg.setRemark(pm.optString("msgName"));
                        pushMsg.setLabel(pm.optString("picUrl"));
                        pushMsg.setDisplayStart(parseTime(pm, "startDate"));
                        pushMsg.setExtra(pm.optString("text")); // msg content
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged and the method returns null.
                LogUtils.error("" + e);
            }
        }
        return pushMsg;
    }
    
    public String buildPushStatusUrl(Context context, Bundle params) {
        StringBuffer url = new StringBuffer("http://ac.vip.example/queryPushStatus");
        url.append("?").append(HttpUtils.generateQuery(params));

        // 增加bip变量
        url.append(DataCommon.addBipParam(context));
        return url.toString().trim();
    }

    /**
     * get status
     */
    public boolean isPushNeeded(Context context, boolean isLogin, String vipLevel) {
        // Returns true only when errorcode is "0" and needPush is exactly 1; a missing needPush
        // counts as 0, and any parse failure returns false.
        Bundle params = buildPushParams(context, isLogin, vipLevel);
        String url = buildPushStatusUrl(context, params);
        String json = HttpUtils.httpGets(url, null).getData();
        boolean isNeeded = false;

        if (json != null) {
            try {
                JSONObject jo = new JSONObject(json);
                if (jo != null && "0".equals(jo.optString("errorcode"))) {
                    isNeeded = jo.optInt("needPush", 0) != 1 ? false : true;
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return isNeeded;
    }
}
