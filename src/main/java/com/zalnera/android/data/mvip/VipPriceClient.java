/*
 * Fetches the price list by POSTing a query that carries username, token and a json format flag,
 * then hands the response body to VipPriceParser. Any exception along the way is logged and the
 * method returns null.
 */
package com.zalnera.android.data.mvip;

import android.os.Bundle;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

public class VipPriceClient {

    public VipPriceResult fetchVipPrices(String uName, String loginToken) {
        VipPriceResult result = null;
        try {
            Bundle parameters = new Bundle();
            // Only the username is URL-encoded here; the token goes into the Bundle as given.
            String username = URLEncoder.encode(uName, "UTF-8");
            parameters.putString("username", username);
            parameters.putString("token", loginToken);
            parameters.putString("format", "json");

            String url = "https://api.vip.video.example/newprice/list?" + HttpUtils.generateQuery(parameters, false);
            String json = HttpUtils.httpPost(url, null).getData();
            result = new VipPriceParser().parseVipPrices(json);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return result;
    }

}
