/*
 * Creates a VIP purchase order by POSTing the task's params as a form-encoded body and reading the
 * JSON reply into a VipBuyOrderInfo. The overrides supply HttpTask with the fixed URL, the POST
 * method, the request body and the response parser.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyOrderHandler extends HttpTask {

    public VipBuyOrderHandler(Bundle params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String path) throws JSONException {
        return this.parseOrder(path);
    }

    @Override
    protected void prepareBody(HttpURLConnection conn) throws IOException {
        conn.setDoInput(true);
        conn.setDoOutput(true);
        ((Bundle)params).putString("format", "json");

        String query = HttpUtils.generateQuery((Bundle)params);
        LogUtils.error("移动订单 ： "+params);
        OutputStream os = conn.getOutputStream();
        // The query string is written as UTF-8 and the stream is closed, which completes the
        // request body.
        os.write(query.getBytes("UTF-8"));
        os.flush();
        os.close();
    }

    protected VipBuyOrderInfo parseOrder(String path) throws JSONException {

        // errorCode and message are read with getString, so if either is missing a JSONException
        // fails the whole parse. The order object and its orderID are optional.
        JSONObject json = new JSONObject(path);
        // The parsed object is stored in the task's result field as well as returned.
        result = new VipBuyOrderInfo();

        ((VipBuyOrderInfo)result).setErrorCode(json.getString("errorCode"));
        ((VipBuyOrderInfo)result).setMessage(json.getString("message"));
        if (json.has("order")) {
            JSONObject itemObj = json.getJSONObject("order");
            if (itemObj.has("orderID")) {
                ((VipBuyOrderInfo)result).setOrderId(itemObj.getString("orderID"));
            }
        }
        return (VipBuyOrderInfo)result;
    }

    @Override
    protected String getUrl() {
        return "https://api.vip.media.example/mobilepay/createorder";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
