/*
 * Queries an order service with HTTP GET and turns its JSON reply into an OrderInfo. It also
 * copies Weixin pay fields from a JSON object into a WexinPurchaseInfo. Both public order lookups
 * build a Bundle of query parameters and share query, which returns null on any failure rather
 * than throwing.
 */
package com.zalnera.android.data.buy;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/** Asks the pay service how an order stands, and reads the Weixin pay data of an order. */
public class PurchaseHandler {

    static final String ORDER_URL = "https://api.vip.media.example/order/query";

    private PurchaseHandler() {
    }

    /** The order of a VIP product of the user; null when the call failed. */
    public static OrderInfo getOrderInfoByToken(String productId, String buyType, String token, String username) {
        Bundle b = new Bundle();
        b.putString("productid", productId);
        b.putString("type", buyType);
        b.putString("token", token);
        b.putString("username", username);
        return query(b);
    }

    /** The order of a single movie; null when the call failed. */
    public static OrderInfo getOrderInfo(String productId) {
        Bundle b = new Bundle();
        b.putString("productid", productId);
        return query(b);
    }

    /**
     * Expects a body shaped like {"data":{"status":1,"validtime":...,"payresult":...}}. A missing
     * body, a body that is not a JSON object, or no "data" object gives null.
     */
    private static OrderInfo query(Bundle b) {
        try {
            BaseLocalModel reply = HttpUtils.httpGets(ORDER_URL, b);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject data = new JSONObject(reply.getData()).optJSONObject("data");
            if (data == null) {
                return null;
            }
            // Absent keys read as 0 for status and as empty strings for the rest, so an empty
            // "data" object still yields an OrderInfo.
            return new OrderInfo(data.optInt("status"), data.optString("validtime"), data.optString("payresult"));
        } catch (Exception e) {
            LogUtils.error("order query: " + e);
            return null;
        }
    }

    public static void fillWeixinInfo(WexinPurchaseInfo info, JSONObject data) {
        // Null arguments are ignored, and the JSON key "package" is stored in packageValue.
        if (info == null || data == null) {
            return;
        }
        info.appId = data.optString("appid");
        info.partnerId = data.optString("partnerid");
        info.prepayId = data.optString("prepayid");
        info.packageValue = data.optString("package");
        info.nonceStr = data.optString("noncestr");
        info.timeStamp = data.optString("timestamp");
        info.sign = data.optString("sign");
    }
}
