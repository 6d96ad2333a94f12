/*
 * Sends the SMS code of a unicom VIP purchase and maps the JSON reply onto a VipBuyOrderInfo. Its
 * static query helper, which turns a bundle into a URL query, is also used by the
 * substitute-payment and QR login requests.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.data.model.VipBuyOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SMS code of a unicom VIP purchase: the bundle's values go as the query; the reply
 * {"errorCode", "message", "orderId"} becomes the order.
 */
public class UnicomVerifyCodeHandler extends HttpTask<Bundle, VipBuyOrderInfo> {

    static final String URL = "http://billing.uc.video.example/unicom/verifycode";

    public UnicomVerifyCodeHandler(Bundle params) {
        super(params);
    }

    @Override
    protected String getUrl() {
        return query(URL, params);
    }

    /**
     * Joins the bundle's entries to the URL in the bundle's key order: the first gets '?' and the
     * rest '&'. Keys with null values are skipped, and a null bundle returns the URL unchanged.
     * For example, {a=1, b="x y"} gives url?a=1&b=x+y.
     */
    static String query(String url, Bundle params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = '?';
        if (params != null) {
            for (String key : params.keySet()) {
                Object v = params.get(key);
                if (v == null) {
                    continue;
                }
                try {
                    sb.append(sep).append(key).append('=').append(java.net.URLEncoder.encode(v.toString(), "UTF-8"));
                } catch (Exception e) {
                    // If encoding fails, the value's raw text is appended instead.
                    sb.append(sep).append(key).append('=').append(v);
                }
                // The separator switches only after a value is written, so a skipped null never
                // consumes the '?'.
                sep = '&';
            }
        }
        return sb.toString();
    }

    @Override
    protected VipBuyOrderInfo parseResponse(String resp) throws JSONException {
        if (resp == null || resp.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject(resp);
        VipBuyOrderInfo info = new VipBuyOrderInfo();
        // optString fills missing fields with an empty string, so the order is returned even when
        // the reply lacks orderId.
        info.setErrorCode(json.optString("errorCode"));
        info.setMessage(json.optString("message"));
        info.setOrderId(json.optString("orderId"));
        return info;
    }
}
