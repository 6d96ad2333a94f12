package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * The pad's data calls that DataService does not hold: home-media sharing and the carrier's data
 * package.
 */
public class DataProvider {

    static final String SHARE_INFO_URL = "http://api.vip.video.example/homeshare/info";

    /**
     * Whether the user (a user name or account id) has home-media sharing on, and is a VIP. The
     * reply {"errorcode", "enabled", "vip"} gives the info when errorcode is 0; otherwise, or
     * with no reply, null.
     */
    public static ShareInfo getShareInfo(Context context, String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
            Bundle params = new Bundle();
            params.putString("username", user);
            params.putString("format", "json");
            DataCommon.addBipParam(context, params);
            BaseLocalModel reply = HttpUtils.httpGets(SHARE_INFO_URL, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            if (json.optInt("errorcode", -1) != 0) {
                return null;
            }
            ShareInfo info = new ShareInfo();
            info.enabled = json.optBoolean("enabled");
            info.vip = json.optBoolean("vip");
            return info;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    static final String UNICOM_URL = "http://billing.uc.video.example/unicom/";

    /** A carrier call: the reply is a JSON object whose "result" 0 means done; null otherwise. */
    private static JSONObject unicom(Context context, String api, String key, String value) {
        try {
            Bundle params = new Bundle();
            params.putString(key, value);
            params.putString("deviceid", DataCommon.getDeviceId(context));
            DataCommon.addBipParam(context, params);
            BaseLocalModel reply = HttpUtils.httpGets(UNICOM_URL + api, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            return json.optInt("result", -1) == 0 ? json : null;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /** The data package ordered for the phone number, or null when the call failed. */
    public static OrderInfo getUnicomOrder(Context context, String phone) {
        JSONObject json = unicom(context, "orderinfo", "mobile", phone);
        if (json == null) {
            return null;
        }
        JSONObject order = json.optJSONObject("order");
        if (order == null) {
            order = json;
        }
        OrderInfo info = new OrderInfo();
        info.title = order.optString("title");
        info.subtitle = order.optString("subtitle");
        info.date = order.optString("date");
        info.price = order.optString("price");
        info.status = order.optString("status");
        return info;
    }

    /** Orders the data package for the phone number and keeps the order; true when done. */
    public static boolean orderUnicomPackage(Context context, String phone) {
        JSONObject json = unicom(context, "order", "mobile", phone);
        if (json == null) {
            return false;
        }
        // Status 2 is an order in force, as the order page and its order worker keep it.
        OperatorUtil.saveOrder(context, 2, json.optInt("type"), json.optInt("mode"),
                json.optString("orderid"), json.optString("msg"));
        return true;
    }

    /** Trades the carrier's sign-in code for the phone number and keeps it; true when done. */
    public static boolean bindUnicomAccount(Context context, String code) {
        JSONObject json = unicom(context, "bind", "code", code);
        if (json == null || TextUtils.isEmpty(json.optString("mobile"))) {
            return false;
        }
        OperatorUtil.savePhoneNumber(context, json.optString("mobile"), json.optString("area"));
        return true;
    }
}
